/*
 * Builds the detail page for an other-type segment. It shows the first date under the icon and a
 * line with origin, an arrow and destination. When the segment ends on a different day from its
 * start, the last date is added after the destination. Shared segment data is filled last by
 * fillCtwCommonData.
 */
package net.minozo.android.evnelixMobile.gui.base.tripDetails;

import android.view.View;
import android.view.ViewGroup;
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

public class BaseCtwOtherSegmentPageFactory extends BaseSegmentPageFactory {
	
	public BaseCtwOtherSegmentPageFactory(BaseEvnelixActivity activity) {
		super(activity);
	}

	@Override
	public View page(int page, TripTypeSegment segment, TripType trip) {
		View layout = mActivity.getLayoutInflater().inflate(page, null);
		
		CtwOtherSegmentType ctwOther = segment.getCtwOther();
		
		TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(mActivity), (ViewGroup)layout);
		
		// Without a first date the date view is not set, so it keeps whatever the layout gives it.
		if (ctwOther.getFirstDate() != null) {
			((TextView)layout.findViewById(R.id.ctw_other_date)).setText(TripsUtil.getCtwOtherDate(ctwOther, mActivity.getTripDetailsDateFormat()));
		}
		
		Sentence ctwOtherLocation = new Sentence();
		// A missing origin or destination shows the NOT_AVAILABLE string, so both sides of the
		// arrow always have text.
		if (ctwOther.getOrigin() != null) {
			ctwOtherLocation.addWord(ctwOther.getOrigin());
		} else {
			ctwOtherLocation.addWord(mActivity.getString(R.string.NOT_AVAILABLE));
		}
		ctwOtherLocation.addWord("  " + TripsUtil.ARROW);
		if (ctwOther.getDestination() != null) {
			ctwOtherLocation.addWord(ctwOther.getDestination());
		} else {
			ctwOtherLocation.addWord(mActivity.getString(R.string.NOT_AVAILABLE));
		}
		// The last date is appended only when it is not on the same day as the first. The text is
		// " (" plus the on_in_front_date string, the formatted last date and ")".
		if (TripsUtil.areDatesInTheSameDay(segment.getCtwOther().getFirstDate(), segment.getCtwOther().getLastDate()) == false) {
			ctwOtherLocation.addWord(" (" + mActivity.getString(R.string.on_in_front_date) + " " +
				TripsUtil.getCtwOtherLastDate(segment.getCtwOther(), mActivity.getTripDetailsDateFormat()) + ")");
		}
		
		((TextView)layout.findViewById(R.id.ctw_other_information_location)).setText(ctwOtherLocation.toString());
		
		fillCtwCommonData(segment, layout, trip);
		
		return layout;
	}
}
