/*
 * Fills the approval-details view of a cloud service segment. It takes the cloud service part of
 * the trip segment and applies the app typeface to the whole view tree. It writes the formatted
 * delivery date, start time, name and description into their text views, then adds the travel
 * policy and reservation blocks to the layout's container.
 */
package net.minozo.android.evnelixMobile.gui.screen.approveTripDetails.renderers;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.text.Format;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlCloudServiceSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CloudServiceSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixActivity;

public class CloudServiceApprovalDetailsRenderer extends ApprovalDetailsRenderer {

    /**
     * Creates an instance of the CloudServiceApprovalDetailsRenderer class.
     *
     * @param context       The context
     * @param tripSegment   the trip segment
     * @param trip          the trip
     * @param resourceLayout The layout of this renderer
     */
    public CloudServiceApprovalDetailsRenderer(BaseEvnelixActivity context, TripTypeSegment tripSegment, TripType trip, int resourceLayout) {
        super(context, tripSegment, trip, resourceLayout);
    }

    /**
     * Renders the view.
     */
    @Override
    public void render() {
        Format formatterDate = activity.getTripDetailsDateFormat();
        // Every step below dereferences this value, so the segment must carry cloud service data.
        CloudServiceSegmentType cloudServiceSegment = segment.getCloudService();
        // set typeface to all views and sub views
        TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(activity), (ViewGroup) getView());
        // The date comes from the delivery date, while the time on the next line comes from
        // XmlCloudServiceSegmentType.getStartDate; each is formatted with its own activity format.
        setText(getView(), R.id.departureDate, formatterDate.format(cloudServiceSegment.getDeliveryDate()));
        setText(getView(), R.id.appcloud_departure_time, activity.getTripDetailsTimeFormat().format(XmlCloudServiceSegmentType.getStartDate(cloudServiceSegment)));
        setText(getView(), R.id.appcloud_departure_text, cloudServiceSegment.getName());
        setText(getView(), R.id.appcloud_description, cloudServiceSegment.getDescription());
        // The layout must hold a LinearLayout with id container, or the cast fails; travel policy
        // is added to it before reservation info.
        LinearLayout container = (LinearLayout) getView().findViewById(R.id.container);
        addTravelPolicy(container);
        addReservationInfo(container);

    }
}
