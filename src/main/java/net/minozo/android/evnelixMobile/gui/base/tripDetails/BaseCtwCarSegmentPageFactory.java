/*
 * Builds the detail page for a car segment in one of two shapes. For My Driver bookings, as
 * decided by TripsUtil.isCtwMyDriver, there is a single icon and the drop-off views are hidden.
 * The drop-off time and place are then appended to the pick-up line after an arrow. Other bookings
 * get separate pick-up and return icons, each with its own date and location line. Common segment
 * data is filled last by fillCtwCommonData.
 */
package net.minozo.android.evnelixMobile.gui.base.tripDetails;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CtwCarSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;
import net.minozo.android.evnelixMobile.framework.util.text.Sentence;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixActivity;
import net.minozo.android.evnelixMobile.gui.screen.trips.TripsUtil;

public class BaseCtwCarSegmentPageFactory extends BaseSegmentPageFactory {
	
	public BaseCtwCarSegmentPageFactory(BaseEvnelixActivity activity) {
		super(activity);
	}

	@Override
	public View page(int page, TripTypeSegment segment, TripType trip) {
		View layout = mActivity.getLayoutInflater().inflate(page, null);
		
		CtwCarSegmentType ctwCar = segment.getCtwCar();
		
		TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(mActivity), (ViewGroup)layout);
		
		// My Driver bookings show a single icon without drop off details
		if (TripsUtil.isCtwMyDriver(segment, trip)) {
			((ImageView)layout.findViewById(R.id.ctw_car_pick_up_icon)).setImageResource(R.drawable.booking_type_ctw_my_driver);
			// Hiding the drop-off icon, date and location is what makes My Driver a single-line
			// page; that data moves onto the pick-up line.
			layout.findViewById(R.id.ctw_car_drop_off_icon).setVisibility(View.GONE);
			layout.findViewById(R.id.ctw_car_drop_off_date).setVisibility(View.GONE);
			layout.findViewById(R.id.ctw_car_drop_off_inforation_location).setVisibility(View.GONE);
		} else {
			((ImageView)layout.findViewById(R.id.ctw_car_pick_up_icon)).setImageResource(R.drawable.booking_type_ctw_car);
			((ImageView)layout.findViewById(R.id.ctw_car_drop_off_icon)).setImageResource(R.drawable.booking_type_ctw_car_return);
		}
		
		// Pickup date below icon
		((TextView)layout.findViewById(R.id.ctw_car_pick_up_date)).setText(TripsUtil.getCtwCarPickupDate(ctwCar, mActivity.getTripDetailsDateFormat()));
		
		// Pickup Location information
		Sentence ctwRentalCarPickUpLocation = new Sentence();
		// The pick-up time is added only when the pick-up has a date-time; the location is always
		// added.
		if (ctwCar.getPickUp().getDateTime() != null) {
			ctwRentalCarPickUpLocation.addWord(TripsUtil.getCtwCarPickupDate(segment.getCtwCar(), mActivity.getTripDetailsTimeFormat()));
		}
		ctwRentalCarPickUpLocation.addWord(TripsUtil.getCtwCarRentalEndPointLocationString(ctwCar.getPickUp()));
		
		// The pick-up text view is filled only after this branch, because the My Driver case keeps
		// appending to the same Sentence.
		if (TripsUtil.isCtwMyDriver(segment, trip)) {
			ctwRentalCarPickUpLocation.addWord("  " + TripsUtil.ARROW);
			
			// Drop off time and location appended to the pickup information
			if (ctwCar.getDropOff().getDateTime() != null) {
				ctwRentalCarPickUpLocation.addWord(TripsUtil.getCtwCarDropOffDate(segment.getCtwCar(), mActivity.getTripDetailsTimeFormat()));
			}
			ctwRentalCarPickUpLocation.addWord(TripsUtil.getCtwCarRentalEndPointLocationString(ctwCar.getDropOff()));
			// The drop-off date is added only when it falls on a different day from the pick-up.
			// For example, a pick-up one evening and a drop-off the next morning add " (" plus the
			// on_in_front_date string, the formatted drop-off date and ")".
			if (TripsUtil.areDatesInTheSameDay(segment.getCtwCar().getPickUp().getDateTime(), segment.getCtwCar().getDropOff().getDateTime()) == false) {
				ctwRentalCarPickUpLocation.addWord(" (" + mActivity.getString(R.string.on_in_front_date) + " " + TripsUtil.getCtwCarDropOffDate(segment.getCtwCar(), mActivity.getTripDetailsDateFormat()) + ")");
			}
		} else {
			// Drop off date below 2nd icon
			((TextView)layout.findViewById(R.id.ctw_car_drop_off_date)).setText(TripsUtil.getCtwCarDropOffDate(ctwCar, mActivity.getTripDetailsDateFormat()));
			
			// Drop off Location information
			Sentence ctwRentalCarDropOffLocation = new Sentence();
			// Non-My Driver bookings get their own drop-off line, built like the pick-up one: time
			// when there is a date-time, then location.
			if (ctwCar.getDropOff().getDateTime() != null) {
				ctwRentalCarDropOffLocation.addWord(TripsUtil.getCtwCarDropOffDate(segment.getCtwCar(), mActivity.getTripDetailsTimeFormat()));
			}
			ctwRentalCarDropOffLocation.addWord(TripsUtil.getCtwCarRentalEndPointLocationString(ctwCar.getDropOff()));
			((TextView)layout.findViewById(R.id.ctw_car_drop_off_inforation_location)).setText(ctwRentalCarDropOffLocation.toString());
		}
		
		((TextView)layout.findViewById(R.id.ctw_car_pick_up_information_location)).setText(ctwRentalCarPickUpLocation.toString());
		
		fillCtwCommonData(segment, layout, trip);
		
		return layout;
	}
}
