/*
 * Fills the approval-details view of a car segment, which has two rows: pick-up and drop-off. Each
 * row gets a date from TripsUtil and an icon chosen by whether TripsUtil.isCtwMyDriver reports a
 * my-driver booking. Each also gets an info line that puts the time in bold before the location.
 * The pick-up row always uses the pick-up endpoint and the drop-off row always uses the drop-off
 * endpoint.
 */
package net.minozo.android.evnelixMobile.gui.screen.approveTripDetails.renderers;

import android.text.Html;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CtwCarSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixActivity;
import net.minozo.android.evnelixMobile.gui.screen.trips.TripsUtil;

public class CtwCarApprovalDetailsRenderer extends ApprovalDetailsRenderer {

    public CtwCarApprovalDetailsRenderer(BaseEvnelixActivity context, TripTypeSegment tripSegment, TripType trip, int resourceLayout) {
        super(context, tripSegment, trip, resourceLayout);
    }

    @Override
    public void render() {
        CtwCarSegmentType ctwCarSegment = segment.getCtwCar();

        // set typeface to all views and sub views
        TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(activity), (ViewGroup) getView());

        // Both date rows use the activity's trip details date format.
        TextView dateDeparture = (TextView) getView().findViewById(R.id.ctwDateDeparture);
        dateDeparture.setText(TripsUtil.getCtwCarPickupDate(ctwCarSegment, activity.getTripDetailsDateFormat()));

        TextView dateArrival = (TextView) getView().findViewById(R.id.ctwDateArrival);
        dateArrival.setText(TripsUtil.getCtwCarDropOffDate(ctwCarSegment, activity.getTripDetailsDateFormat()));

        // The pick-up and return icons switch together, so the two rows never mix my-driver and
        // car icons.
        if (TripsUtil.isCtwMyDriver(segment, trip)) {
            ImageView iconDeparture = (ImageView) getView().findViewById(R.id.ctwIconDeparture);
            iconDeparture.setImageResource(R.drawable.booking_type_ctw_my_driver);

            ImageView iconArrival = (ImageView) getView().findViewById(R.id.ctwIconArrival);
            iconArrival.setImageResource(R.drawable.booking_type_ctw_mydriver_return);
        } else {
            ImageView iconDeparture = (ImageView) getView().findViewById(R.id.ctwIconDeparture);
            iconDeparture.setImageResource(R.drawable.booking_type_ctw_car);

            ImageView iconArrival = (ImageView) getView().findViewById(R.id.ctwIconArrival);
            iconArrival.setImageResource(R.drawable.booking_type_ctw_car_return);
        }

        // The pick-up date helper is reused here with the time format instead of the date format
        // to get the time text.
        String time = TripsUtil.getCtwCarPickupDate(ctwCarSegment, activity.getTripDetailsTimeFormat());
        String location = TripsUtil.getCtwCarRentalEndPointLocationString(ctwCarSegment.getPickUp());
        TextView infoDeparture = (TextView) getView().findViewById(R.id.ctwInfoDeparture);
        // Html.fromHtml turns the strong tags into bold styling, so only the time is bold and the
        // location after the space stays plain.
        infoDeparture.setText(Html.fromHtml("<strong>" + time + "</strong> " + location));

        // The drop-off row repeats the same steps with the drop-off date and endpoint, reusing the
        // two local variables.
        time = TripsUtil.getCtwCarDropOffDate(ctwCarSegment, activity.getTripDetailsTimeFormat());
        location = TripsUtil.getCtwCarRentalEndPointLocationString(ctwCarSegment.getDropOff());
        TextView infoArrival = (TextView) getView().findViewById(R.id.ctwInfoArrival);
        infoArrival.setText(Html.fromHtml("<strong>" + time + "</strong> " + location));
    }
}
