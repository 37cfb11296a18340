/*
 * Renders one list row per inner list of trip segments for the trip-approval screen. Each row
 * finds its trip through the activity's segment-to-trip map and fills the deadline, traveler,
 * travel period and total-rate areas from it. It then adds one small icon-and-text entry per
 * flight, train or other segment kind. Row clicks send a message to open the trip details. The
 * approve and reject buttons check connectivity and login before handing the trip back to the
 * activity's approve or reject methods. Views are recycled, so every bind resets text, visibility
 * and listeners that an earlier row may have changed.
 */
package net.minozo.android.evnelixMobile.gui.screen.approveTrips;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Date;
import java.util.List;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.user.User;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlAirSegmentsTypeFlight;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlCarSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlRailSegmentsTypeTrain;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlTripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlTripTypeTraveler;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.AirSegmentsTypeFlight;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RailSegmentsTypeTrain;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeStatus;
import net.minozo.android.evnelixMobile.framework.message.Message;
import net.minozo.android.evnelixMobile.framework.util.net.HTTPUtil;
import net.minozo.android.evnelixMobile.framework.util.text.Sentence;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;
import net.minozo.android.evnelixMobile.gui.screen.trips.TripsUtil;
import net.minozo.android.evnelixMobile.message.UserMessageType;

public class ApproveTripsSegmentsListAdapter extends BaseAdapter {

    /**
     * HISTORY is the default value; within this class the value is only stored and returned
     * through the getter and setter.
     */
    public enum ListType {
        HISTORY, TRIPS
    }

    private EvnelixApproveTripsActivity mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Each outer element is one row, and its inner list holds the segments drawn in that row;
     * getView reads element 0, so every inner list must have at least one segment.
     */
    private List<List<TripTypeSegment>> mSegmentList;

    private ListType listType = ListType.HISTORY;

    /**
     * The arrow character is padded with two spaces on each side and placed between departure and
     * arrival names in air, rail, car-rental, flight, rail and other entries.
     */
    private char arrowChar = (char) 0x2192; //  →
    private String arrow = "  " + String.valueOf(arrowChar) + "  ";



    /**
     * The given list is kept by reference rather than copied, so getCount and getView read
     * whatever the caller later puts into it.
     */
    public ApproveTripsSegmentsListAdapter(EvnelixApproveTripsActivity context, List<List<TripTypeSegment>> segmentList) {
        this.mContext = context;
        this.mSegmentList = segmentList;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    public ListType getListType() {
        return listType;
    }

    public void setListType(ListType listType) {
        this.listType = listType;
    }

    @Override
    public int getCount() {
        return mSegmentList.size();
    }

    @Override
    public Object getItem(int position) {
        return mSegmentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id, so ids move whenever rows are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row still carries the previous trip's texts, visibility and click listeners,
        // which is why each helper below sets them again instead of relying on layout defaults.
        View view = convertView;
        if (view == null) {
            view = mLayoutInflater.inflate(R.layout.approve_trips_page_list, parent, false);
        }
        TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(mContext), (ViewGroup) view);

        // The trip is resolved from the first segment of the row only; the other segments in the
        // same inner list do not change which trip the buttons and the row click act on.
        TripTypeSegment segment = mSegmentList.get(position).get(0);
        // the trip the first segment of this row belongs to
        final TripType trip = mContext.getSegmentToTripMap().get(segment.getId());

        addBookedForDetails(view, trip);
        addTotalRate(view, trip);
        addSegmentsView(view, mSegmentList.get(position));
        // The listener is replaced on every bind so a recycled view opens the trip now shown in
        // it, not the one it showed before.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map lookup can yield null for an unknown segment id; the click then does
                // nothing.
                if (trip != null) {
                    Message message = new Message(UserMessageType.SHOW_APPROVAL_TRIP_INFO_SCREEN, mContext, trip);
                    EvnelixMobileApplication.sendMessage(message);
                }

            }
        });
        return view;
    }

    /**
     * Shows the trip's total reservation price in the total-fare text, or hides the rate block
     * when there is nothing to show.
     */
    private void addTotalRate(View view, TripType trip) {

        String totalRate = XmlTripType.totalPriceReservation(trip);

        // The price is hidden when it is missing or when the formatted string is exactly "0.00";
        // in that case both the rate block and its separator are set to GONE.
        if (totalRate == null || totalRate.equals("0.00")) {
            view.findViewById(R.id.approve_total_rate).setVisibility(View.GONE);
            view.findViewById(R.id.approve_total_rate_separator).setVisibility(View.GONE);
        } else {
            // VISIBLE is set again because a recycled row may have been hidden earlier for a
            // zero-priced trip.
            view.findViewById(R.id.approve_total_rate).setVisibility(View.VISIBLE);
            TextView totalFare = (TextView) view.findViewById(R.id.total_fare);
            totalFare.setText(totalRate);
        }
    }

    /**
     * Fills the deadline label and date, the booked-for name and the travel period, then wires the
     * approve and reject buttons to this row's trip.
     */
    private void addBookedForDetails(View view, TripType trip) {
        TextView deadlineTypeTv = (TextView)view.findViewById(R.id.deadlineType);
        TextView deadlineDateTv = (TextView)view.findViewById(R.id.deadlineDate);
        // Deadline text is only filled when a deadline exists; otherwise both texts are cleared.
        if((null != trip.getApproval()) && (null != trip.getApproval().getDeadline())) {
            // NOTAPPROVED selects the approval-deadline label; any other status, including a null
            // one, selects the review-deadline label.
            if (TripTypeStatus.NOTAPPROVED.equals(trip.getApproval().getStatus())) {
                deadlineTypeTv.setText(mContext.getString(R.string.APPROVAL_DEADLINE));
            } else {
                deadlineTypeTv.setText(mContext.getString(R.string.REVIEW_DEADLINE));
            }
            deadlineDateTv.setText(getApprovalDeadLine(mContext, trip));
        } else {
            // Both texts are cleared rather than left alone, since a recycled row could otherwise
            // show another trip's deadline.
            deadlineTypeTv.setText("");
            deadlineDateTv.setText("");
        }


        TextView bookedForTv = (TextView) view.findViewById(R.id.booked_for_name);
        bookedForTv.setText(XmlTripTypeTraveler.getBookedFor(mContext, trip.getTravelers()));

        TextView dateTv = (TextView) view.findViewById(R.id.date);

        dateTv.setText(getTripPeriod(trip));
        view.findViewById(R.id.approve_button).setVisibility(View.VISIBLE);
        // Approving needs a network connection and a logged-in user; offline shows a snackbar, and
        // if the login check fails nothing further happens here.
        view.findViewById(R.id.approve_button).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final User user = EvnelixMobileApplication.getCurrentUser();
                        if (HTTPUtil.isOnline(mContext.getActivity())) {
                            if (mContext.getController().isUserLoggedIn(user)) {
                                // The approval is not sent directly: the confirmation dialog is
                                // titled APPROVE, shows the trip total as its message, and its
                                // listener calls mContext.approve(trip).
                                mContext.showMessageOKCancelWithTitle(mContext.getString(R.string.APPROVE), TripsUtil.getTripTotalAmount(mContext, trip),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                mContext.approve(trip);
                                            }
                                        });
                            }
                        } else
                            mContext.showSnackBarMessage(mContext.getString(R.string.no_internet_connection), null);
                    }
                }
        );
        // Rejecting uses the same online and login checks as approving but calls
        // mContext.reject(trip) without a confirmation dialog here.
        view.findViewById(R.id.reject_button).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final User user = EvnelixMobileApplication.getCurrentUser();
                        if (HTTPUtil.isOnline(mContext.getActivity())) {
                            if (mContext.getController().isUserLoggedIn(user))
                                mContext.reject(trip);
                        } else
                            mContext.showSnackBarMessage(mContext.getString(R.string.no_internet_connection), null);
                    }
                }
        );
    }

    /**
     * Builds the text after the period label. For example, a start on one day and an end two days
     * later give both dates joined by " - ". An end on the same day as the start is omitted,
     * leaving only the start date. A missing start with a present end gives only the end date, and
     * neither date gives NOT_AVAILABLE.
     */
    private String getTripPeriod(TripType trip) {
        StringBuilder result = new StringBuilder();
        result.append(mContext.getString(R.string.period)).append(" ");
        Sentence sentence = new Sentence(" - ");
        Date date = XmlTripType.getTripStartDate(trip);
        if(null != date) sentence.addWord(mContext.mLongDateFormat.format(date));
        Date returnDate = XmlTripType.getApprovalTripEndDate(trip);
        if(null != returnDate && (null == date || !TripsUtil.areDatesInTheSameDay(date, returnDate))) {
            sentence.addWord(mContext.mLongDateFormat.format(returnDate));
        }
        if(sentence.isEmpty()) {
            result.append(mContext.getString(R.string.NOT_AVAILABLE));
        }else{
            result.append(sentence.toString());
        }
        return result.toString();
    }

    /**
     * Returns the deadline as long date plus ", " plus time of day, for example a date followed by
     * ", " and its clock time. The context parameter supplies only the NOT_AVAILABLE fallback,
     * while both formats come from mContext. A null trip, approval or deadline yields the
     * fallback.
     */
    private String getApprovalDeadLine(Context context, TripType trip) {
        String deadline = context.getString(R.string.NOT_AVAILABLE);
        if(null != trip && (null != trip.getApproval()) && (null != trip.getApproval().getDeadline())) {
            Date deadlineDate = trip.getApproval().getDeadline();
            deadline = mContext.mLongDateFormat.format(deadlineDate) + ", " + mContext.mTimeFormat.format(deadlineDate);
        }
        return deadline;
    }

    /**
     * The segments container is emptied first so a recycled row does not keep the previous row's
     * entries and append new ones after them.
     */
    private void addSegmentsView(View view, List<TripTypeSegment> segments) {
        ((ViewGroup) view.findViewById(R.id.segmentsList)).removeAllViews();
        TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(mContext), (ViewGroup) view);
        // Air and rail segments add one entry per flight or train, while every other handled kind
        // adds exactly one entry. A segment matching none of the checks adds nothing.
        for (TripTypeSegment segment : segments) {
            if (segment.ifAir()) {
                int bookingTypePictureId = R.drawable.booking_type_flight;
                String bookingDirection;
                AirSegmentsTypeFlight[] flights = segment.getAir().getFlights();
                // Each flight leg becomes its own entry, so a segment with two flights, A to B and
                // B to C, shows two lines with the flight icon.
                for (int i = 0; i < flights.length; i++) {
                    String departureAirportCode = XmlAirSegmentsTypeFlight.getDepartureAirportCode(flights[i]);
                    String arrivalAirportCode = XmlAirSegmentsTypeFlight.getArrivalAirportCode(flights[i]);
                    bookingDirection = departureAirportCode + arrow + arrivalAirportCode;
                    ((ViewGroup) view.findViewById(R.id.segmentsList)).addView(getSingleSegmentView(bookingDirection, bookingTypePictureId, (ViewGroup) view));
                }

            } else if (segment.ifCar()) {
                int bookingTypePictureId;
                String bookingDirection;
                // The my-driver check comes first; otherwise a pick-up shows the pick-up location
                // with the car icon, and anything else shows the drop-off location with the return
                // icon.
                if(XmlTripType.isMyDriver(segment.getCar())) {
                    bookingTypePictureId = R.drawable.booking_type_my_driver;
                    bookingDirection = XmlCarSegmentType.getLocation(segment.getCar());
                }
                else if(segment.getCar().isPickUp()) {
                    bookingTypePictureId = R.drawable.booking_type_car;
                    bookingDirection = XmlCarSegmentType.getLocation(segment.getCar());
                }
                else {
                    bookingTypePictureId = R.drawable.booking_type_car_return;
                    bookingDirection = XmlCarSegmentType.getDropOffLocation(segment.getCar());
                }
                ((ViewGroup) view.findViewById(R.id.segmentsList)).addView(getSingleSegmentView(bookingDirection, bookingTypePictureId, (ViewGroup) view));
            } else if (segment.ifHotel()) {
                int bookingTypePictureId = R.drawable.booking_type_hotel;
                // The city and a trailing ", " are prefixed only when both the address and its
                // city exist. A city of Paris thus gives "Paris, " followed by the nights text,
                // and no city gives the nights text alone.
                String city = "";
                if (segment.getHotel().getAddress() != null && segment.getHotel().getAddress().getCity() != null) {
                    city = segment.getHotel().getAddress().getCity() + ", ";
                }
                String hotelNights = TripsUtil.getHotelSegmentNights(mContext, segment.getHotel());
                String bookingDirection = city + hotelNights;
                ((ViewGroup) view.findViewById(R.id.segmentsList)).addView(getSingleSegmentView(bookingDirection, bookingTypePictureId, (ViewGroup) view));

            } else if (segment.ifRail()) {
                int bookingTypePictureId = R.drawable.booking_type_train;
                RailSegmentsTypeTrain[] trains = segment.getRail().getTrains();

                for(int i = 0; i < trains.length; i++) {
                    RailSegmentsTypeTrain train = trains[i];
                    String departureName = XmlRailSegmentsTypeTrain.getDeparturePlaceOrStationName(train);
                    String arrivalName = XmlRailSegmentsTypeTrain.getArrivalPlaceOrStationName(train);
                    String bookingDirection = departureName + arrow + arrivalName;
                    ((ViewGroup) view.findViewById(R.id.segmentsList)).addView(getSingleSegmentView(bookingDirection, bookingTypePictureId, (ViewGroup) view));
                }
            } else if (segment.ifCloudService()) {
                int bookingTypePictureId = R.drawable.booking_type_appcloud;
                String bookingDirection = segment.getCloudService().getName();
                ((ViewGroup) view.findViewById(R.id.segmentsList)).addView(getSingleSegmentView(bookingDirection, bookingTypePictureId, (ViewGroup) view));
            } else if (segment.ifCtwCar()) {
                int bookingTypePictureId;
                // The icon choice looks up the trip for this segment's own id, not the trip of the
                // row's first segment used elsewhere in getView.
                if (TripsUtil.isCtwMyDriver(segment, mContext.getSegmentToTripMap().get(segment.getId()))) {
                    bookingTypePictureId = R.drawable.booking_type_ctw_my_driver;
                } else {
                    bookingTypePictureId = R.drawable.booking_type_ctw_car;
                }
                String departureName = TripsUtil.getCtwCarRentalEndPointLocationString(segment.getCtwCar().getPickUp());
                String arrivalName = TripsUtil.getCtwCarRentalEndPointLocationString(segment.getCtwCar().getDropOff());
                String bookingDirection = departureName + arrow + arrivalName;
                ((ViewGroup) view.findViewById(R.id.segmentsList)).addView(getSingleSegmentView(bookingDirection, bookingTypePictureId, (ViewGroup) view));
            } else if (segment.ifCtwFlight()) {
                int bookingTypePictureId = R.drawable.booking_type_ctw_air;
                String departureName = TripsUtil.getCtwEndPointLocationIataCode(segment.getCtwFlight().getDeparture());
                String arrivalName = TripsUtil.getCtwEndPointLocationIataCode(segment.getCtwFlight().getArrival());
                String bookingDirection = departureName + arrow + arrivalName;
                ((ViewGroup) view.findViewById(R.id.segmentsList)).addView(getSingleSegmentView(bookingDirection, bookingTypePictureId, (ViewGroup) view));
            } else if (segment.ifCtwHotel()) {
                int bookingTypePictureId = R.drawable.booking_type_ctw_hotel;
                String bookingDirection = TripsUtil.getCtwHotelSegmentText(segment.getCtwHotel()) + ", " + TripsUtil.getCtwHotelSegmentNights(segment.getCtwHotel(), mContext);
                ((ViewGroup) view.findViewById(R.id.segmentsList)).addView(getSingleSegmentView(bookingDirection, bookingTypePictureId, (ViewGroup) view));
            } else if (segment.ifCtwRail()) {
                int bookingTypePictureId = R.drawable.booking_type_ctw_rail;
                String departureName = TripsUtil.getCtwEndPointLocationString(segment.getCtwRail().getDeparture());
                String arrivalName = TripsUtil.getCtwEndPointLocationString(segment.getCtwRail().getArrival());
                String bookingDirection = departureName + arrow + arrivalName;
                ((ViewGroup) view.findViewById(R.id.segmentsList)).addView(getSingleSegmentView(bookingDirection, bookingTypePictureId, (ViewGroup) view));
            } else if (segment.ifCtwOther()) {
                int bookingTypePictureId = R.drawable.booking_type_other;
                String bookingDirection;
                // Origin and destination fall back to NOT_AVAILABLE independently, so an entry
                // still shows an arrow when one or both ends are missing.
                Sentence sentence = new Sentence();
                if (null != segment.getCtwOther().getOrigin()) {
                    sentence.addWord(segment.getCtwOther().getOrigin());
                } else {
                    sentence.addWord(mContext.getString(R.string.NOT_AVAILABLE));
                }
                sentence.addWord(arrow);
                if (null != segment.getCtwOther().getDestination()) {
                    sentence.addWord(segment.getCtwOther().getDestination());
                } else {
                    sentence.addWord(mContext.getString(R.string.NOT_AVAILABLE));
                }
                bookingDirection = sentence.toString();
                ((ViewGroup) view.findViewById(R.id.segmentsList)).addView(getSingleSegmentView(bookingDirection, bookingTypePictureId, (ViewGroup) view));
            }
        }
    }

    /**
     * Inflates one segment entry with attachToRoot false; the parent only supplies layout
     * parameters, and the caller adds the returned view to the segments container itself.
     */
    public View getSingleSegmentView(String bookingDirection, int bookingTypePictureId, ViewGroup parent) {
        View result = mLayoutInflater.inflate(R.layout.approve_trips_list_item, parent, false);
        TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(mContext), (ViewGroup) result);
        TextView bookingDirectionTextView = (TextView) result.findViewById(R.id.booking_direction);
        bookingDirectionTextView.setText(bookingDirection);
        ImageView bookingTypeImage = (ImageView) result.findViewById(R.id.booking_type_img);
        bookingTypeImage.setImageResource(bookingTypePictureId);
        return result;
    }
}
