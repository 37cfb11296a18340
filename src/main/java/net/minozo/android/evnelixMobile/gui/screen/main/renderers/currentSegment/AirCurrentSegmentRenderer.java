/*
 * Fills the air card of the current-segment dashboard. It shows only the air container among the
 * four segment containers, then lays out the segment's flights. The first flight supplies the
 * departure, the airline details and, for connections, the via header. The last flight supplies
 * the final arrival, and any flights between them become inflated sub-rows, with dots shown past
 * two flights. For connections, the via header gets a click listener holding the collapsible
 * details and next-day labels computed for the whole journey.
 */
package net.minozo.android.evnelixMobile.gui.screen.main.renderers.currentSegment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;

import net.evnelix.pns.garleno.GarleNoUtils;
import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlAirSegmentsTypeFlight;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.AirSegmentsTypeFlight;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;
import net.minozo.android.evnelixMobile.gui.screen.tripDetails.DashboardHeaderOnClickListener;
import net.minozo.android.evnelixMobile.gui.screen.tripDetails.airSegment.AirLineCheckInManager;
import net.minozo.android.evnelixMobile.gui.screen.trips.TripsUtil;

public class AirCurrentSegmentRenderer extends CurrentSegmentRenderer {

    /**
     * Sets every field before init, since initViews, setUpView and addOnClickListener read them
     * through the getters.
     */
    public AirCurrentSegmentRenderer(final Activity activity, final TripTypeSegment segment, final TripTypeSegment nextHotelSegment, final Map<String, TripType> segmentToTripMap, final View parent) {
        setActivity(activity);
        setSegment(segment);
        setNextHotelSegment(nextHotelSegment);
        setSegmentToTripMap(segmentToTripMap);
        setParent(parent);
        init();
    }

    @Override
    protected void initViews() {
        // Shows the air container and hides the car, rail and hotel ones in the shared parent,
        // then makes the air container this renderer's view.
        getParent().findViewById(R.id.currentSegmentAirContainer).setVisibility(View.VISIBLE);
        getParent().findViewById(R.id.currentSegmentCarContainer).setVisibility(View.GONE);
        getParent().findViewById(R.id.currentSegmentRailContainer).setVisibility(View.GONE);
        getParent().findViewById(R.id.currentSegmentHotelContainer).setVisibility(View.GONE);
        setView(getParent().findViewById(R.id.currentSegmentAirContainer));
    }

    @Override
    public void render() {
        super.render();
        renderFlights();
    }

    private void renderFlights() {
        AirSegmentsTypeFlight[] flights = getSegment().getAir().getFlights();
        LinearLayout subflightContainer = (LinearLayout) getView().findViewById(R.id.dashboard_sub_flight_container);
        // Clears sub-rows from any earlier render so repeated calls do not pile up middle flights.
        subflightContainer.removeAllViews();

        // VIA
        View handler = getView().findViewById(R.id.detailsHandler);
        View details = getView().findViewById(R.id.viaContent);
        // A single flight hides the via layout; two or more show it.
        boolean hasMoreThanOneFlight = flights.length > 1;
        if (hasMoreThanOneFlight) {
            getView().findViewById(R.id.viaLayout).setVisibility(View.VISIBLE);
        }else {
            getView().findViewById(R.id.viaLayout).setVisibility(View.GONE);
        }

        // With 1 flight it fills departureContainer and arrivalContainer. With 2, flight 0 fills
        // departureContainer and arrivalContainerVia, and flight 1 fills departureContainerVia and
        // arrivalContainer. With 3 or more, each middle flight also gets its own inflated sub-row.
        for (int i = 0; i < flights.length; i++) {
            if (i == 0) {
                // render departure
                addFlightDeparture(flights[i], getView().findViewById(R.id.departureContainer));

                if (hasMoreThanOneFlight) {
                    // Split arrival: the via header receives this flight's arrival time and code,
                    // so the via row gets only its place, terminal and duration.
                    addFlightArrival(flights[i], details.findViewById(R.id.arrivalContainerVia), true);
                    addViaHeader(flights[i]);
                    // add next arrival day for multiple flights
                    addHeaderNextDayArrival(flights[i]);

                }else {
                    addFlightArrival(flights[i], getView().findViewById(R.id.arrivalContainer), false);
                }

                // add other details for the first flight
                addFlightDetails(flights[i], getView());
            } else {
                if (i == flights.length - 1) {
                    // render arrival
                    addFlightArrival(flights[i], getView().findViewById(R.id.arrivalContainer), false);
                    if (hasMoreThanOneFlight) {
                        addFlightDeparture(flights[i], details.findViewById(R.id.departureContainerVia));
                    }else {
                        addFlightDeparture(flights[i], getView().findViewById(R.id.departureContainer));
                    }
                } else {
                    // Inflated with attachToRoot false so the layout params come from
                    // subflightContainer, then added explicitly on the next lines.
                    LinearLayout dashboard_sub_flight_container = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.dashboard_sub_flight_item, subflightContainer, false);
                    TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(getActivity()), dashboard_sub_flight_container);
                    subflightContainer.addView(dashboard_sub_flight_container);

                    addFlightDeparture(flights[i], dashboard_sub_flight_container);
                    addFlightArrival(flights[i], dashboard_sub_flight_container, false);
                }
            }
        }
        // Dots appear only with three or more flights, which is exactly when middle sub-rows
        // exist.
        if (flights.length > 2) {
            (getView().findViewById(R.id.dots)).setVisibility(View.VISIBLE);
        } else {
            (getView().findViewById(R.id.dots)).setVisibility(View.GONE);
        }
        // Runs after the loop so the final arrival's next-day label, which addFlightArrival set
        // from the last flight alone, is replaced by one spanning the first departure to the last
        // arrival.
        if (hasMoreThanOneFlight){

            TextView nextDayArrival = (TextView)getView().findViewById(R.id.arrivalContainer).findViewById(R.id.nextDayArrival);
            // add next arrival day for multiple flights
            if (TripsUtil.isArrivalDay(flights[0].getDeparture().getDateTime(), flights[flights.length - 1].getArrival().getDateTime())) {
                nextDayArrival.setText(TripsUtil.getArrivalDayText(activity, flights[0].getDeparture().getDateTime(), flights[flights.length - 1].getArrival().getDateTime()));
                nextDayArrival.setVisibility(View.VISIBLE);
            } else {
                nextDayArrival.setText("");
                nextDayArrival.setVisibility(View.GONE);
            }

            // This is the same label addHeaderNextDayArrival filled. The listener also gets the
            // first flight's own next-day flag, the last flight's own arrival-day text and the
            // journey-wide text just set.
            TextView headerNextDay = (TextView)getView().findViewById(R.id.viaLayout).findViewById(R.id.nextDayArrival);
            boolean isHeaderNextDayVisible = TripsUtil.isArrivalDay(flights[0].getDeparture().getDateTime(),  flights[0].getArrival().getDateTime());
            String mArrivalDay = TripsUtil.getArrivalDayText(getActivity(), flights[flights.length-1].getDeparture().getDateTime(), flights[flights.length-1].getArrival().getDateTime());
            getView().findViewById(R.id.viaHeader).setOnClickListener(
                    new DashboardHeaderOnClickListener(getActivity(), handler, details, isHeaderNextDayVisible, headerNextDay, nextDayArrival, mArrivalDay,
                            nextDayArrival.getText().toString()));
        }
    }

    /**
     * Writes the first flight's arrival time and code into the via header, then passes the header
     * group and that flight to GarleNoUtils.update.
     */
    private void addViaHeader(AirSegmentsTypeFlight flight) {
        TextView arrivalTime = ((TextView) getView().findViewById(R.id.viaLayout).findViewById(R.id.arrivalTime));
        arrivalTime.setText((new SimpleDateFormat("HH:mm", Locale.US).format(XmlAirSegmentsTypeFlight.getArrivalAirportDate(flight))));
        TextView arrivalCode = ((TextView) getView().findViewById(R.id.headerArrivalCode));
        arrivalCode.setText(XmlAirSegmentsTypeFlight.getArrivalAirportCode(flight));

        ViewGroup viaView = (ViewGroup) getView().findViewById(R.id.viaHeader);
        GarleNoUtils.update(viaView, flight);
    }

    private void addHeaderNextDayArrival(AirSegmentsTypeFlight flight) {
        TextView nextDayArrival = (TextView)getView().findViewById(R.id.viaLayout).findViewById(R.id.nextDayArrival);
        if (TripsUtil.isArrivalDay(flight.getDeparture().getDateTime(), flight.getArrival().getDateTime())) {
            nextDayArrival.setText(TripsUtil.getArrivalDayText(activity, flight.getDeparture().getDateTime(), flight.getArrival().getDateTime()));
            // Even for a next-day arrival the header label stays hidden while viaContent is
            // collapsed, matching the details' current visibility.
            if (getView().findViewById(R.id.viaContent).getVisibility() != View.VISIBLE) {
                nextDayArrival.setVisibility(View.GONE);
            } else {
                nextDayArrival.setVisibility(View.VISIBLE);
            }
        } else {
            nextDayArrival.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the provider as "<airline name>, <code> <number>", and the service class followed by
     * the class label, or empty text when the class is null.
     */
    private void addFlightDetails(final AirSegmentsTypeFlight flight, final View airSubView) {
        ((TextView) airSubView.findViewById(R.id.provider)).setText(flight.getAirline().getName() + ", " + flight.getAirline().getCode() + " " + flight.getNumber());
        ((TextView) airSubView.findViewById(R.id.serviceClass)).setText(flight.getServiceClass() == null ? "" : flight.getServiceClass().toString() + " " + getActivity().getString(R.string.class_label));

        LinearLayout onlineCheckin = (LinearLayout) airSubView.findViewById(R.id.onlineCheckin);
        // Online check-in appears only when the flight has a check-in URL; its handler gets the
        // trip looked up by this segment's id as is.
        if (XmlAirSegmentsTypeFlight.getAirLineCheckInUrl(flight) != null) {
            onlineCheckin.setVisibility(View.VISIBLE);
            onlineCheckin.setOnClickListener(new AirLineCheckInManager(getActivity(), getSegmentToTripMap().get(getSegment().getId()), getSegment(), flight));
        } else {
            onlineCheckin.setVisibility(View.GONE);
        }
        TextView operatedBy = (TextView) airSubView.findViewById(R.id.operatedBy);
        // The operated-by line needs the operating carrier, its airline and that airline's name
        // all present; otherwise it is hidden.
        if (flight.getOperatedBy() != null && flight.getOperatedBy().getAirline() != null && flight.getOperatedBy().getAirline().getName() != null) {
            operatedBy.setText(getActivity().getResources().getString(R.string.operated_by) + " " + flight.getOperatedBy().getAirline().getName());
            operatedBy.setVisibility(View.VISIBLE);
        } else {
            operatedBy.setVisibility(View.GONE);
        }
        // the flight status sits directly under the card's dashboard_flight
        GarleNoUtils.update((ViewGroup) airSubView, flight);
    }

    /**
     * The departure time uses HH:mm with Locale.US, so it is 24-hour with ASCII digits whatever
     * the device locale.
     */
    private void addFlightDeparture(final AirSegmentsTypeFlight flight, final View airSubView) {
        ((TextView) airSubView.findViewById(R.id.departureText1)).setText(TripsUtil.getFlightLocationInfo(flight.getDeparture()));
        ((TextView) airSubView.findViewById(R.id.departureTime)).setText((new SimpleDateFormat("HH:mm", Locale.US).format(XmlAirSegmentsTypeFlight.getDepartureAirportDate(flight))));
        ((TextView) airSubView.findViewById(R.id.departureCode)).setText(XmlAirSegmentsTypeFlight.getDepartureAirportCode(flight));

        // A null terminal hides both the value and its label; an empty string still shows them.
        if (flight.getDeparture().getTerminal() != null) {
            airSubView.findViewById(R.id.departureTerminalInfo).setVisibility(View.VISIBLE);
            airSubView.findViewById(R.id.departureTerminalInfo_lbl).setVisibility(View.VISIBLE);
            final String terminalDeparture = flight.getDeparture().getTerminal();
            ((TextView) airSubView.findViewById(R.id.departureTerminalInfo)).setText(terminalDeparture);
        } else {
            airSubView.findViewById(R.id.departureTerminalInfo).setVisibility(View.GONE);
            airSubView.findViewById(R.id.departureTerminalInfo_lbl).setVisibility(View.GONE);
        }
        GarleNoUtils.update((ViewGroup) airSubView, flight);
    }

    /**
     * With isSplitWithHeader true it skips the time, code and next-day label, which the via header
     * already shows, and leaves those views untouched.
     */
    private void addFlightArrival(final AirSegmentsTypeFlight flight, final View airSubView, boolean isSplitWithHeader) {
        ((TextView) airSubView.findViewById(R.id.arrivalText)).setText(TripsUtil.getFlightLocationInfo(flight.getArrival()));
        if (!isSplitWithHeader) {
            ((TextView) airSubView.findViewById(R.id.arrivalTime)).setText((new SimpleDateFormat("HH:mm", Locale.US).format(XmlAirSegmentsTypeFlight.getArrivalAirportDate(flight))));
            ((TextView) airSubView.findViewById(R.id.arrivalCode)).setText(XmlAirSegmentsTypeFlight.getArrivalAirportCode(flight));
            // add next arrival day for this flight
            if (TripsUtil.isArrivalDay(flight.getDeparture().getDateTime(), flight.getArrival().getDateTime())) {
                ((TextView) airSubView.findViewById(R.id.nextDayArrival)).setText(TripsUtil.getArrivalDayText(activity, flight.getDeparture().getDateTime(), flight.getArrival().getDateTime()));
                airSubView.findViewById(R.id.nextDayArrival).setVisibility(View.VISIBLE);
            } else {
                airSubView.findViewById(R.id.nextDayArrival).setVisibility(View.GONE);
            }

        }

        if (flight.getArrival().getTerminal() != null) {
            airSubView.findViewById(R.id.arrivalTerminalInfo).setVisibility(View.VISIBLE);
            airSubView.findViewById(R.id.arrivalTerminalInfo_lbl).setVisibility((View.VISIBLE));
            final String terminalArrival = flight.getArrival().getTerminal();
            ((TextView) airSubView.findViewById(R.id.arrivalTerminalInfo)).setText(terminalArrival);
        } else {
            airSubView.findViewById(R.id.arrivalTerminalInfo).setVisibility(View.GONE);
            airSubView.findViewById(R.id.arrivalTerminalInfo_lbl).setVisibility((View.GONE));
        }
        // The duration defaults to the NONE string and is computed only when both endpoints and
        // both of their date-times are present.
        String timeDifference = getActivity().getString(R.string.NONE);
        if (flight.getDeparture() != null && flight.getArrival() != null && flight.getDeparture().getDateTime() != null && flight.getArrival().getDateTime() != null) {
            timeDifference = TripsUtil.getTimeDifference(flight.getDeparture().getDateTime(), flight.getArrival().getDateTime());
        }
        ((TextView) airSubView.findViewById(R.id.timedifferenceTtext)).setText(timeDifference);
        // GarleNo status is applied to both the departure and the arrival blocks of each
        // flight.
        GarleNoUtils.update((ViewGroup) airSubView, flight);
    }
}
