/*
 * Chooses the renderer for one item of the approval details list from its runtime type. The three
 * ApprovalDetailsAdapter item types map to their own renderers and layouts, and a trip segment is
 * routed by its kind. Each renderer gets the activity, the item as a segment, the trip and a
 * layout id. build returns the renderer without rendering it.
 */
package net.minozo.android.evnelixMobile.gui.screen.approveTripDetails.renderers;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlTripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixActivity;
import net.minozo.android.evnelixMobile.gui.screen.approveTripDetails.ApprovalDetailsAdapter;

public class ApprovalDetailsRendererBuilder {

	protected BaseEvnelixActivity activity;

	/**
	 * Either one of the adapter item types or a TripTypeSegment; an object of any other type
	 * yields no renderer.
	 */
	protected Object object;

	protected TripType trip;

	public ApprovalDetailsRendererBuilder(BaseEvnelixActivity activity, final Object object, TripType trip) {
		this.activity = activity;
		this.object = object;
		this.trip = trip;
	}

	public ApprovalDetailsRenderer build() {
		ApprovalDetailsRenderer renderer = null;
		// The adapter item types are tested before TripTypeSegment, so each gets its own renderer.
		if (object instanceof ApprovalDetailsAdapter.ApprovalTotalRate) {
			renderer = new TotalRateApprovalDetailsRenderer(activity, (TripTypeSegment) object, trip, R.layout.approve_details_rate_total);
		} else if (object instanceof ApprovalDetailsAdapter.ApprovalRequestCode) {
			renderer = new RequestCodeApprovalDetailsRenderer(activity, (TripTypeSegment) object, trip, R.layout.approve_details_request_code);
		} else if (object instanceof ApprovalDetailsAdapter.ApprovalInformation) {
			renderer = new InformationApprovalDetailsRenderer(activity, (TripTypeSegment) object, trip, R.layout.approve_trips_information);
		} else if (object instanceof TripTypeSegment) {
			final TripTypeSegment segment = (TripTypeSegment) object;
			// Kinds are tried in this order and the first match wins; a segment of none of the
			// listed kinds leaves renderer null.
			if (segment.ifCar()) {

				// Same renderer class; the layout differs by whether the car is a my-driver
				// booking.
				if (XmlTripType.isMyDriver(segment.getCar())) {
					renderer = new CarApprovalDetailsRenderer(activity, segment, trip, R.layout.approve_detail_driver_segment);
				} else {
					renderer = new CarApprovalDetailsRenderer(activity, segment, trip, R.layout.approve_detail_car_segment);
				}

			} else if (segment.ifAir()) {
				renderer = new AirApprovalDetailsRenderer(activity, segment, trip, R.layout.approve_trip_air_detail_page);
			} else if (segment.ifHotel()) {
				renderer = new HotelApprovalDetailsRenderer(activity, segment, trip, R.layout.approve_detail_hotel_segment);
			} else if (segment.ifRail()) {
				renderer = new RailApprovalDetailsRenderer(activity, segment, trip, R.layout.approve_trip_rail_detail_page);
			} else if (segment.ifCloudService()) {
				renderer = new CloudServiceApprovalDetailsRenderer(activity, segment, trip, R.layout.approve_detail_appcloud_segment);

			} else if (segment.ifCtwCar()) {
				renderer = new CtwCarApprovalDetailsRenderer(activity, segment, trip, R.layout.approve_ctw_car_details_item);
			} else if (segment.ifCtwHotel()) {
				// Ctw hotel, flight, rail and other share one layout, while Ctw car has its own.
				renderer = new CtwHotelApprovalDetailsRenderer(activity, segment, trip, R.layout.approve_ctw_details_item);
			} else if (segment.ifCtwFlight()) {
				renderer = new CtwAirApprovalDetailsRenderer(activity, segment, trip, R.layout.approve_ctw_details_item);
			} else if (segment.ifCtwRail()) {
				renderer = new CtwRailApprovalDetailsRenderer(activity, segment, trip, R.layout.approve_ctw_details_item);
			} else if (segment.ifCtwOther()) {
				renderer = new CtwOtherApprovalDetailsRenderer(activity, segment, trip, R.layout.approve_ctw_details_item);
			}
		}
		// Null when nothing matched, so callers must check before calling render.
		return renderer;
	}

}
