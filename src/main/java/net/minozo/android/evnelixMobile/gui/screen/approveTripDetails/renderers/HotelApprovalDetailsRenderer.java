package net.minozo.android.evnelixMobile.gui.screen.approveTripDetails.renderers;

import android.view.ViewGroup;

import java.text.Format;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.HotelSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixActivity;
import net.minozo.android.evnelixMobile.gui.screen.trips.TripsUtil;

/**
 * Renders a hotel segment with the check-in date, nights count and name, followed by the shared
 * travel policy and reservation blocks.
 */
public class HotelApprovalDetailsRenderer extends ApprovalDetailsRenderer {

    /**
     * Creates an instance of the HotelApprovalDetailsRenderer class.
     *
     * @param context       The context
     * @param tripSegment   the trip segment
     * @param trip          the trip
     * @param resourceLayout The layout of this renderer
     */
    public HotelApprovalDetailsRenderer(BaseEvnelixActivity context, TripTypeSegment tripSegment, TripType trip, int resourceLayout) {
        super(context, tripSegment, trip, resourceLayout);
    }

    /**
     * Renders the view.
     */
    @Override
    public void render() {
        Format formatterDate = activity.getTripDetailsDateFormat();
        HotelSegmentType hotelSegment = segment.getHotel();
        // set typeface to all views and sub views
        TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(activity), (ViewGroup) getView());
        String date = formatterDate.format(hotelSegment.getCheckInDate());
        // Example: a check-in date of "12 Mar" and nights text "2 nights" give "12 Mar, 2 nights".
        setText(getView(), R.id.dateNights, date + ", " 
        		+ TripsUtil.getHotelSegmentNights(activity.getContext(), segment.getHotel()));
        setText(getView(), R.id.name, hotelSegment.getName());
        // Travel policy is added before reservation info, so it appears first in the container.
        addTravelPolicy((ViewGroup) getView().findViewById(R.id.container));
        addReservationInfo((ViewGroup) getView().findViewById(R.id.container));
    }
}
