/*
 * Fills an approval-detail view for a rail segment. render() clears the layout's list container
 * and adds one inflated, typeface-styled row per train, each filled by fillTrainView(). It then
 * appends the travel policy and reservation info that the base renderer supplies.
 */
package net.minozo.android.evnelixMobile.gui.screen.approveTripDetails.renderers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlRailSegmentsTypeTrain;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RailSegmentsTypeTrain;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixActivity;
import net.minozo.android.evnelixMobile.gui.screen.trips.TripsUtil;

public class RailApprovalDetailsRenderer extends ApprovalDetailsRenderer {

	public RailApprovalDetailsRenderer(BaseEvnelixActivity activity, TripTypeSegment segment, TripType trip, int layoutId) {
		super(activity, segment, trip, layoutId);
	}

	@Override
	public void render() {
		RailSegmentsTypeTrain[] trains = segment.getRail().getTrains();

		LinearLayout listView = (LinearLayout)getView().findViewById(R.id.list);
		// Clearing first means a second render() call rebuilds the rows rather than duplicating
		// them.
		listView.removeAllViews();

		for (int i = 0; i < trains.length; i++) {
			// A fresh view is inflated for every train, so rows never share widgets.
			View trainView = getCleanTrainView(listView);
			listView.addView(fillTrainView(trainView, trains[i]));
		}

		// Policy and reservation blocks come after the train rows, so they appear at the bottom of
		// the list.
		addTravelPolicy(listView);

		addReservationInfo(listView);
	}

	private View getCleanTrainView(LinearLayout parent) {
		// Passing the parent with attachToRoot false lets the row get the parent's layout params
		// without being attached; the later addView attaches it exactly once.
		View trainView = activity.getLayoutInflater().inflate(R.layout.approve_detail_rail_segment, parent, false);
		TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(activity), (ViewGroup)trainView);
		return trainView;
	}

	protected View fillTrainView(View page, RailSegmentsTypeTrain train) {
		String departureDate = "";
		String departureTime = "";
		// A missing departure time leaves both date and time fields empty instead of formatting
		// null.
		if (train.getDeparture().getDateTime() != null) {
			departureDate = activity.getTripDetailsDateFormat().format(train.getDeparture().getDateTime());
			departureTime = activity.getTripDetailsTimeFormat().format(train.getDeparture().getDateTime());
		}
		((TextView)page.findViewById(R.id.departureDate)).setText(departureDate);
		((TextView)page.findViewById(R.id.departureTime)).setText(departureTime);
		String departureName = XmlRailSegmentsTypeTrain.getDeparturePlaceOrStationName(train);
		((TextView)page.findViewById(R.id.departureName)).setText(departureName);

		String arrivalDate = "";
		if (train.getArrival().getDateTime() != null) {
			// The arrival row has only a time field, so the time format is used here even though
			// the variable is named arrivalDate.
			arrivalDate = activity.getTripDetailsTimeFormat().format(train.getArrival().getDateTime());
		}
		((TextView)page.findViewById(R.id.arrivalTime)).setText(arrivalDate);
		String arrivalName = XmlRailSegmentsTypeTrain.getArrivalPlaceOrStationName(train);
		((TextView)page.findViewById(R.id.arrivalName)).setText(arrivalName);

		((TextView)page.findViewById(R.id.trainInfo)).setText(train.getNumber() + ", " + TripsUtil.getServiceClass(train, activity));

		// The same view that was passed in is returned, filled, so the caller can add it directly.
		return page;
	}

}
