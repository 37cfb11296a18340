/*
 * Builds the detail page for a flight segment. The date under the icon comes from the departure
 * when it has a date-time, and otherwise from the arrival. A one-line route is then built as a
 * Sentence: departure time, place and IATA code, an arrow, then the same parts for the arrival.
 * Data common to all such segments is filled last through the base class's fillCtwCommonData.
 */
package net.minozo.android.evnelixMobile.gui.base.tripDetails;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CtwFlightSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;
import net.minozo.android.evnelixMobile.framework.util.text.Sentence;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixActivity;
import net.minozo.android.evnelixMobile.gui.screen.trips.TripsUtil;

public class BaseCtwAirSegmentPageFactory extends BaseSegmentPageFactory {
	
	public BaseCtwAirSegmentPageFactory(BaseEvnelixActivity activity) {
		super(activity);
	}

	@Override
	public View page(int page, TripTypeSegment segment, TripType trip) {
		View layout = mActivity.getLayoutInflater().inflate(page, null);
		
		CtwFlightSegmentType ctwFlight = segment.getCtwFlight();
		
		TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(mActivity), (ViewGroup)layout);

		// Date below icon
		if ((segment.getCtwFlight().getDeparture() != null) && (segment.getCtwFlight().getDeparture().getDateTime() != null)) {
			((TextView)layout.findViewById(R.id.ctw_air_date)).setText(TripsUtil.getCtwEndPointDate(segment.getCtwFlight().getDeparture(), mActivity.getTripDetailsDateFormat()));
		} else {
			((TextView)layout.findViewById(R.id.ctw_air_date)).setText(TripsUtil.getCtwEndPointDate(segment.getCtwFlight().getArrival(), mActivity.getTripDetailsDateFormat()));
		}
		
		// Location information
		Sentence airLocation = new Sentence();
		// Each departure part is skipped when its data is missing, so a flight with no departure
		// still shows the arrow and the arrival parts.
		if (ctwFlight.getDeparture() != null) {
			if (ctwFlight.getDeparture().getDateTime() != null) {
				airLocation.addWord(TripsUtil.getCtwFlightDate(ctwFlight, mActivity.getTripDetailsTimeFormat()));
			}
			airLocation.addWord(TripsUtil.getCtwEndPointLocationString(ctwFlight.getDeparture()));
			if ((ctwFlight.getDeparture().getLocation() != null) && (ctwFlight.getDeparture().getLocation().getIataCode() != null)) {
				// The closing parenthesis is attached to the code and the opening one is passed as
				// the second argument, so the code appears parenthesised after the place name.
				airLocation.addWord(ctwFlight.getDeparture().getLocation().getIataCode() + ")", " (");
			}
			// The space before the arrow is added only when there is a departure part.
			airLocation.addWord(" ");
		}
		airLocation.addWord(TripsUtil.ARROW);
		if (ctwFlight.getArrival() != null) {
			if (ctwFlight.getArrival().getDateTime() != null) {
				// The arrival time comes from getCtwEndPointDate with the time format, while the
				// departure time above comes from getCtwFlightDate.
				airLocation.addWord(TripsUtil.getCtwEndPointDate(ctwFlight.getArrival(), mActivity.getTripDetailsTimeFormat()));
			}
			airLocation.addWord(TripsUtil.getCtwEndPointLocationString(ctwFlight.getArrival()));
			if ((ctwFlight.getArrival().getLocation() != null) && (ctwFlight.getArrival().getLocation().getIataCode() != null)) {
				airLocation.addWord(ctwFlight.getArrival().getLocation().getIataCode() + ")", " (");
			}
		}
		((TextView)layout.findViewById(R.id.ctw_air_information_location)).setText(airLocation.toString());
		
		fillCtwCommonData(segment, layout, trip);
		
		return layout;
	}
}
