/*
 * Fills an air-segment detail page on top of the base factory's work, using the inherited
 * mActivity, mTrip and mSegment. It shows or hides the online check-in row and attaches an
 * AirLineCheckInManager when a check-in URL exists. It then writes duration, time difference,
 * confirmation, booking status and booking code, with localized fallbacks when data is missing.
 * Finally it rebuilds one inflated row per segment traveler with seat, frequent flyer card and
 * ticket number, and calls GarleNoUtils.update on the page.
 */
package net.minozo.android.evnelixMobile.gui.screen.tripDetails.airSegment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.evnelix.pns.garleno.GarleNoUtils;
import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.message.SeatMapScreenBean;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlAirSegmentsTypeFlight;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlTripTypeSegment;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlTripTypeTraveler;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.AirSegmentsTypeFlight;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.AirSegmentsTypeSeat;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.AirSegmentsTypeStatus;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.AirSegmentsTypeTicketIssued;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.FrequentFlyerCardType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeTraveler;
import net.minozo.android.evnelixMobile.framework.message.Message;
import net.minozo.android.evnelixMobile.framework.util.date.DateUtil;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;
import net.minozo.android.evnelixMobile.gui.base.tripDetails.BaseAirSegmentPageFactory;
import net.minozo.android.evnelixMobile.gui.screen.tripDetails.EvnelixTripDetailsActivity;
import net.minozo.android.evnelixMobile.gui.screen.trips.TripsUtil;
import net.minozo.android.evnelixMobile.message.UserMessageType;

public class AirSegmentPageFactory extends BaseAirSegmentPageFactory {


    public AirSegmentPageFactory(EvnelixTripDetailsActivity activity) {
        super(activity);
    }

    /**
     * Runs the base fill first, then overwrites or adds this subclass's fields on the same page.
     */
    @Override
    protected View fillFlightView(View page, final AirSegmentsTypeFlight flight) {
        super.fillFlightView(page, flight);
        RelativeLayout onlineCheckin = (RelativeLayout) page.findViewById(R.id.onlineCheckin);
        // Visibility depends only on the helper finding a URL. The listener scans the airline URLs
        // again at click time. Without a URL, the separator is hidden along with the row.
        if (XmlAirSegmentsTypeFlight.getAirLineCheckInUrl(flight) != null) {
            onlineCheckin.setVisibility(View.VISIBLE);
            onlineCheckin.setOnClickListener(new AirLineCheckInManager(mActivity, mTrip, mSegment, flight));
        } else {
            onlineCheckin.setVisibility(View.GONE);
            page.findViewById(R.id.onlineCheckinSeparator).setVisibility(View.GONE);
        }

        // Each H is replaced by the localized hour word padded with spaces, and each M by a space
        // plus the minute word. A parsed "2H30M" thus becomes "2 ", the hour word, " 30 ", then
        // the minute word.
        String duration = DateUtil.parseDurationTime(flight.getDuration());
        duration = StringUtil.replace(duration, "H", " " + mActivity.getString(R.string.HOUR_SMALL) + " ");
        duration = StringUtil.replace(duration, "M", " " + mActivity.getString(R.string.MINUTE_SMALL));
        setText(page, R.id.flightDuration, duration);

        String timeDifference = null;
        // Both endpoints and both date-times must be present before TripsUtil computes the
        // difference. Otherwise the NONE text is shown.
        if (flight.getDeparture() != null
                && flight.getArrival() != null
                && flight.getDeparture().getDateTime() != null
                && flight.getArrival().getDateTime() != null) {
            timeDifference = TripsUtil.getTimeDifference(flight.getDeparture().getDateTime(), flight.getArrival().getDateTime());
        } else {
            timeDifference = mActivity.getString(R.string.NONE);
        }
        setText(page, R.id.timeDifference, timeDifference);

        String confirmationNumber;
        if (flight.getConfirmation() != null) {
            confirmationNumber = flight.getConfirmation();
        } else {
            // A missing confirmation shows NOT_AVAILABLE. Unlike the check-in script, this screen
            // does not fall back to the booking code.
            confirmationNumber = mActivity.getString(R.string.NOT_AVAILABLE);
        }
        setText(page, R.id.confirmationNumber, confirmationNumber);

        String status;
        // Only five statuses have their own text. Any other value and null both show
        // STATUS_UNKNOWN.
        if (flight.getStatus() != null) {

            if (flight.getStatus().equals(AirSegmentsTypeStatus.CONFIRMED)) {
                status = mActivity.getString(R.string.booking_status_confirmed);
            } else if (flight.getStatus().equals(AirSegmentsTypeStatus.UNCONFIRMED)) {
                status = mActivity.getString(R.string.booking_status_unconfirmed);
            } else if (flight.getStatus().equals(AirSegmentsTypeStatus.PENDING)) {
                status = mActivity.getString(R.string.booking_status_pending);
            } else if (flight.getStatus().equals(AirSegmentsTypeStatus.OPEN)) {
                status = mActivity.getString(R.string.booking_status_open);
            } else if (flight.getStatus().equals(AirSegmentsTypeStatus.WAITLISTED)) {
                status = mActivity.getString(R.string.booking_status_waitlisted);
            } else {
                status = mActivity.getString(R.string.STATUS_UNKNOWN);
            }
        } else {
            status = mActivity.getString(R.string.STATUS_UNKNOWN);
        }
        setText(page, R.id.bookingStatus, status);

        String bookingCode;
        // The booking code shown here comes only from the segment, even when the flight has a
        // confirmation.
        if (mSegment.getBookingCode() != null) {
            bookingCode = mSegment.getBookingCode();
        } else {
            bookingCode = mActivity.getString(R.string.NOT_AVAILABLE);
        }
        setText(page, R.id.bookingCode, bookingCode);

        ViewGroup travellersView = (ViewGroup) page.findViewById(R.id.travellersList);
        // Clearing first keeps rows from an earlier fill of the same page from being duplicated.
        travellersView.removeAllViews();
        List<TripTypeTraveler> travellers = XmlTripTypeSegment.getSegmentTravellers(mTrip, mSegment);
        /*
         * for every traveler
         */
        for (TripTypeTraveler traveller : travellers) {
            // Inflated against the list so the row gets its layout params, but it is not attached.
            // addView at the end of the loop attaches it after it has been filled.
            View travellerView = mActivity.getLayoutInflater().inflate(R.layout.trip_detail_air_segment_item_traveller, travellersView, false);
            TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(mActivity), (ViewGroup) travellerView);

            String greetingString = XmlTripTypeTraveler.getGreeting(mActivity, traveller);
            setText(travellerView, R.id.name, greetingString + "" + traveller.getFirstName() + " " + traveller.getLastName());

            /**
             * set confirmed seat number
             */

            AirSegmentsTypeSeat seat = getTravelerSeat(traveller.getId(), flight.getSeats());
            TextView confirmedSeatView = (TextView) travellerView.findViewById(R.id.confirmedSeat);
            // A seat is shown only when it exists, is non-empty and is not "0". Otherwise the view
            // keeps its default text and loses its arrow drawable.
            if (seat != null && StringUtil.isNotEmpty(seat.getString()) && !"0".equals(seat.getString())) {
                confirmedSeatView.setText(seat.getString());
                // With more than one traveler, the seat text has no arrow and no listener. Only a
                // lone traveler can tap through to the seat map.
                if (travellers.size() > 1) {
                    // hide additional arrow for the confirmed seat view
                    // if several passengers
                    confirmedSeatView.setCompoundDrawables(null, null, null, null);
                } else {
                    confirmedSeatView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The title joins the departure and arrival airport codes, such as
                            // "AAA - BBB". The message carries it to the seat map screen together
                            // with the trip and flight IDs.
                            String title = XmlAirSegmentsTypeFlight.getDepartureAirportCode(flight)
                                    + " - "
                                    + XmlAirSegmentsTypeFlight.getArrivalAirportCode(flight);
                            SeatMapScreenBean bean = new SeatMapScreenBean(mTrip.getId(), flight.getFlightID(), title);
                            Message message = new Message(UserMessageType.SHOW_TRIP_SEAT_MAP_SCREEN, mActivity, bean);
                            EvnelixMobileApplication.sendMessage(message);
                        }
                    });
                }
            } else {
                confirmedSeatView.setCompoundDrawables(null, null, null, null);
            }

            /**
             * set Frequent Flyer Card
             */

            if (flight.getFrequentFlyerCards() != null && flight.getFrequentFlyerCards().length > 0) {
                FrequentFlyerCardType card = getFrequentFlyerCard(traveller.getId(), flight.getFrequentFlyerCards());
                if (card != null) {
                    String frequentFlyerCardText = card.getNumber();
                    // Regex replaceAll collapses every run of X, whatever its length, into
                    // "...XXXX", so "XXXXXXXX1234" becomes "...XXXX1234".
                    frequentFlyerCardText = frequentFlyerCardText.replaceAll("X+", "...XXXX");
                    setText(travellerView, R.id.frequentFlyerCard, frequentFlyerCardText);

                    travellerView.findViewById(R.id.frequentFlyerCard).setVisibility(View.VISIBLE);
                    travellerView.findViewById(R.id.frequentFlyerCard_lbl).setVisibility(View.VISIBLE);
                } else {
                    travellerView.findViewById(R.id.frequentFlyerCard).setVisibility(View.GONE);
                    travellerView.findViewById(R.id.frequentFlyerCard_lbl).setVisibility(View.GONE);
                }
            } else {
                travellerView.findViewById(R.id.frequentFlyerCard).setVisibility(View.GONE);
                travellerView.findViewById(R.id.frequentFlyerCard_lbl).setVisibility(View.GONE);
            }

            /**
             * set ticket Number
             */

            if (flight.getTicketIssued().toString().equals(AirSegmentsTypeTicketIssued.TRUE.toString())) {
                setText(travellerView, R.id.ticketNumber, flight.getTicketNumber());
            } else {
                setText(travellerView, R.id.ticketNumber, mActivity.getString(R.string.not_ticketed));
            }
            travellersView.addView(travellerView);
        }

        GarleNoUtils.update((ViewGroup) page, flight);
        return page;
    }


    /**
     * Returns the first seat whose traveler ID equals travelerID. It returns null when either
     * argument is null or nothing matches, and seats without a traveler ID are skipped.
     */
    private AirSegmentsTypeSeat getTravelerSeat(String travelerID, AirSegmentsTypeSeat[] seats) {
        AirSegmentsTypeSeat result = null;
        if (null != travelerID && null != seats) {
            for (int i = 0; i < seats.length; i++) {
                if (null != seats[i].getTravelerID() && seats[i].getTravelerID().equals(travelerID)) {
                    result = seats[i];
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Uses the same first-match rule as getTravelerSeat, applied to frequent flyer cards. A null
     * result hides the card row for that traveler.
     */
    private FrequentFlyerCardType getFrequentFlyerCard(String travelerID, FrequentFlyerCardType[] cards) {
        FrequentFlyerCardType result = null;
        if (null != travelerID && null != cards) {
            for (int i = 0; i < cards.length; i++) {
                if (null != cards[i].getTravelerID() && cards[i].getTravelerID().equals(travelerID)) {
                    result = cards[i];
                    break;
                }
            }
        }
        return result;
    }
}
