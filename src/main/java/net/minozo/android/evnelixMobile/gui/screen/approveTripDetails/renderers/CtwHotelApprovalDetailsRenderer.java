/*
 * Fills the approval-details row of a hotel segment. It applies the app typeface, writes one line
 * with the stay date and the number of nights, and sets the hotel icon. It then shows a hotel
 * title taken from the segment's location or, failing that, its place.
 */
package net.minozo.android.evnelixMobile.gui.screen.approveTripDetails.renderers;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CtwHotelSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixActivity;
import net.minozo.android.evnelixMobile.gui.screen.trips.TripsUtil;

public class CtwHotelApprovalDetailsRenderer extends ApprovalDetailsRenderer {

    public CtwHotelApprovalDetailsRenderer(BaseEvnelixActivity context, TripTypeSegment tripSegment, TripType trip, int resourceLayout) {
        super(context, tripSegment, trip, resourceLayout);
    }

    @Override
    public void render() {
        CtwHotelSegmentType ctwHotelSegment = segment.getCtwHotel();

        // set typeface to all views and sub views
        TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(activity), (ViewGroup) getView());

        TextView dateNights = (TextView) getView().findViewById(R.id.ctwDate);
        String date = TripsUtil.getCtwHotelDate(ctwHotelSegment, activity.getTripDetailsDateFormat());
        // The nights text needs the activity as well as the segment, both passed to the helper.
        String nights = TripsUtil.getCtwHotelSegmentNights(ctwHotelSegment, activity);
        // Date and nights are joined with a comma, so date text D and nights text N show as "D,
        // N".
        dateNights.setText(date + ", " + nights);

        ImageView icon = (ImageView) getView().findViewById(R.id.ctwIcon);
        icon.setImageResource(R.drawable.booking_type_ctw_hotel);

        // Starts empty so the info line shows nothing when neither location nor place is set;
        // location wins when both are present.
        String hotelTitle = "";
        if (ctwHotelSegment.getLocation() != null) {
            hotelTitle = ctwHotelSegment.getLocation().getName();
        } else if (ctwHotelSegment.getPlace() != null) {
            hotelTitle = ctwHotelSegment.getPlace().getName();
        }

        TextView info = (TextView) getView().findViewById(R.id.ctwInfo);
        info.setText(hotelTitle);
    }
}
