/*
 * Renders an air segment for the approval details screen. render fills the list container of the
 * inflated page with one row per flight, then appends the base renderer's travel policy and
 * reservation blocks. Each row is inflated fresh, given the custom typeface, and filled from the
 * flight's departure, arrival and carrier data using the activity's trip details date and time
 * formats.
 */
package net.minozo.android.evnelixMobile.gui.screen.approveTripDetails.renderers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlAirSegmentsTypeFlight;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.AirSegmentsTypeFlight;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixActivity;

public class AirApprovalDetailsRenderer extends ApprovalDetailsRenderer {

	public AirApprovalDetailsRenderer(BaseEvnelixActivity activity, TripTypeSegment segment, TripType trip, int LAYOUT) {
		super(activity, segment, trip, LAYOUT);
	}

	@Override
	public void render() {

		final AirSegmentsTypeFlight[] flights = segment.getAir().getFlights();

		final LinearLayout listView = (LinearLayout) getView().findViewById(R.id.list);
		// Clearing first keeps a second call to render from stacking duplicate rows under the
		// earlier ones.
		listView.removeAllViews();

		// Rows follow the order of the flights array; an empty array leaves only the policy and
		// reservation blocks.
		for (int i = 0; i < flights.length; i++) {
			final View flightView = getCleanFlightView(listView);
			listView.addView(fillFlightView(flightView, flights[i]));
		}

		// Policy goes before reservation info, and both add nothing unless this segment is the
		// last one of its reservation.
		addTravelPolicy(listView);
		addReservationInfo(listView);
	}

	private View getCleanFlightView(final LinearLayout parent) {
		// Passing the parent with attachToRoot false lets the row take layout params from the
		// list, while render adds it itself.
		final View flightView = activity.getLayoutInflater().inflate(R.layout.approve_detail_flight_segment, parent, false);
		TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(activity), (ViewGroup) flightView);
		return flightView;
	}

	protected View fillFlightView(final View page, final AirSegmentsTypeFlight flight) {

		// set flight date
		String departureDate = activity.getTripDetailsDateFormat().format(flight.getDeparture().getDateTime());
		((TextView) page.findViewById(R.id.departureDate)).setText(departureDate);
		((TextView) page.findViewById(R.id.departureText)).setText(getDepartureText(flight));
		((TextView) page.findViewById(R.id.arrivalText)).setText(getArrivalText(flight));
		((TextView) page.findViewById(R.id.flightDetails)).setText(getFlightDetails(flight));

		return page;
	}

	protected String getDepartureText(final AirSegmentsTypeFlight flight) {
		// Formatted time of the departure airport date, a space, then the airport code: e.g.
		// "08:15" and "AAA" give "08:15 AAA".
		return activity.getTripDetailsTimeFormat().format(XmlAirSegmentsTypeFlight.getDepartureAirportDate(flight)) + " " + XmlAirSegmentsTypeFlight.getDepartureAirportCode(flight);
	}

	protected String getArrivalText(final AirSegmentsTypeFlight flight) {
		return activity.getTripDetailsTimeFormat().format(XmlAirSegmentsTypeFlight.getArrivalAirportDate(flight)) + " " + XmlAirSegmentsTypeFlight.getArrivalAirportCode(flight);
	}

	/**
	 * Each part after the airline begins with ", " whatever precedes it, e.g. airline name N, code
	 * XY, number 12 and class ECONOMY give "N, XY 12, ECONOMY" plus the class label.
	 */
	protected String getFlightDetails(final AirSegmentsTypeFlight flight) {
		final StringBuilder details = new StringBuilder();
		if (flight.getAirline() != null) {
			details.append(flight.getAirline().getName());
			details.append(", ");
			details.append(flight.getAirline().getCode());
			details.append(" ");
			details.append(flight.getNumber());
		}
		if (flight.getServiceClass() != null) {
			details.append(", ");
			details.append(flight.getServiceClass().toString());
			details.append(" ");
			details.append(activity.getResources().getString(R.string.class_label));
		}
		if (flight.getOperatedBy() != null) {
			// The operating carrier is shown only when both its airline and that airline's name
			// are present.
			if (flight.getOperatedBy().getAirline() != null && flight.getOperatedBy().getAirline().getName() != null) {
				details.append(", ").append(activity.getResources().getString(R.string.operated_by));
				details.append(" ");
				details.append(flight.getOperatedBy().getAirline().getName());
			}
		}
		return details.toString();
	}
}
