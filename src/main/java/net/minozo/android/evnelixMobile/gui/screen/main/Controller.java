/*
 * Runs the main dashboard screen: it reacts to results from the business methods in the sender
 * array and from the notification and expense loaders, and pushes trips, segments, weather,
 * location information, exchange rates, counts and notifications into the EvnelixMobileActivity it
 * is bound to. onSetActivity must run first, because nearly every method reads the activity field.
 * Trip data flows from retrieveTrips through handleTrips into getTripsCount and setSegments, and
 * setSegments starts the weather and location requests, whose handling then requests exchange
 * rates. Permission queries read the system settings response from getRemoteApplication and fall
 * back to a default when parts of it are absent.
 */
package net.minozo.android.evnelixMobile.gui.screen.main;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.business.ExchangeRates;
import net.minozo.android.evnelixMobile.business.ExpenseReceiptDependencies;
import net.minozo.android.evnelixMobile.business.ExpenseStatements;
import net.minozo.android.evnelixMobile.business.InAppNotifications;
import net.minozo.android.evnelixMobile.business.LocationInformation;
import net.minozo.android.evnelixMobile.business.LogOut;
import net.minozo.android.evnelixMobile.business.PopulateForApprovalTrips;
import net.minozo.android.evnelixMobile.business.PopulateTrips;
import net.minozo.android.evnelixMobile.business.SystemSettings;
import net.minozo.android.evnelixMobile.business.WeatherForLocation;
import net.minozo.android.evnelixMobile.business.util.HistorySegmentsUtil;
import net.minozo.android.evnelixMobile.domain.base.ZoneDate;
import net.minozo.android.evnelixMobile.domain.message.LocationScreenBean;
import net.minozo.android.evnelixMobile.domain.notification.Messages;
import net.minozo.android.evnelixMobile.domain.options.EvnelixOptions;
import net.minozo.android.evnelixMobile.domain.user.User;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlTripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlTripTypeSegment;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CurrenciesResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ErrorResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ErrorResponseTypeType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.NavigationTarget;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.NavigationTargetType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RemoteApplication;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripsResponseType;
import net.minozo.android.evnelixMobile.domain.xml.expense.ExpenseReceiptDependency;
import net.minozo.android.evnelixMobile.domain.xml.expense.ExpenseStatement;
import net.minozo.android.evnelixMobile.framework.business.BaseBusinessMethod;
import net.minozo.android.evnelixMobile.framework.business.EvnelixException;
import net.minozo.android.evnelixMobile.framework.gui.EvnelixControllerScreen;
import net.minozo.android.evnelixMobile.framework.message.Message;
import net.minozo.android.evnelixMobile.framework.util.net.HTTPUtil;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixController;
import net.minozo.android.evnelixMobile.gui.screen.expense.ReceiptDependencyUtil;
import net.minozo.android.evnelixMobile.gui.screen.expense.ReceiptsHistoryActivity;
import net.minozo.android.evnelixMobile.gui.screen.trips.TripsUtil;

public final class Controller extends BaseEvnelixController {

    /**
     * Screen this controller updates. It is set by onSetActivity and read by nearly every method,
     * so those methods need that call to have happened first.
     */
    private EvnelixMobileActivity activity;

    /**
     * Business method classes whose messages this controller declares support for through
     * getSupportedSenderClasses.
     */
    private final Class<?>[] classes = new Class<?>[]{
            PopulateTrips.class,
            PopulateForApprovalTrips.class,
            WeatherForLocation.class,
            LocationInformation.class,
            ExchangeRates.class,
            ExpenseStatements.class,
            ExpenseReceiptDependencies.class,
    };

    @Override
    public void onSetActivity(EvnelixControllerScreen activity) {
        // The cast throws ClassCastException if the screen is not an EvnelixMobileActivity.
        this.activity = (EvnelixMobileActivity) activity;
    }

    @Override
    public Class<?>[] getSupportedSenderClasses() {
        return classes;
    }

    @Override
    public void onBusinessStart(Message message) {
        // Only trip loading turns the progress bar on; other senders start without it.
        if (message.getSender() instanceof PopulateTrips) {
            activity.showProgressBar(true);
        }
    }

    @Override
    public void onBusinessEnd(Message message) {
        // Paired with onBusinessStart. setSegments also hides the bar when it finishes, so the bar
        // goes off even when a result is handled outside a business run.
        if (message.getSender() instanceof PopulateTrips) {
            activity.showProgressBar(false);
        }
    }

    @Override
    protected void onSystemBusinessException(Message message, EvnelixException exception) {
        super.onSystemBusinessException(message, exception);
    }

    @Override
    public void onBusinessData(Object data, BaseBusinessMethod businessMethod) {

        if (data instanceof RemoteApplication) {
            RemoteApplication remoteApplication = (RemoteApplication) data;

            // A log-out response ends the application, but the later checks still run on the same
            // object.
            if (remoteApplication.ifResponse() && businessMethod instanceof LogOut) {
                EvnelixMobileApplication.terminate();
            }

            if (remoteApplication.ifResponse() && remoteApplication.getResponse().ifSystemSettings()) {
                activity.initDrawerMenu();
            }

            // Trip results are applied only while EvnelixMobileApplication.isUpdate() is true;
            // otherwise this response does not reach the dashboard.
            if (businessMethod instanceof PopulateTrips && EvnelixMobileApplication.isUpdate()) {
                handleTrips(remoteApplication);
            }

            if (businessMethod instanceof PopulateForApprovalTrips) {
                handleApprovalTrips(remoteApplication);
            }

            // Location information is handled whichever business method delivered it, not only
            // LocationInformation.
            if (remoteApplication.ifResponse() && remoteApplication.getResponse().ifLocationInformation()) {
                handleLocationInfo(remoteApplication);
            }

            if (businessMethod instanceof ExchangeRates) {
                handleExchangeRates(remoteApplication);
            }

            if (businessMethod instanceof WeatherForLocation) {
                handleWeatherForecast(remoteApplication);
            }

        }

        // Synchronises notifications: the server list decides which messages remain, stored
        // instances that are still present are kept, and the merged list is saved and then shown.
        if(businessMethod instanceof InAppNotifications){
            // The cast assumes InAppNotifications delivers a Messages object; any other payload
            // throws ClassCastException.
            net.minozo.android.evnelixMobile.domain.notification.Messages messages = (net.minozo.android.evnelixMobile.domain.notification.Messages) data;

            net.minozo.android.evnelixMobile.domain.notification.Messages currentMessages = InAppNotificationsUtil.loadMessages(activity);

            List<net.minozo.android.evnelixMobile.domain.notification.Message> toBeDeleted =
                    new ArrayList<net.minozo.android.evnelixMobile.domain.notification.Message>();

            // Removals are collected first and applied after this loop, so the loop does not
            // change the collection it is walking.
            for(net.minozo.android.evnelixMobile.domain.notification.Message currentMessage: currentMessages)
            {
                // Membership uses Message equality. For example, stored {A, B} and server {B, C}
                // mark A for deletion.
                if(currentMessage != null && !messages.contains(currentMessage))
                    toBeDeleted.add(currentMessage);
            }

            for(net.minozo.android.evnelixMobile.domain.notification.Message deletedMessage: toBeDeleted)
                currentMessages.remove(deletedMessage);

            // Continuing the example, C is appended, giving {B, C}, where B is the stored instance
            // rather than the server's copy.
            for(net.minozo.android.evnelixMobile.domain.notification.Message newMessage: messages){
                if(newMessage != null && !currentMessages.contains(newMessage))
                currentMessages.add(newMessage);
            }

            InAppNotificationsUtil.saveMessages(activity ,currentMessages);

            // The activity list is rebuilt from the merged list, so it mirrors exactly what was
            // just saved.
            activity.mNotifications.clear();


            for (net.minozo.android.evnelixMobile.domain.notification.Message mes : currentMessages) {

                activity.mNotifications.add(mes);
                activity.refreshNotifications();
            }

            // Any notification without action taken makes the content area visible and closes the
            // drawer, even when there are no bookings.
            if(hasActiveNotifications()){
                activity.mContent.setVisibility(View.VISIBLE);
                activity.mNoBookingsView.setVisibility(View.GONE);
                activity.closeDrawer();
            }

        }

        // The size of the statement list becomes the expense approval count, so an empty list sets
        // zero.
        if (data instanceof List && businessMethod instanceof ExpenseStatements) {
            List<ExpenseStatement> expenseStatements = (List<ExpenseStatement>) data;
            if (expenseStatements != null) {
                activity.setExpenseApprovalCount(expenseStatements.size());
            }
        }

        // Dependencies are saved only when the list is non-empty, so an empty response keeps
        // whatever was saved before. The cast requires the delivered list to be an ArrayList.
        if (data instanceof List && businessMethod instanceof ExpenseReceiptDependencies) {
            List<ExpenseReceiptDependency> expenseReceiptDependencies = (List<ExpenseReceiptDependency>) data;
            if (expenseReceiptDependencies != null && expenseReceiptDependencies.size() > 0)
                ReceiptDependencyUtil.saveExpenseReceiptDependency(activity, (ArrayList<ExpenseReceiptDependency>) expenseReceiptDependencies);
        }
    }

    /**
     * Keeps trips that have at least one segment and whose end date is not before the start of
     * today, measured from the application's current time. For example, at 14:30 on day D a trip
     * ending 09:00 on D stays and one ending on D-1 is dropped. Trips without an end date are
     * dropped too, and the kept trips stay in their original order.
     */
    private TripType[] fixHistoryTrips(TripType[] trips) {
        ArrayList<TripType> fixedHistoryTrips = new ArrayList<TripType>();

        // The time-of-day fields are cleared so the comparison below works against the start of
        // the day in the default time zone.
        Calendar c = Calendar.getInstance();
        c.setTime(EvnelixMobileApplication.getTime());
        c.set(Calendar.HOUR, 0);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        Date today = c.getTime();

        for (int i = 0; i < trips.length; i++) {
            TripType trip = trips[i];
            if (trip.getSegments() != null && trip.getSegments().length > 0) {
                Date date = XmlTripType.getTripEndDate(trip);
                if (date != null && !date.before(today)) {
                    fixedHistoryTrips.add(trip);
                }
            }
        }

        // A new array is returned; it is empty when no trip qualifies.
        TripType[] result = new TripType[fixedHistoryTrips.size()];
        result = fixedHistoryTrips.toArray(result);
        return result;
    }

    /**
     * Counts trips that carry an approval deadline and at least one sorted segment. Returns -1
     * instead of 0 when no such trip exists or the response holds no trips.
     */
    protected int getApprovalTripsCount(final RemoteApplication remoteApplication) {
        int count = -1;

        if (remoteApplication.ifResponse()
                && remoteApplication.getResponse().ifTrips()) {
            TripsResponseType tripResponse = remoteApplication.getResponse().getTrips();
            if (tripResponse != null) {
                TripType[] trips = tripResponse.getTrips();
                if (trips != null) {
                    List<List<TripTypeSegment>> historySegments = new ArrayList<List<TripTypeSegment>>();
                    ZoneDate prevDeadline = null;

                    for (TripType trip : trips) {
                        if (trip.getApproval() != null && trip.getApproval().getDeadline() != null) {
                            // Each trip is sorted on its own, giving one segment list per trip.
                            List<TripTypeSegment> segments = XmlTripType.getSortedSegments(new TripType[]{trip});

                            if (segments != null && !segments.isEmpty()) {

                                // Placement depends only on the previous deadline: a later
                                // deadline appends, otherwise the list goes to the front.
                                // Deadlines 5, 3, 8 go [5], then [3,5], then [3,5,8].
                                if (prevDeadline != null && (prevDeadline.getTime() < trip.getApproval().getDeadline().getTime())) {
                                    historySegments.add(segments);
                                } else {
                                    historySegments.add(0, segments);
                                }
                            }

                            // prevDeadline advances even when the trip had no segments, so such a
                            // trip still steers where the next one is placed.
                            prevDeadline = trip.getApproval().getDeadline();
                        }

                    }

                    // Only the size is returned, so the ordering above does not change the result.
                    if (historySegments.size() > 0) {
                        count = historySegments.size();
                    }
                }
            }
        }

        return count;
    }

    /**
     * Booking count for the drawer: the trips kept by TripsUtil.getNoCloudServiceTrips, minus the
     * past trips when the options hide past bookings. Any result that is not positive becomes -1.
     */
    protected int getTripsCount(RemoteApplication remoteApplication) {
        int count = -1;

        if (remoteApplication.ifResponse() && remoteApplication.getResponse() != null
                && remoteApplication.getResponse().getError() == null
                && remoteApplication.getResponse().ifTrips()
                && remoteApplication.getResponse().getTrips() != null) {
            TripsResponseType tripResponse = remoteApplication.getResponse().getTrips();

            TripType[] trips = TripsUtil.getNoCloudServiceTrips(tripResponse.getTrips());
            // Past trips come from the stored history trips, combined with the current trips by
            // TripsUtil.
            TripType[] pastTrips = TripsUtil.fixCancelledHistoryTrips(HistorySegmentsUtil.getActualHistoryTrips(activity, false), trips);

            count = trips.length;

            final EvnelixOptions options = EvnelixOptions.retrieve(activity);

            // For example, 7 trips with 2 past trips give 5 when past bookings are hidden and 7
            // when they are shown.
            if (!options.getShowPastBookings()) {
                count = count - pastTrips.length;
            }
        }

        // A NO_RESULTS error maps to 0, which the return statement then turns into -1 like any
        // other count that is not positive.
        if (remoteApplication.ifResponse() && remoteApplication.getResponse() != null
                && remoteApplication.getResponse().getError() != null
                && ErrorResponseTypeType.NO_RESULTS.equals(remoteApplication.getResponse().getError().getType())) {
            count = 0;
        }

        // Callers therefore never receive 0; -1 means there is no count to show.
        return count > 0 ? count : -1;
    }

    /**
     * Fills the dashboard from a trips response. It picks the current and next segments, and for
     * the current arrival location it starts weather and location requests, or only exchange rates
     * when there is no location. It shows the empty state when nothing remains and no notification
     * is active, and it hides the progress bar on every path.
     */
    protected void setSegments(final RemoteApplication remoteApplication) {
        if (remoteApplication.ifResponse() && remoteApplication.getResponse() != null
                && remoteApplication.getResponse().getError() == null
                && remoteApplication.getResponse().ifTrips()
                && remoteApplication.getResponse().getTrips() != null) {
            TripsResponseType tripResponse = remoteApplication.getResponse().getTrips();

            // The segment-to-trip map is rebuilt from the date-filtered trips, replacing the one
            // handleTrips set just before.
            TripType[] trips = fixHistoryTrips(tripResponse.getTrips());

            activity.setSegmentToTripMap(XmlTripType.getNoCtwSegmentToTripMap(trips));

            // Segments are sorted relative to the application time and old ones are removed, so
            // index 0 is the first candidate to show.
            List<TripTypeSegment> segments = XmlTripType.getSortedDashboardSegments(trips, EvnelixMobileApplication.getTime());
            segments = TripsUtil.removeOldSegmentsFromDashboard(segments);
            // The next hotel is computed before the current segment is chosen, because that choice
            // depends on it.
            final TripTypeSegment nextHotel = getNextHotelSegment(segments);
            activity.setNextHotelSegment(nextHotel);

            if (segments.size() > 0) {

                activity.mContent.setVisibility(View.VISIBLE);
                activity.mNoBookingsView.setVisibility(View.GONE);
                int currSegIndex = 0;
                // When the first segment is the next hotel and another segment follows, the hotel
                // is skipped if it does not start today and it either ends after the second
                // segment starts or ends on the day that segment starts. For example, a hotel from
                // tomorrow to the day after, followed by a flight on the day after, makes the
                // flight current.
                if (segments.get(0).ifHotel() && nextHotel != null && segments.get(0).getId().equals(nextHotel.getId()) && segments.size() > 1) {
                    TripTypeSegment nextSegment = segments.get(1);
                    Date nextHotelStartDate = XmlTripTypeSegment.getStartDate(nextHotel);
                    Date nextHotelEndDate = XmlTripTypeSegment.getEndDate(nextHotel);
                    Date nextSegmentStartDate = XmlTripTypeSegment.getStartDate(nextSegment);
                    if (!TripsUtil.areDatesInTheSameDay(nextHotelStartDate, EvnelixMobileApplication.getTime())
                            && (nextHotelEndDate != null && nextHotelEndDate.after(nextSegmentStartDate)
                            || TripsUtil.areDatesInTheSameDay(nextSegmentStartDate, nextHotelEndDate))) {
                        currSegIndex++;
                    }
                }
                // The chosen segment is stored on the activity and read back below, so the later
                // steps use the activity's value.
                activity.setCurrentSegment(segments.get(currSegIndex));
                activity.displayCurrentSegmentNew();

                final TripTypeSegment currentSegment = activity.getCurrentSegment();
                // When the current segment has a dashboard arrival location, weather and location
                // information are requested, and location handling then requests exchange rates.
                // Without a location, only exchange rates are requested.
                LocationType currentLocation = TripsUtil.getDashboardArrivalLocation(currentSegment);
                if (currentLocation != null) {
                    activity.displayLocationName(currentSegment);
                    // Earlier weather and location data are cleared before the new requests, so
                    // values for a previous location are not shown while the requests run.
                    hideLocationInformationSections();

                    retrieveWeatherForecast(currentLocation);

                    // The trip is looked up by the current segment's id in the map set above. Its
                    // start date and events end date bound the location events request.
                    final TripType trip = (TripType) activity.getSegmentToTripMap().get(segments.get(currSegIndex).getId());

                    retrieveLocationInfo(currentLocation, XmlTripType.getTripStartDate(trip), TripsUtil.getEventsTripEndDate(trip));
                } else {
                    activity.displayLocationName(currentSegment);
                    hideLocationInformationSections();

                    retrieveExchangeRates();
                }

                // The next segment skips the next-hotel segment when that hotel follows the
                // current one directly, because setNextHotelSegment already handed it to the
                // activity. For example, [flight, hotel] with that hotel as next hotel leaves no
                // next segment, so the section is hidden.
                int nextSegIndex = currSegIndex + 1;
                if (segments.size() > nextSegIndex) {
                    TripTypeSegment nextSegment = segments.get(nextSegIndex);
                    if (nextSegment.ifHotel() && nextHotel != null && nextSegment.getId().equals(nextHotel.getId())) {
                        nextSegIndex++;
                        if (segments.size() > nextSegIndex) {
                            nextSegment = segments.get(nextSegIndex);
                        } else {
                            nextSegment = null;
                        }
                    }
                    if (nextSegment != null) {
                        activity.setNextSegment(nextSegment);
                        activity.displayNextSegmentNew();
                    } else {
                        activity.hideNextSegment();
                    }
                } else {
                    activity.hideNextSegment();
                }

            } else if (!hasActiveNotifications()) {
                // The empty state appears only when no notification without action taken exists,
                // so active notifications keep the content area visible.
                showEmptyState();
            }

        } else if (!hasActiveNotifications()) {
            // The same rule applies when the response carries an error or no trips.
            showEmptyState();
        }
        // Reached on every path, including the empty state.
        activity.showProgressBar(false);
    }

    /**
     * Hides the events, location information and weather views and clears their stored data, so
     * nothing from an earlier location remains.
     */
    private void hideLocationInformationSections() {
        activity.hideEvents();
        activity.hideLocationInformation();
        activity.setLocationInformation(null);

        activity.hideWeather();
        activity.setWeatherForLocation(null);
    }

    /**
     * Hides the content, sets the no-bookings text when the view contains that text field, shows
     * the no-bookings view and opens the drawer.
     */
    protected void showEmptyState() {
        activity.mContent.setVisibility(View.GONE);
        TextView emptyView = ((TextView)activity.mNoBookingsView.findViewById(R.id.empty_state_text));
        if (emptyView != null) {
            emptyView.setText(activity.getString(R.string.TRIP_NO_BOOKINGS));
        }
        activity.mNoBookingsView.setVisibility(View.VISIBLE);
        activity.openDrawer();
    }

    /**
     * Finds the first hotel in the sorted list and keeps it only if it shares a calendar day with
     * the neighbouring segment. If the list starts with a hotel, the neighbour is the second
     * segment, and when the days match and that second segment is also a hotel, the second hotel
     * is returned instead. Example: [flight Mon, hotel Mon–Wed] returns the hotel, [flight Mon,
     * hotel Fri–Sat] returns null, and a list holding one hotel only returns null.
     */
    private TripTypeSegment getNextHotelSegment(List<TripTypeSegment> sortedSegments){
        TripTypeSegment result = null;
        if (sortedSegments != null && sortedSegments.size() > 0) {
            for (TripTypeSegment sortedSegment : sortedSegments) {
                if (sortedSegment.ifHotel()) {
                    result = sortedSegment;
                    break;
                }
            }

            if (result != null) {
                TripTypeSegment currentSegment = sortedSegments.get(0);
                if (currentSegment.ifHotel()) {
                    // Without a second segment there is nothing to compare, so a lone hotel is not
                    // reported.
                    if (sortedSegments.size() > 1) {
                        currentSegment = sortedSegments.get(1);
                    } else {
                        result = null;
                    }
                }

                if (result != null) {
                    Date nextHotelStartDate = XmlTripTypeSegment.getStartDate(result);
                    Date nextHotelEndDate = XmlTripTypeSegment.getEndDate(result);
                    Date currentSegmentStartDate = XmlTripTypeSegment.getStartDate(currentSegment);
                    Date currentSegmentEndDate = XmlTripTypeSegment.getEndDate(currentSegment);

                    // The segments count as adjacent when any of the four start/end pairs falls on
                    // the same calendar day.
                    boolean sameDay = TripsUtil.areDatesInTheSameDay(nextHotelStartDate, currentSegmentStartDate)
                            || TripsUtil.areDatesInTheSameDay(nextHotelStartDate, currentSegmentEndDate)
                            || TripsUtil.areDatesInTheSameDay(nextHotelEndDate, currentSegmentStartDate)
                            || TripsUtil.areDatesInTheSameDay(nextHotelEndDate, currentSegmentEndDate);
                    if (!sameDay) {
                        result = null;
                    } else {
                        if (currentSegment.ifHotel()) {
                            result = currentSegment;
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Requests location information for a location and an event window. A response already
     * returned by getRemoteApplication is handled at once; otherwise the request runs
     * asynchronously and its result comes back through onBusinessData.
     */
    protected void retrieveLocationInfo(LocationType currentLocation, ZoneDate eventsStart, ZoneDate eventsEnd) {
        LocationInformation locationInformation = new LocationInformation(activity, getSender());
        LocationScreenBean locationBean =
                new LocationScreenBean(currentLocation, 0, eventsStart, eventsEnd);
        RemoteApplication remoteApplication = getRemoteApplication(locationInformation, locationBean);
        if (remoteApplication == null)
            runAsynchronous(locationInformation, locationBean);
        else
            handleLocationInfo(remoteApplication);
    }

    /**
     * Shows location information and events only when the response's location id equals the
     * arrival location of the current segment, so a response for another location is hidden. With
     * no current segment, the views are left unchanged. Every path ends by requesting exchange
     * rates.
     */
    public void handleLocationInfo(RemoteApplication remoteApplication) {

        if (remoteApplication == null || remoteApplication.getResponse() == null
                || !remoteApplication.getResponse().ifLocationInformation()) {
            activity.hideEvents();
            activity.hideLocationInformation();
        } else if (activity.getCurrentSegment() != null) {
            LocationType currentLocation = TripsUtil.getSegmentArrivalLocation(activity.getCurrentSegment());
            if (currentLocation != null) {
                LocationType responseLocation = remoteApplication.getResponse().getLocationInformation().getLocation();
                if (responseLocation != null && responseLocation.getId().equals(currentLocation.getId())) {
                    activity.setLocationInformation(remoteApplication);
                    activity.displayLocationInformation();
                    activity.displayEvents();
                } else {
                    activity.hideEvents();
                    activity.hideLocationInformation();
                }
            } else {
                activity.hideEvents();
                activity.hideLocationInformation();
            }
        }

        retrieveExchangeRates();
    }

    /**
     * Always starts an asynchronous weather request; its result reaches handleWeatherForecast
     * through onBusinessData.
     */
    public void retrieveWeatherForecast(LocationType currentLocation) {
        WeatherForLocation weatherForLocation = new WeatherForLocation(activity.getContext(), getSender());
        getRemoteApplication(weatherForLocation, currentLocation);
        runAsynchronous(weatherForLocation, currentLocation);
    }

    /**
     * Weather is shown only for a response whose forecast names a location and that carries no
     * INVALID_SESSION error. The activity stores the forecast as soon as it is present, even if
     * the session check below then hides it.
     */
    private void handleWeatherForecast(RemoteApplication remoteApplication) {
        boolean displayWeatherForecast = true;

        if (remoteApplication == null || !remoteApplication.ifResponse()
                || remoteApplication.getResponse() == null || remoteApplication.getResponse().getWeatherForecast() == null
                || remoteApplication.getResponse().getWeatherForecast().getLocation() == null) {
            displayWeatherForecast = false;
        } else {
            activity.setWeatherForLocation(remoteApplication);
        }

        if (remoteApplication != null && remoteApplication.ifResponse()
                && remoteApplication.getResponse() != null && remoteApplication.getResponse().getError() != null
                && ErrorResponseTypeType.INVALID_SESSION.equals(remoteApplication.getResponse().getError().getType())) {
            displayWeatherForecast = false;
        }

        if (displayWeatherForecast) {
            activity.displayWeather();
        } else {
            activity.hideWeather();
        }
    }

    /**
     * Uses an exchange-rate response from getRemoteApplication directly; otherwise it fetches one
     * asynchronously with no argument.
     */
    public void retrieveExchangeRates() {
        ExchangeRates mExchangeRates = new ExchangeRates(activity, getSender());
        RemoteApplication remoteApplication = getRemoteApplication(mExchangeRates);
        if (remoteApplication != null) {
            handleExchangeRates(remoteApplication);
        } else {
            runAsynchronous(mExchangeRates, null);
        }
    }

    /**
     * The currencies view stays hidden unless the response carries currencies. The array is handed
     * to the activity as a list.
     */
    public void handleExchangeRates(RemoteApplication remoteApplication) {

        if (remoteApplication == null || remoteApplication.getResponse() == null
        || !remoteApplication.getResponse().ifCurrencies()) {
            activity.hideCurrencies();
        } else {
            CurrenciesResponseType currenciesResponseType = remoteApplication.getResponse().getCurrencies();

            Arrays.asList(currenciesResponseType.getCurrencies());

            activity.setCurrencies(Arrays.asList(currenciesResponseType.getCurrencies()));
            activity.displayCurrencies();
        }
    }

    /**
     * Decides whether stored system settings may be reused. They are not reused when no repository
     * date exists or when the user logged in after that date; for example, a login at 10:00 with a
     * repository date of 09:00 forces a new request. Without a reusable response, a logged-in user
     * starts a request unless joinBusinessMethod returns true, and a logged-out user is logged in
     * with saved credentials when the options allow it.
     */
    protected void registerToSystemSettings(){

        SystemSettings systemSettings = new SystemSettings(activity, getSender());
        Date lastRepositoryDate = systemSettings.getRepositoryDate();

        boolean isNills = true;
        if (lastRepositoryDate == null) {
            isNills = true;
        } else {
            // The current user must not be null here, because its login time is read.
            User user = EvnelixMobileApplication.getCurrentUser();
            if (user.getLoginTime() != null &&
                    user.getLoginTime().getTime() > lastRepositoryDate.getTime()) {
                isNills = true;
            } else {
                isNills = false;
            }
        }
        RemoteApplication remoteApplication = null;
        if (!isNills){
            remoteApplication = getRemoteApplication(systemSettings);
        }
        if (remoteApplication == null) {

            User user = (User) EvnelixMobileApplication.getCurrentUser();
            if (isUserLoggedIn(user)) {
                if (!systemSettings.joinBusinessMethod()) {
                    systemSettings.runAsynchronous(user, null);
                }
            } else {
                credentialOnLogin(user);

            }
        }
    }

    /**
     * Copies the stored credentials into the user and logs in directly only when the
     * saved-credential option is true; a null option counts as not saved.
     */
    private void credentialOnLogin(User user) {
        final EvnelixOptions options = EvnelixOptions.retrieve(activity);
        if (options.getSaveCredential() != null && options.getSaveCredential()) {
            options.copyToUser(user);

            directLogin(user);
        }
    }

    @Override
    protected void onBusinessDataException(Message message, ErrorResponseType response) {
        if (message.getSender() instanceof PopulateTrips && ErrorResponseTypeType.NO_RESULTS.equals(response.getType())) {
            activity.setBookingsCount(-1);
            if(activity.mNotifications.size() == 0)
                 showEmptyState();
        } else if (message.getSender() instanceof PopulateForApprovalTrips && ErrorResponseTypeType.NO_RESULTS.equals(response.getType())) {
            activity.setApprovalCount(-1);
        } else if (message.getSender() instanceof WeatherForLocation && ErrorResponseTypeType.NO_RESULTS.equals(response.getType())) {

        } else if (!(message.getSender() instanceof ExpenseStatements)) {
            // errors of ExpenseStatements are not passed to the default handling
            super.onBusinessDataException(message, response);
        }
    }

    @Override
    protected void onUserLogin(Message message) {

        if (isInMessageSenderList(message)) {
            registerToSystemSettings();
            retrieveTrips(true);
            if(!EvnelixMobileApplication.isSiemensUser())
                retrieveApprovalTrips(true);
        }
    }

    /**
     * With update false, a response from getRemoteApplication is shown directly. With update true,
     * or with no response, a new request starts unless joinBusinessMethod returns true.
     */
    protected void retrieveTrips(boolean update) {
        PopulateTrips populateTrips = new PopulateTrips(activity, getSender());
        User user = null;
        RemoteApplication remoteApplication = getRemoteApplication(populateTrips);
        if (remoteApplication != null && !update) {
            handleTrips(remoteApplication);
        } else if (!populateTrips.joinBusinessMethod()) {
            user = EvnelixMobileApplication.getCurrentUser();
            populateTrips.runAsynchronous(user, null);
        }
    }

    /**
     * The drawer is refreshed first, so it reflects the trips response. The map is set from the
     * filtered trips before counting, and setSegments then rebuilds it. On an error response, the
     * dashboard shows its empty state unless notifications are active, and the map is cleared in
     * place.
     */
    private void handleTrips(RemoteApplication remoteApplication) {
        if(remoteApplication.ifResponse() && remoteApplication.getResponse().ifTrips()) {
            activity.initDrawerMenu();
        }

        if (remoteApplication.ifResponse() && remoteApplication.getResponse().ifTrips()) {
            if (remoteApplication.getResponse().getTrips() != null) {
                TripType[] trips = fixHistoryTrips(remoteApplication.getResponse().getTrips().getTrips());
                activity.setSegmentToTripMap(XmlTripType.getNoCtwSegmentToTripMap(trips));
            }
            activity.setBookingsCount(getTripsCount(remoteApplication));
            setSegments(remoteApplication);
        } else if (remoteApplication.ifResponse() && remoteApplication.getResponse().ifError()) {
            if (!hasActiveNotifications())
                showEmptyState();
            if (activity.getSegmentToTripMap() != null) {
                activity.getSegmentToTripMap().clear();
            }
        }
    }

    /**
     * Starts logout unless joinBusinessMethod returns true. The response then ends the application
     * in onBusinessData.
     */
    protected void logout() {
        LogOut logOut = new LogOut(activity, getSender());
        if (!logOut.joinBusinessMethod()) {
            User user = EvnelixMobileApplication.getCurrentUser();
            logOut.runAsynchronous(user, null);
        }
    }

    /**
     * A user approves trips when flagged as trip approver and the service activation allows
     * approving requests, or when flagged and the settings have no service activation at all.
     * Missing settings, or an activation without the approve-requests flag, give false.
     */
    public boolean isApprover(){
        boolean approver = false;
        SystemSettings systemSettings = new SystemSettings(activity, getSender());

        RemoteApplication remoteApplication = getRemoteApplication(systemSettings);

        if (remoteApplication != null) {
            boolean isTripApprover = false;
            boolean canTripApprover = false;

            if (remoteApplication.getResponse() != null && remoteApplication.getResponse().getSystemSettings() != null
                    && remoteApplication.getResponse().getSystemSettings().getUserInformationIsTripApprover() != null) {
                isTripApprover = remoteApplication.getResponse().getSystemSettings().getUserInformationIsTripApprover();
            }

            if (remoteApplication.getResponse() != null && remoteApplication.getResponse().getSystemSettings() != null
                    && remoteApplication.getResponse().getSystemSettings().getServiceActivation() != null
                    && remoteApplication.getResponse().getSystemSettings().getServiceActivation().getApproveRequests() != null) {
                canTripApprover = remoteApplication.getResponse().getSystemSettings().getServiceActivation().getApproveRequests();
            }

            if (canTripApprover && isTripApprover) {
                approver = true;
            } else if (remoteApplication.getResponse() != null && remoteApplication.getResponse().getSystemSettings() != null
                    && remoteApplication.getResponse().getSystemSettings().getServiceActivation() == null
                    && isTripApprover) {
                approver = true;
            }
        }

        return approver;
    }

    /**
     * True when either expense check below holds; both read the system settings response.
     */
    public boolean showExpenseSection(){
        return isExpenseUser() || isExpenseApprovalUser();
    }

    /**
     * True only when the settings exist and the expense-user flag is true; a null flag counts as
     * false.
     */
    public boolean isExpenseUser() {
        boolean expenseUser = false;
        SystemSettings systemSettings = new SystemSettings(activity, getSender());

        RemoteApplication remoteApplication = getRemoteApplication(systemSettings);

        if (remoteApplication != null && remoteApplication.getResponse() != null && remoteApplication.getResponse().getSystemSettings() != null) {
            Boolean isExpenseUser = remoteApplication.getResponse().getSystemSettings().getUserInformationIsExpenseUser();
            if(isExpenseUser != null && isExpenseUser)
                expenseUser = true;
        }

        return expenseUser;
    }

    /**
     * Follows the same pattern as isApprover: the power-user flag together with the
     * approve-reports activation, or the flag alone when the settings have no service activation.
     */
    public boolean isExpenseApprovalUser(){
        boolean isExpenseApprover = false;
        SystemSettings systemSettings = new SystemSettings(activity, getSender());

        RemoteApplication remoteApplication = getRemoteApplication(systemSettings);

        if (remoteApplication != null) {
            boolean isExpensePowerUser = false;
            boolean canApproveReports = false;

            if (remoteApplication.getResponse() != null && remoteApplication.getResponse().getSystemSettings() != null
                    && remoteApplication.getResponse().getSystemSettings().getUserInformationIsExpensePowerUser() != null) {
                isExpensePowerUser = remoteApplication.getResponse().getSystemSettings().getUserInformationIsExpensePowerUser();
            }

            if (remoteApplication.getResponse() != null && remoteApplication.getResponse().getSystemSettings() != null
                    && remoteApplication.getResponse().getSystemSettings().getServiceActivation() != null
                    && remoteApplication.getResponse().getSystemSettings().getServiceActivation().getApproveReports() != null) {
                canApproveReports = remoteApplication.getResponse().getSystemSettings().getServiceActivation().getApproveReports();
            }

            if (canApproveReports && isExpensePowerUser) {
                isExpenseApprover = true;
            } else if (remoteApplication.getResponse() != null && remoteApplication.getResponse().getSystemSettings() != null
                    && remoteApplication.getResponse().getSystemSettings().getServiceActivation() == null
                    && isExpensePowerUser) {
                isExpenseApprover = true;
            }
        }

        return isExpenseApprover;
    }

    /**
     * True when any navigation target has type START_HOTEL, compared by string form. The loop
     * keeps scanning after a match without changing the result.
     */
    public boolean canBookHotel() {
        boolean hotelBooking = false;
        SystemSettings systemSettings = new SystemSettings(activity, getSender());

        RemoteApplication remoteApplication = getRemoteApplication(systemSettings);

        if (remoteApplication != null
                && remoteApplication.getResponse() != null
                && remoteApplication.getResponse().getSystemSettings() != null
                && remoteApplication.getResponse().getSystemSettings().getNavigationTargets() != null
                && remoteApplication.getResponse().getSystemSettings().getNavigationTargets().length > 0) {

            NavigationTarget[] targets = remoteApplication.getResponse().getSystemSettings().getNavigationTargets();

            for (int j = 0; j < targets.length; j++) {
                if (targets[j].getType() != null && targets[j].getType().toString().equals(NavigationTargetType.START_HOTEL.toString())) {
                    hotelBooking = true;
                }
            }
        }

        return hotelBooking;

    }

    /**
     * Returns the smart-trip activation flag; missing settings or a missing flag give false.
     */
    public boolean canBookTrip() {
        boolean tripBooking = false;
        SystemSettings systemSettings = new SystemSettings(activity, getSender());

        RemoteApplication remoteApplication = getRemoteApplication(systemSettings);

        if (remoteApplication != null
                && remoteApplication.getResponse() != null
                && remoteApplication.getResponse().getSystemSettings() != null
                && remoteApplication.getResponse().getSystemSettings().getServiceActivation() != null
                && remoteApplication.getResponse().getSystemSettings().getServiceActivation().getSmartTrip() != null) {
            tripBooking = remoteApplication.getResponse().getSystemSettings().getServiceActivation().getSmartTrip();
        }

        return tripBooking;

    }

    /**
     * Maps start as enabled, and only a present flag set to false disables them.
     */
    public boolean canOpenMap() {
        boolean openMapEnabled = true;
        SystemSettings systemSettings = new SystemSettings(activity, getSender());

        RemoteApplication remoteApplication = getRemoteApplication(systemSettings);

        if (remoteApplication != null
                && remoteApplication.getResponse() != null
                && remoteApplication.getResponse().getSystemSettings() != null
                && remoteApplication.getResponse().getSystemSettings().getServiceActivation() != null
                && remoteApplication.getResponse().getSystemSettings().getServiceActivation().getMaps() != null) {
            openMapEnabled = remoteApplication.getResponse().getSystemSettings().getServiceActivation().getMaps();
        }

        return openMapEnabled;

    }
    /**
     * Settings count as belonging to a user when the person data has a first name. The person data
     * must not be null whenever settings exist.
     */
    public boolean isUser(){
        SystemSettings systemSettings = new SystemSettings(activity, getSender());

        RemoteApplication remoteApplication = getRemoteApplication(systemSettings);

        return remoteApplication != null && remoteApplication.getResponse() != null && remoteApplication.getResponse().getSystemSettings() != null
                && remoteApplication.getResponse().getSystemSettings().getUserInformationPersonType().getFirstName() != null;
    }

    /**
     * Mirrors retrieveTrips for approval trips, with the same reuse and join rules.
     */
    public void retrieveApprovalTrips(boolean update) {
        PopulateForApprovalTrips populateForApprovalTrips = new PopulateForApprovalTrips(activity, getSender());
        User user = null;
        RemoteApplication remoteApplication = getRemoteApplication(populateForApprovalTrips);
        if (remoteApplication != null && !update) {
            handleApprovalTrips(remoteApplication);
        } else if (!populateForApprovalTrips.joinBusinessMethod()) {
            user = EvnelixMobileApplication.getCurrentUser();
            populateForApprovalTrips.runAsynchronous(user, null);
        }
    }

    /**
     * Only a trips response updates the approval count, which may be -1, and refreshes the drawer;
     * NO_RESULTS errors reach onBusinessDataException instead.
     */
    protected void handleApprovalTrips(RemoteApplication remoteApplication) {

        if (remoteApplication.ifResponse() && remoteApplication.getResponse().ifTrips()) {
            activity.setApprovalCount(getApprovalTripsCount(remoteApplication));
            activity.initDrawerMenu();
        }
    }

    /**
     * True when at least one notification has no action taken; an empty list gives false.
     */
    protected boolean hasActiveNotifications(){
        boolean activeNotifications = false;
        for (net.minozo.android.evnelixMobile.domain.notification.Message mes : activity.mNotifications){
            if(!mes.isActionTaken())
                activeNotifications = true;
        }

        return activeNotifications;
    }

    /**
     * Runs only for a logged-in user with a network connection; the statement list returns through
     * onBusinessData.
     */
    public void loadExpenseStatements() {
        User user = EvnelixMobileApplication.getCurrentUser();
        if (isUserLoggedIn(user) && HTTPUtil.isOnline(activity)) {
            final ExpenseStatements expenseStatements = new ExpenseStatements(activity, getSender());
            expenseStatements.runAsynchronous(EvnelixMobileApplication.getCurrentUser(), null);
        }
    }

    /**
     * When online and logged in, notifications are fetched and then merged in onBusinessData.
     * Otherwise the stored list is shown unchanged, with the same rule for visibility and the
     * drawer.
     */
    public void loadInAppNotifications(){
        User user = EvnelixMobileApplication.getCurrentUser();
        if (isUserLoggedIn(user) && HTTPUtil.isOnline(activity)) {
            final InAppNotifications inAppNotifications = new InAppNotifications(activity, getSender());
            inAppNotifications.runAsynchronous(EvnelixMobileApplication.getCurrentUser(), null);
        }else{
            activity.mNotifications.clear();
            net.minozo.android.evnelixMobile.domain.notification.Messages messages = InAppNotificationsUtil.loadMessages(activity);
            for (net.minozo.android.evnelixMobile.domain.notification.Message mes : messages) {

                activity.mNotifications.add(mes);
                activity.refreshNotifications();
            }

            if (hasActiveNotifications()) {
                activity.mContent.setVisibility(View.VISIBLE);
                activity.mNoBookingsView.setVisibility(View.GONE);
                activity.closeDrawer();
            }

        }
    }

    /**
     * Counts the saved receipts of type "pending".
     */
    public int getPendingReceiptsCount() {
        int pendingCount = ReceiptsHistoryActivity.getSavedReceiptsByType(activity.getContext(), "pending").size();
        return pendingCount;
    }

    /**
     * Uses the same online and login checks; onBusinessData saves the delivered dependencies only
     * when the list is non-empty.
     */
    public void loadExpenseReceiptDependencies() {

        User user = EvnelixMobileApplication.getCurrentUser();
        if (HTTPUtil.isOnline(activity) && isUserLoggedIn(user)) {

            ExpenseReceiptDependencies expenseReceiptDependencies = new ExpenseReceiptDependencies(activity, getSender());
            expenseReceiptDependencies.runAsynchronous(user, null);
        }
    }
}
