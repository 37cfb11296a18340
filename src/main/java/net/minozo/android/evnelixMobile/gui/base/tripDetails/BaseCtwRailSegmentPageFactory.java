/*
 * Builds the detail page for a rail segment. The formatted date goes under the icon, and a
 * Sentence route follows: departure time and place with country, an arrow, then arrival time and
 * place with country. Either side is left out when its endpoint is missing. Shared segment data is
 * filled last by fillCtwCommonData.
 */
package net.minozo.android.evnelixMobile.gui.base.tripDetails;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CtwRailSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;
import net.minozo.android.evnelixMobile.framework.util.text.Sentence;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixActivity;
import net.minozo.android.evnelixMobile.gui.screen.trips.TripsUtil;

public class BaseCtwRailSegmentPageFactory extends BaseSegmentPageFactory {
	
	public BaseCtwRailSegmentPageFactory(BaseEvnelixActivity activity) {
		super(activity);
	}

	@Override
	public View page(int page, TripTypeSegment segment, TripType trip) {
		View layout = mActivity.getLayoutInflater().inflate(page, null);
		
		CtwRailSegmentType ctwRail = segment.getCtwRail();
		
		TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(mActivity), (ViewGroup)layout);
		
		// Date below icon
		((TextView)layout.findViewById(R.id.ctw_rail_date)).setText(TripsUtil.getCtwRailDate(segment.getCtwRail(), mActivity.getTripDetailsDateFormat()));
		
		// Location information
		Sentence railLocation = new Sentence();
		if (ctwRail.getDeparture() != null) {
			if (ctwRail.getDeparture().getDateTime() != null) {
				// The departure time uses getCtwRailDate with the time format, the same helper
				// that gives the icon date with the date format.
				railLocation.addWord(TripsUtil.getCtwRailDate(ctwRail, mActivity.getTripDetailsTimeFormat()));
			}
			railLocation.addWord(TripsUtil.getCtwEndPointLocationWithCountryString(ctwRail.getDeparture()));
			// This space goes before the arrow and appears only when there is a departure part.
			railLocation.addWord(" ");
		}
		railLocation.addWord(TripsUtil.ARROW);
		if (ctwRail.getArrival() != null) {
			if (ctwRail.getArrival().getDateTime() != null) {
				// The arrival time comes from getCtwEndPointDate on the arrival endpoint, and only
				// when that endpoint has a date-time.
				railLocation.addWord(TripsUtil.getCtwEndPointDate(ctwRail.getArrival(), mActivity.getTripDetailsTimeFormat()));
			}
			railLocation.addWord(TripsUtil.getCtwEndPointLocationWithCountryString(ctwRail.getArrival()));
		}
		((TextView)layout.findViewById(R.id.ctw_rail_information_location)).setText(railLocation.toString());
		
		fillCtwCommonData(segment, layout, trip);
		
		return layout;
	}
}
