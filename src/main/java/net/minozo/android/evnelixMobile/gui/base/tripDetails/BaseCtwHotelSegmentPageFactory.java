/*
 * Builds the detail page for a hotel segment. It shows one line with the formatted date and the
 * nights text, then the hotel title with its country name. Shared segment data is filled last by
 * fillCtwCommonData.
 */
package net.minozo.android.evnelixMobile.gui.base.tripDetails;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CtwHotelSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;
import net.minozo.android.evnelixMobile.framework.util.text.Sentence;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixActivity;
import net.minozo.android.evnelixMobile.gui.screen.trips.TripsUtil;

public class BaseCtwHotelSegmentPageFactory extends BaseSegmentPageFactory {
	
	public BaseCtwHotelSegmentPageFactory(BaseEvnelixActivity activity) {
		super(activity);
	}

	@Override
	public View page(int page, TripTypeSegment segment, TripType trip) {
		View layout = mActivity.getLayoutInflater().inflate(page, null);
		
		CtwHotelSegmentType ctwHotel = segment.getCtwHotel();
		
		TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(mActivity), (ViewGroup)layout);

		// Date
		Sentence ctwHotelDateAndNights = new Sentence();
		ctwHotelDateAndNights.addWord(TripsUtil.getCtwHotelDate(ctwHotel, mActivity.getTripDetailsDateFormat()));
		// The nights text may be empty, so it is checked before being added to the date line.
		String nightsString = TripsUtil.getCtwHotelSegmentNights(ctwHotel, mActivity);
		// With no nights text, an empty word is added. Otherwise ", " is passed as the second
		// argument, so the nights are set apart from the date, as in "date, nights".
		if(nightsString.equals("")) {
			ctwHotelDateAndNights.addWord(nightsString);
		} else {
			ctwHotelDateAndNights.addWord(nightsString, ", ");
		}
		((TextView)layout.findViewById(R.id.ctw_hotel_date_and_nights)).setText(ctwHotelDateAndNights.toString());
		
		// Hotel title
		((TextView)layout.findViewById(R.id.ctw_hotel_title)).setText(TripsUtil.getCtwHotelSegmentTextWithCountryName(ctwHotel));
		
		fillCtwCommonData(segment, layout, trip);
		
		return layout;
	}
}
