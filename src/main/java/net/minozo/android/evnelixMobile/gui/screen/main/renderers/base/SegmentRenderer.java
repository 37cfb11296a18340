/*
 * Base for dashboard segment cards. A subclass fills the activity, segment, next hotel segment,
 * trip map and parent view through the setters, then calls init, which lets it pick its views and
 * date field before a click listener is attached. render writes the locale-formatted start date.
 * renderShortHotelSegment shows a one-line strip for the next hotel segment when it differs from
 * the current one, and both card and strip open the trip screen when clicked.
 */
package net.minozo.android.evnelixMobile.gui.screen.main.renderers.base;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.base.ZoneDate;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlHotelSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlTripTypeSegment;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.HotelSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;
import net.minozo.android.evnelixMobile.gui.screen.trips.TripsUtil;

public abstract class SegmentRenderer {

    /**
     * Pattern gives the full weekday name, two-digit day, abbreviated month name and four-digit
     * year, spelled in the device locale by getDate.
     */
    protected static final String CARD_DATE_FORMAT = "EEEE, dd MMM yyyy";
    protected TextView date;
    protected View view;
    protected View parent;
    protected Activity activity;
    protected TripTypeSegment segment;
    /**
     * Keyed by segment id and handed to every SegmentClickListener created here, which looks the
     * clicked segment's trip up in it.
     */
    protected Map<String, TripType> segmentToTripMap;
    protected TripTypeSegment nextHotelSegment;

    protected Activity getActivity() {
        return activity;
    }

    protected void setActivity(final Activity activity) {
        this.activity = activity;
    }

    protected TripTypeSegment getSegment() {
        return segment;
    }

    protected void setSegment(final TripTypeSegment segment) {
        this.segment = segment;
    }

    public TripTypeSegment getNextHotelSegment() {
        return nextHotelSegment;
    }

    public void setNextHotelSegment(TripTypeSegment nextHotelSegment) {
        this.nextHotelSegment = nextHotelSegment;
    }

    protected Map<String, TripType> getSegmentToTripMap() {
        return segmentToTripMap;
    }

    protected void setSegmentToTripMap(final Map<String, TripType> segmentToTripMap) {
        this.segmentToTripMap = segmentToTripMap;
    }

    public View getView() {
        return view;
    }

    public void setView(final View view) {
        this.view = view;
    }

    public View getParent() {
        return parent;
    }

    public void setParent(final View parent) {
        this.parent = parent;
    }

    /**
     * Order matters: initViews must call setView before addOnClickListener attaches to getView,
     * and setUpView runs setUpDate, the subclass hook for the date field.
     */
    protected void init() {
        initViews();
        setUpView();
        addOnClickListener();
    }

    protected void setUpView() {
        setUpDate();
    }

    public void render() {
        renderDate();
    }

    protected void renderDate() {
        date.setText(getDate());
    }

    /**
     * Formats the segment start date with the locale from the activity's configuration; a segment
     * without a start date shows the literal "No Date".
     */
    protected String getDate() {
        ZoneDate date = XmlTripTypeSegment.getStartDate(segment);
        String segmentDate;
        if (date != null) {
            segmentDate = new SimpleDateFormat(CARD_DATE_FORMAT, activity.getResources().getConfiguration().locale).format(date);
        } else {
            segmentDate = "No Date";
        }
        return segmentDate;
    }

    protected void addOnClickListener() {
        getView().setOnClickListener(new SegmentClickListener(getSegment(), getSegmentToTripMap(), getActivity()));
    }

    /**
     * Null or empty text hides the view with GONE so it takes no space; any other text makes it
     * visible and sets it.
     */
    protected void render(String text, final TextView view) {
        if (text != null && text.length() > 0) {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only when a next hotel segment exists and its id differs from the current segment's;
     * otherwise the shortSegmentHotel view keeps whatever visibility it had.
     */
    protected void renderShortHotelSegment(final View segmentView, final boolean isNextSegment) {
        final boolean isNextDifferentHotel = getNextHotelSegment() != null && !getNextHotelSegment().getId().equals(getSegment().getId());
        if (isNextDifferentHotel) {
            // next hotel segment
            View shortHotelSegmentView = segmentView.findViewById(R.id.shortSegmentHotel);
            boolean showShortHotelSegment = true;
            // showShortHotelSegment is always true, so this reduces to the next segment being a
            // hotel; a non-hotel hides the strip.
            if (getNextHotelSegment() != null && getNextHotelSegment().ifHotel() && showShortHotelSegment) {
                String hotelText = "";
                Date checkoutDate = XmlTripTypeSegment.getEndDate(getNextHotelSegment());

                HotelSegmentType hotelSegment = getNextHotelSegment().getHotel();
                String hotelName = hotelSegment.getName();
                String nights = getActivity().getString(R.string.NIGHTS);
                String nightsInfo = "";
                if (hotelSegment != null) {
                    nightsInfo = XmlHotelSegmentType.getNightsDuration(hotelSegment) + " " + nights;
                }
                // checkin/checkout
                Calendar c = Calendar.getInstance();
                // Builds today's bounds from the application clock, 00:00:00 and 23:59:59 of the
                // same day, setting both HOUR and HOUR_OF_DAY each time.
                c.setTime(EvnelixMobileApplication.getTime());
                c.set(Calendar.HOUR, 0);
                c.set(Calendar.HOUR_OF_DAY, 0);
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
                Date todayStart = c.getTime();
                c.set(Calendar.HOUR, 23);
                c.set(Calendar.HOUR_OF_DAY, 23);
                c.set(Calendar.MINUTE, 59);
                c.set(Calendar.SECOND, 59);
                Date todayEnd = c.getTime();
                shortHotelSegmentView.setVisibility(View.VISIBLE);
                // With no checkout date the strip stays visible with empty text.
                if (checkoutDate != null) {
                    boolean isCheckoutToday = checkoutDate.after(todayStart) && checkoutDate.before(todayEnd);
                    // As the next segment, the strip shows "<name> - Check Out" only when the
                    // current segment starts on the checkout day and that day is not today; in
                    // every other case it is hidden.
                    if (isNextSegment) {
                        boolean isCheckoutOnSameDateAsNextSegment = TripsUtil.areDatesInTheSameDay(XmlTripTypeSegment.getStartDate(getSegment()), XmlTripTypeSegment.getEndDate(getNextHotelSegment()));
                        if (isCheckoutOnSameDateAsNextSegment) {
                            if (isCheckoutToday) {
                                // hide next hotel segment if checkout is in the same date as the next segment and the checkout is today
                                shortHotelSegmentView.setVisibility(View.GONE);
                            } else {
                                // dont show nights info if checkout is in the same date as the next segment
                                hotelText = hotelName + " - Check Out";
                            }
                        } else {
                            // hide next hotel segment if checkout is not in the same date as the next segment
                            shortHotelSegmentView.setVisibility(View.GONE);
                        }
                    } else {
                        // Otherwise a checkout today gives "<name> - Check Out", and any other day
                        // gives the name plus nights, so 3 nights gives "<name>, 3 " followed by
                        // the NIGHTS string.
                        if (isCheckoutToday) {
                            hotelText = hotelName + " - Check Out";
                        } else {
                            hotelText = hotelName + ", " + nightsInfo;
                        }

                    }
                }
                ((TextView) shortHotelSegmentView.findViewById(R.id.hotel_text)).setText(hotelText);

                // Text and listener are set even when the strip was just hidden; the listener
                // opens the trip of the hotel segment, not of the current one.
                shortHotelSegmentView.setOnClickListener(new SegmentClickListener(getNextHotelSegment(), getSegmentToTripMap(), getActivity()));
            } else {
                shortHotelSegmentView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Must find this card's root and store it with setView; init calls it first.
     */
    protected abstract void initViews();

    /**
     * Nothing in this class assigns the date field that renderDate writes to; init runs this hook
     * before any render.
     */
    protected abstract void setUpDate();

}
