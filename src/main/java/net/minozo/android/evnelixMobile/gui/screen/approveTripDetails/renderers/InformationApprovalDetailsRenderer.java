/*
 * Fills the trip-level information block on the approval details screen: the approval deadline as
 * date and time, who the trip is booked for, and a reason taken from the approval or else the trip
 * purpose. It shows an additional fares entry only when the trip carries approval information and
 * tints that entry's icon with the trips colour. Tapping the entry sends a message asking for the
 * additional fares screen. The deadline and reason views keep their layout text when their values
 * are missing.
 */
package net.minozo.android.evnelixMobile.gui.screen.approveTripDetails.renderers;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlTripTypeTraveler;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;
import net.minozo.android.evnelixMobile.framework.message.Message;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixActivity;
import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;
import net.minozo.android.evnelixMobile.message.UserMessageType;

public class InformationApprovalDetailsRenderer extends ApprovalDetailsRenderer {

    /**
     * Creates an instance of the InformationApprovalDetailsRenderer class.
     *
     * @param context        The context
     * @param tripSegment    the trip segment
     * @param trip           the trip
     * @param resourceLayout The layout of this renderer
     */
    public InformationApprovalDetailsRenderer(BaseEvnelixActivity context, TripTypeSegment tripSegment, TripType trip, int resourceLayout) {
        super(context, tripSegment, trip, resourceLayout);
    }

    /**
     * Renders the view.
     */
    @Override
    public void render() {
        // Both formatters use the device's configured locale instead of the activity's trip
        // details formats. A deadline therefore shows as a two-digit day, abbreviated month name
        // and four-digit year, then a comma and 24-hour time such as 14:30.
        Format formatterDate = new SimpleDateFormat("dd MMM yyyy", activity.getResources().getConfiguration().locale);
        SimpleDateFormat formatterTime = new SimpleDateFormat("HH:mm", activity.getResources().getConfiguration().locale);
        // With no trip or no approval, none of the deadline, booked-for or reason views is
        // touched.
        if (trip != null && trip.getApproval() != null) {
            if (trip.getApproval().getDeadline() != null) {
                Date deadlineDate = trip.getApproval().getDeadline();
                String deadline = formatterDate.format(deadlineDate) + ", " + formatterTime.format(deadlineDate);
                TextView deadLineView = (TextView) getView().findViewById(R.id.deadline);
                deadLineView.setText(deadline);
            }

            String bookedFor = XmlTripTypeTraveler.getBookedFor(activity, trip.getTravelers());
            TextView bookedForView = (TextView) getView().findViewById(R.id.booked_for);
            bookedForView.setText(bookedFor);

            // The approval reason wins when non-empty. An empty reason counts as missing, so the
            // trip purpose is used instead; with neither, the view keeps its layout text.
            if (trip.getApproval().getReason() != null && trip.getApproval().getReason().length() > 0) {
                TextView tripReason = (TextView) getView().findViewById(R.id.reason_for_trip);
                tripReason.setText(trip.getApproval().getReason());
            }else if (trip.getPurpose() != null && trip.getPurpose().length() > 0){
            	TextView tripReason = (TextView) getView().findViewById(R.id.reason_for_trip);
                tripReason.setText(trip.getPurpose());
            }
        }
        // Additional Fare
        LinearLayout additionalFaresContainer = (LinearLayout) getView().findViewById(R.id.additionalFaresContainer);
        if (trip != null && trip.getApprovalInformation() != null) {
            ImageView iconChecked = (ImageView) additionalFaresContainer.findViewById(R.id.additionalFaresIcon);
            // The icon variant follows the lightness of the trips colour: a light colour gets the
            // dark icon, otherwise the white one, and MULTIPLY then tints it with that colour.
            int color = ColorUtil.getColor(activity, SystemSettingsResponseTypeType.TRIPS);
            if (ColorUtil.isColorLight(color)) {
                iconChecked.setImageResource(R.drawable.ic_additional_fares_dark);
            } else {
                iconChecked.setImageResource(R.drawable.ic_additional_fares_white);
            }
            iconChecked.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            additionalFaresContainer.setVisibility(View.VISIBLE);
            additionalFaresContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The approval information is read from the trip when the user taps, not when
                    // render runs.
                    Message message = new Message(UserMessageType.SHOW_ADDITIONAL_FARES_SCREEN, activity, trip.getApprovalInformation());
                    EvnelixMobileApplication.sendMessage(message);
                }
            });
        } else {
            // Hidden whenever trip is null or has no approval information, independently of the
            // approval block above.
            additionalFaresContainer.setVisibility(View.GONE);
        }
    }
}
