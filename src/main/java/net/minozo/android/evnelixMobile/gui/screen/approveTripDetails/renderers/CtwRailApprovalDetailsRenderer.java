/*
 * Fills the approval-details row of a rail segment. It applies the app typeface, shows the rail
 * date through TripsUtil with the activity's date format, and sets the rail icon. It then writes
 * the departure and arrival location strings joined by the arrow separator.
 */
package net.minozo.android.evnelixMobile.gui.screen.approveTripDetails.renderers;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CtwRailSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixActivity;
import net.minozo.android.evnelixMobile.gui.screen.trips.TripsUtil;

public class CtwRailApprovalDetailsRenderer extends ApprovalDetailsRenderer {

    public CtwRailApprovalDetailsRenderer(BaseEvnelixActivity context, TripTypeSegment tripSegment, TripType trip, int resourceLayout) {
        super(context, tripSegment, trip, resourceLayout);
    }

    @Override
    public void render() {
        CtwRailSegmentType ctwRailSegment = segment.getCtwRail();

        // set typeface to all views and sub views
        TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(activity), (ViewGroup) getView());

        TextView date = (TextView) getView().findViewById(R.id.ctwDate);
        date.setText(TripsUtil.getCtwRailDate(ctwRailSegment, activity.getTripDetailsDateFormat()));

        ImageView icon = (ImageView) getView().findViewById(R.id.ctwIcon);
        icon.setImageResource(R.drawable.booking_type_ctw_rail);
        
        // Unlike the flight row, no IATA code is added; only the readable location text of each
        // endpoint is used.
        String departureInfo = TripsUtil.getCtwEndPointLocationString(ctwRailSegment.getDeparture());
        String arrivalInfo = TripsUtil.getCtwEndPointLocationString(ctwRailSegment.getArrival());

        TextView info = (TextView) getView().findViewById(R.id.ctwInfo);
		// For example, departure text X and arrival text Y show as X, then the arrow, then Y, with
		// no spacing added here beyond what arrow itself contains.
		info.setText(departureInfo + arrow + arrivalInfo);
    }
}
