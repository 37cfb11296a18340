/*
 * Fills the approval-details row of a flight segment: it applies the app typeface, shows the
 * flight date through TripsUtil with the activity's date format, and sets the flight icon. It then
 * writes one line joining departure and arrival, each as a location string followed by its IATA
 * code in brackets.
 */
package net.minozo.android.evnelixMobile.gui.screen.approveTripDetails.renderers;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CtwFlightSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixActivity;
import net.minozo.android.evnelixMobile.gui.screen.trips.TripsUtil;

public class CtwAirApprovalDetailsRenderer extends ApprovalDetailsRenderer {

    public CtwAirApprovalDetailsRenderer(BaseEvnelixActivity context, TripTypeSegment tripSegment, TripType trip, int resourceLayout) {
        super(context, tripSegment, trip, resourceLayout);
    }

    @Override
    public void render() {
        CtwFlightSegmentType ctwFlightSegment = segment.getCtwFlight();

        // set typeface to all views and sub views
        TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(activity), (ViewGroup) getView());
        // Marks the root view clickable so it takes touch events itself; no click listener is set
        // on it here.
        getView().setClickable(true);

        TextView date = (TextView) getView().findViewById(R.id.ctwDate);
        date.setText(TripsUtil.getCtwFlightDate(ctwFlightSegment, activity.getTripDetailsDateFormat()));

        ImageView icon = (ImageView) getView().findViewById(R.id.ctwIcon);
        icon.setImageResource(R.drawable.booking_type_ctw_air);
        
        // Each endpoint, departure and arrival, feeds two helpers: one gives the IATA code and one
        // the readable location text.
        String departureIata = TripsUtil.getCtwEndPointLocationIataCode(ctwFlightSegment.getDeparture());
        String departureInfo = TripsUtil.getCtwEndPointLocationString(ctwFlightSegment.getDeparture());
        String arrivalIata = TripsUtil.getCtwEndPointLocationIataCode(ctwFlightSegment.getArrival());
        String arrivalInfo = TripsUtil.getCtwEndPointLocationString(ctwFlightSegment.getArrival());

        TextView info = (TextView) getView().findViewById(R.id.ctwInfo);
        // For example, location text X with code AAA and Y with code BBB gives "X (AAA)", then the
        // arrow separator, then "Y (BBB)".
        info.setText(departureInfo + " (" + departureIata + ")" + arrow + arrivalInfo + " (" + arrivalIata + ")");
    }
}
