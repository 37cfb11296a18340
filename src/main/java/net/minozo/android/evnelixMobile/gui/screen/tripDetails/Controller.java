/*
 * Drives the trip details screen by reacting to messages from five business methods: cancellation
 * begin and complete, trips, approval trips and login. It toggles wait views and dialog progress
 * when they start and end, and routes their responses to the activity. onSetActivity must run
 * before any handler, since each one uses the stored activity. Cancellation takes two calls:
 * startCancelTrip fetches the trip for cancellation, whose response opens the dialog, then
 * completeCancelTrip sends the chosen reservations. On completion both trip lists are refetched,
 * and a snackbar is shown whose dismissal leaves the screen.
 */
package net.minozo.android.evnelixMobile.gui.screen.tripDetails;

import android.support.design.widget.Snackbar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.business.CancelTripBegin;
import net.minozo.android.evnelixMobile.business.CancelTripComplete;
import net.minozo.android.evnelixMobile.business.LoginEvnelixMobile;
import net.minozo.android.evnelixMobile.business.PopulateForApprovalTrips;
import net.minozo.android.evnelixMobile.business.PopulateTrips;
import net.minozo.android.evnelixMobile.business.SystemSettings;
import net.minozo.android.evnelixMobile.domain.message.CancelCompleteBean;
import net.minozo.android.evnelixMobile.domain.trip.TripInfoMode;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlTripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CancelTripCompleteRequestTypeCancelReservation;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ErrorResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RemoteApplication;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripReferenceType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripsResponseType;
import net.minozo.android.evnelixMobile.framework.business.BaseBusinessMethod;
import net.minozo.android.evnelixMobile.framework.business.EvnelixException;
import net.minozo.android.evnelixMobile.framework.gui.EvnelixController;
import net.minozo.android.evnelixMobile.framework.gui.EvnelixControllerScreen;
import net.minozo.android.evnelixMobile.framework.message.Message;
import net.minozo.android.evnelixMobile.gui.screen.trips.TripsUtil;

public class Controller extends EvnelixController {
    /**
     * Set only by onSetActivity and cast to the details activity, so it is null until then.
     */
    private EvnelixTripDetailsActivity activity;


    @Override
    public void onSetActivity(EvnelixControllerScreen activity) {
        this.activity = (EvnelixTripDetailsActivity) activity;
    }

    /**
     * PopulateForApprovalTrips and LoginEvnelixMobile are accepted here but have no branch in
     * onBusinessStart, so they start without a wait view.
     */
    private final Class<?>[] classes = new Class<?>[]
            {CancelTripBegin.class, CancelTripComplete.class, PopulateTrips.class, PopulateForApprovalTrips.class, LoginEvnelixMobile.class};

    @Override
    public Class<?>[] getSupportedSenderClasses() {
        return classes;
    }

    @Override
    public void onBusinessStart(Message message) {
        // React on the business method start.

        if (message.getSender() instanceof CancelTripBegin) {
            // Pairs with storeBodyView in startCancelTrip and restoreBodyView in onBusinessEnd,
            // which bring the saved body back once the step ends.
            getEvnelixControllerActivity().setWait(getBundleString(R.string.loading_cancellation_trips),
                    R.drawable.empty_cancellation);
        } else if (message.getSender() instanceof CancelTripComplete) {
            // The second cancellation step runs while the dialog is open, so progress is shown
            // inside the dialog rather than as a full-screen wait; onBusinessEnd switches it off.
            activity.showLoadingInCancelTripDialog(true);
        } else if (message.getSender() instanceof PopulateTrips) {
            // This wait view is not cleared in onBusinessEnd; restoreBodyView runs only when trips
            // data from PopulateTrips reaches onBusinessData.
            getEvnelixControllerActivity().setWait(getBundleString(R.string.LOADING_TRIPS),
                    R.drawable.empty_my_bookings);
        }
    }

    @Override
    public void onBusinessEnd(Message message) {
        // React on the business method end.

        if (message.getSender() instanceof CancelTripBegin) {
            getEvnelixControllerActivity().restoreBodyView();
        }

        if (message.getSender() instanceof CancelTripComplete) {
            activity.showLoadingInCancelTripDialog(false);
        }
    }

    @Override
    public void onBusinessData(Object data, BaseBusinessMethod businessMethod) {
        // Each response flag is checked on its own, so one response can trigger several reactions.
        // A logged-in response, for example, leads to refreshTrips, whose trips response later
        // rebuilds the view below.
        if (data instanceof RemoteApplication) {
            final RemoteApplication remoteApplication = (RemoteApplication) data;

            if (remoteApplication.ifResponse()) {
                if (remoteApplication.getResponse().ifLoggedIn()) {
                    refreshTrips();
                }

                // When the screen is not active, the trip for cancellation is dropped and no
                // dialog opens.
                if (remoteApplication.getResponse().ifTripForCancellation() && activity.isActiveScreen()) {
                    // show the cancellation dialog
                    activity.showCancellationDialog(remoteApplication.getResponse().getTripForCancellation());
                }

                // Refetching both lists keeps bookings and approvals current after the
                // cancellation. The snackbar callback then backs out of the screen once the
                // message is dismissed.
                if (remoteApplication.getResponse().ifCancellationComplete()) {
                    refreshTrips();
                    refreshTripsForApproval();

                    activity.closeCancelTripDialog();

                    activity.showSnackBarMessage(activity.getString(R.string.reservation_cancelled), new OnSnackbarDismissCallback());
                }


                // refreshed trips list
                if (remoteApplication.ifResponse() && remoteApplication.getResponse().ifTrips()) {
                    // Trips responses from any other sender are ignored here.
                    if (businessMethod instanceof PopulateTrips) {
                        getEvnelixControllerActivity().restoreBodyView();
                        TripType[] allTrips    = remoteApplication.getResponse().getTrips().getTrips();
                        TripType   currentTrip = null;

                        if (allTrips != null) {
                            // The loop does not stop at the first match, so every trip whose id
                            // equals tripId rebuilds the view and the last one wins. If none
                            // matches, the body is restored but neither a trip view nor the empty
                            // state is shown.
                            for (int i = 0; i < allTrips.length; i++) {
                                TripType tripTmp = allTrips[i];
                                if (tripTmp.getId().equals(activity.tripId)) {
                                    currentTrip = tripTmp;
                                    activity.trip = currentTrip;
                                    activity.mode = TripInfoMode.BOOKINGS;
                                    activity.order = 0;
                                    activity.allTrips = new ArrayList<TripType>();
                                    // The whole list is copied into a fresh ArrayList, and the
                                    // order is reset to 0 with BOOKINGS mode. The screen is
                                    // thereby rebuilt as a bookings view, whatever mode it was
                                    // opened in.
                                    activity.allTrips.addAll(Arrays.asList(allTrips));
                                    activity.constructTripView();
                                }
                            }
                        } else {
                            activity.showEmptyState();
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onBusinessDataException(Message message, ErrorResponseType error) {
        // Errors from the two cancellation steps get screen- or dialog-level snackbars; every
        // other sender falls back to the base controller's handling.
        if (message.getSender() instanceof CancelTripBegin) {
            activity.showSnackBarMessage(activity.getString(R.string.no_cancel_reservations), null);
        } else if (message.getSender() instanceof CancelTripComplete) {
            activity.showSnackBarMessageInDialog(activity.getString(R.string.cancelling_failed), null);
        } else {
            super.onBusinessDataException(message, error);
        }
    }

    @Override
    protected void onSystemBusinessException(Message message, EvnelixException e) {
        if (message.getSender() instanceof CancelTripBegin) {
            activity.showSnackBarMessage(activity.getString(R.string.no_cancel_reservations), null);
        } else if (message.getSender() instanceof CancelTripComplete) {
            activity.showSnackBarMessageInDialog(activity.getString(R.string.cancelling_failed), null);
        } else {
            super.onSystemBusinessException(message, e);
        }
    }

    /**
     * Saves the current body before the wait view replaces it, so onBusinessEnd for
     * CancelTripBegin can restore it.
     */
    public void startCancelTrip(String tripID) {
        activity.storeBodyView();
        final CancelTripBegin cancelTripBegin = new CancelTripBegin(activity, getSender());
        TripReferenceType     tripRefType     = new TripReferenceType();
        tripRefType.setId(tripID);
        runAsynchronous(cancelTripBegin, tripRefType, false, false);
    }

    public void completeCancelTrip(String tripID, CancelTripCompleteRequestTypeCancelReservation[] cancelResType) {
        final CancelTripComplete               cancelTripComplete = new CancelTripComplete(activity, getSender());
        TripReferenceType                      tripRefType        = new TripReferenceType();
        tripRefType.setId(tripID);
        // The trip reference and the selected reservations travel together as the single argument
        // of the business method.
        final CancelCompleteBean cancelCompleteBean = new CancelCompleteBean(cancelResType, tripRefType);
        runAsynchronous(cancelTripComplete, cancelCompleteBean, false, false);
    }

    public void refreshTrips() {
        final PopulateTrips populateTrips = new PopulateTrips(activity, getSender());
        // A new run is started only when joinBusinessMethod returns false, so repeated refresh
        // calls do not each start their own fetch.
        if (!populateTrips.joinBusinessMethod())
            populateTrips.runAsynchronous(EvnelixMobileApplication.getCurrentUser(), null);
    }

    public void refreshTripsForApproval() {
        final PopulateForApprovalTrips populateForApprovalTrips = new PopulateForApprovalTrips(activity, getSender());
        if (!populateForApprovalTrips.joinBusinessMethod())
            populateForApprovalTrips.runAsynchronous(EvnelixMobileApplication.getCurrentUser(), null);
    }

    /**
     * Returns one of three outcomes from the settings data. The explicit cancelBookings flag wins
     * when present. If settings exist but carry no service activation at all, the result is true.
     * In every other case it is false: no data, no response, no settings, or an activation block
     * whose flag is null. For example, settings with an activation block but no cancel flag give
     * false.
     */
    public boolean canCancelBookings() {
        boolean cancelBooking = false;

        SystemSettings systemSettings        = new SystemSettings(activity, getSender());
        RemoteApplication systemSettingsData = getRemoteApplication(systemSettings);

        if (systemSettingsData != null) {
            if (systemSettingsData.getResponse() != null && systemSettingsData.getResponse().getSystemSettings() != null && systemSettingsData.getResponse().getSystemSettings().getServiceActivation() != null && systemSettingsData.getResponse().getSystemSettings().getServiceActivation().getCancelBookings() != null) {
                cancelBooking = systemSettingsData.getResponse().getSystemSettings().getServiceActivation().getCancelBookings();
            } else if (systemSettingsData.getResponse() != null && systemSettingsData.getResponse().getSystemSettings() != null && systemSettingsData.getResponse().getSystemSettings().getServiceActivation() == null) {
                // if no service activation given, activate everything by default
                cancelBooking = true;
            }
        }

        return cancelBooking;
    }

    /**
     * Follows the same three-way rule as canCancelBookings, using the maps flag instead.
     */
    public boolean showMaps() {
        boolean showMaps = false;

        SystemSettings systemSettings        = new SystemSettings(activity, getSender());
        RemoteApplication systemSettingsData = getRemoteApplication(systemSettings);

        if (systemSettingsData != null) {
            if (systemSettingsData.getResponse() != null && systemSettingsData.getResponse().getSystemSettings() != null && systemSettingsData.getResponse().getSystemSettings().getServiceActivation() != null && systemSettingsData.getResponse().getSystemSettings().getServiceActivation().getMaps() != null) {
                showMaps = systemSettingsData.getResponse().getSystemSettings().getServiceActivation().getMaps();
            } else if (systemSettingsData.getResponse() != null && systemSettingsData.getResponse().getSystemSettings() != null && systemSettingsData.getResponse().getSystemSettings().getServiceActivation() == null) {
                // if no service activation given, activate everything by default
                showMaps = true;
            }
        }

        return showMaps;
    }

    /**
     * Dismissing the cancellation message triggers a back press, which returns the user from the
     * details of the cancelled trip.
     */
    private class OnSnackbarDismissCallback extends Snackbar.Callback {
        @Override
        public void onDismissed(Snackbar snackbar, int event) {
            super.onDismissed(snackbar, event);
            activity.onBackPressed();
        }
    }

    /**
     * Builds a trip list from the data getRemoteApplication returns for PopulateTrips. Trips are
     * sorted by start date and then filtered with TripsUtil.getNoCloudServiceTrips. Missing data,
     * a missing response or no trips each yield an empty list rather than null.
     */
    protected ArrayList<TripType> retrieveTrips() {
        TripType[]                   tmpTripArrayNoCloud;
        ArrayList<TripType>          allNonCloudTrips = new ArrayList<>();
        final PopulateTrips          populateTrips    = new PopulateTrips(activity, getSender());
        final RemoteApplication      data             = getRemoteApplication(populateTrips);
        ResponseType                 response         = null;
        TripsResponseType            tripRes          = null;
        TripType[]                   tripArrays       = null;

        if (data != null) {
            response = data.ifResponse() ? data.getResponse() : null;
            tripRes = response == null ? null : response.ifTrips() ? response.getTrips() : null;
            tripArrays = tripRes == null ? null : tripRes.getTrips();

            if (tripArrays != null) {
                // Arrays.asList is backed by the array, so the sort below reorders the array
                // returned by getTrips in place.
                List<TripType> sortTripList = Arrays.asList(tripArrays);
                Collections.sort(sortTripList, new Comparator<TripType>() {
                    @Override
                    public int compare(TripType lhs, TripType rhs) {
                        // A null trip or a missing start date compares as equal, so such trips
                        // keep their position relative to a neighbour rather than going to either
                        // end.
                        int ret = 0;
                        if (lhs != null && rhs != null) {
                            Date lDate = XmlTripType.getTripStartDate(lhs);
                            Date rDate = XmlTripType.getTripStartDate(rhs);
                            if (lDate != null && rDate != null)
                                ret = lDate.compareTo(rDate);
                        }

                        return ret;
                    }
                });

                TripType[] tripArray = sortTripList.toArray(new TripType[0]);

                tmpTripArrayNoCloud = TripsUtil.getNoCloudServiceTrips(tripArray);
                allNonCloudTrips.addAll(Arrays.asList(tmpTripArrayNoCloud));
            }
        }


        return allNonCloudTrips;
    }
}
