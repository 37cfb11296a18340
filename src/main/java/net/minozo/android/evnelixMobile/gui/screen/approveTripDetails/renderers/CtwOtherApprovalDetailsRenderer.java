/*
 * Fills the approval-details row of an "other" segment: it sets the generic icon and builds one
 * info line. Without a first date, the date view is left untouched and the line reads
 * not-available on both sides of the arrow. Otherwise it shows the date and an origin, arrow,
 * destination line, replacing a missing origin or destination with the not-available string. The
 * last date is added in brackets only when it is present and differs from the first date.
 */
package net.minozo.android.evnelixMobile.gui.screen.approveTripDetails.renderers;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CtwOtherSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;
import net.minozo.android.evnelixMobile.framework.util.text.Sentence;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixActivity;
import net.minozo.android.evnelixMobile.gui.screen.trips.TripsUtil;

public class CtwOtherApprovalDetailsRenderer extends ApprovalDetailsRenderer {

    public CtwOtherApprovalDetailsRenderer(BaseEvnelixActivity context, TripTypeSegment tripSegment, TripType trip, int resourceLayout) {
        super(context, tripSegment, trip, resourceLayout);
    }

    @Override
    public void render() {
        CtwOtherSegmentType ctwOtherSegment = segment.getCtwOther();

        // set typeface to all views and sub views
        TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(activity), (ViewGroup) getView());

        ImageView icon = (ImageView) getView().findViewById(R.id.ctwIcon);
        icon.setImageResource(R.drawable.booking_type_other);

        // Sentence collects the words of the info line; it is only read in the branches that have
        // a first date.
        Sentence sentence = new Sentence();

        if (ctwOtherSegment.getFirstDate() != null) {
            TextView date = (TextView) getView().findViewById(R.id.ctwDate);
            date.setText(TripsUtil.getCtwOtherDate(ctwOtherSegment, activity.getTripDetailsDateFormat()));
            // equals is called on the first date, which is non-null here; a null last date is
            // simply unequal and falls into the else branch.
            if (ctwOtherSegment.getFirstDate().equals(ctwOtherSegment.getLastDate())) {
                if (ctwOtherSegment.getOrigin() != null) {
                    sentence.addWord(ctwOtherSegment.getOrigin());
                } else {
                    sentence.addWord(getActivity().getString(R.string.NOT_AVAILABLE));
                }
                sentence.addWord(arrow);
                if (ctwOtherSegment.getDestination() != null) {
                    sentence.addWord(ctwOtherSegment.getDestination());
                } else {
                    sentence.addWord(getActivity().getString(R.string.NOT_AVAILABLE));
                }
                TextView info = (TextView) getView().findViewById(R.id.ctwInfo);
                info.setText(sentence.toString());

            } else {
                if (ctwOtherSegment.getOrigin() != null) {
                    sentence.addWord(ctwOtherSegment.getOrigin());
                } else {
                    sentence.addWord(getActivity().getString(R.string.NOT_AVAILABLE));
                }
                sentence.addWord(arrow);
                if (ctwOtherSegment.getDestination() != null) {
                    sentence.addWord(ctwOtherSegment.getDestination());
                } else {
                    sentence.addWord(getActivity().getString(R.string.NOT_AVAILABLE));
                }
                // Reached with a null last date when only the first date is set; the line then
                // ends at the destination with no bracketed date.
                if (ctwOtherSegment.getLastDate() != null) {
                    // The closing bracket is appended to the date text, while " (" is passed to
                    // addWord as its second argument.
                    sentence.addWord(TripsUtil.getCtwOtherLastDate(ctwOtherSegment, activity.getTripDetailsDateFormat()) + ")", " (");
                }
                TextView info = (TextView) getView().findViewById(R.id.ctwInfo);
                info.setText(sentence.toString());
            }
        } else {
            // Without a first date, the line is built by plain string concatenation as
            // not-available, arrow, not-available.
            TextView info = (TextView) getView().findViewById(R.id.ctwInfo);
            info.setText(getActivity().getString(R.string.NOT_AVAILABLE) + arrow + getActivity().getString(R.string.NOT_AVAILABLE));
        }

    }
}
