/*
 * Builds the detail page for a car segment in the MyDriver layout. The page has a pick-up section
 * and a drop-off section, each showing a date, a time, a location name, optional extra location
 * info and a map listener, followed by company name, car type and logo. Private helpers turn a
 * CarRentalEndPointType into display strings using Sentence, and into a click listener that
 * prefers an airport over a station place. Drop-off date and time are filled in but then hidden.
 */
package net.minozo.android.evnelixMobile.gui.base.tripDetails;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CarRentalEndPointType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CarSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;
import net.minozo.android.evnelixMobile.framework.gui.decorator.MyDriverCarTypeDecorator;
import net.minozo.android.evnelixMobile.framework.gui.decorator.TextDecorator;
import net.minozo.android.evnelixMobile.framework.util.text.Sentence;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;
import net.minozo.android.evnelixMobile.gui.Pictures;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixActivity;
import net.minozo.android.evnelixMobile.gui.screen.tripDetails.common.LocationHipperLinkListener;

public class BaseMyDriverSegmentPageFactory extends BaseSegmentPageFactory {

	public BaseMyDriverSegmentPageFactory(BaseEvnelixActivity activity) {
		super(activity);
	}

	@Override
	public View page(int layout, TripTypeSegment segment, TripType trip) {
		View page = (View) mActivity.getLayoutInflater().inflate(layout, null);
		TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(mActivity), (ViewGroup)page);

		// The segment's car, and its pick-up and drop-off end points, are dereferenced without
		// null checks, so they must be present.
		CarSegmentType myDriver = segment.getCar();

		// Mydriver pick-up section
		final CarRentalEndPointType myDriverPickUp = myDriver.getPickUp();
		// Car pick-up date
		((TextView) page.findViewById(R.id.mydriver_pickup_date)).setText(getDate(myDriverPickUp));
		// Car pick-up time
		((TextView) page.findViewById(R.id.mydriver_pickup_time)).setText(getTime(myDriverPickUp));
		// Car pick-up location
		TextView pickUpLocation = ((TextView) page.findViewById(R.id.mydriver_pickup_location));
		// The location string may combine airport and station parts when both flags are set on the
		// end point.
		pickUpLocation.setText(getLocation(myDriverPickUp));
		if (canShowMap()) {
			// getOnClickListener builds a separate listener for the label and for the icon. It can
			// return null when the end point has neither a station place nor an airport, which
			// leaves the views without a click action.
			pickUpLocation.setOnClickListener(getOnClickListener(myDriverPickUp, trip));
			page.findViewById(R.id.imagePickupLocation).setOnClickListener(getOnClickListener(myDriverPickUp, trip));
		} else
			page.findViewById(R.id.imagePickupLocation).setVisibility(View.GONE);
		// Car pick-up additional location information
		String pickUpLocationInfo = getLocationInfo(myDriverPickUp);
		// When getLocationInfo yields an empty string, the info row is collapsed instead of
		// showing blank text.
		if (!pickUpLocationInfo.equals("")) {
			((TextView) page.findViewById(R.id.mydriver_pickup_location_info)).setText(pickUpLocationInfo);
		} else {
			page.findViewById(R.id.mydriver_pickup_location_info).setVisibility(View.GONE);
		}

		// Mydriver drop-off section
		final CarRentalEndPointType myDriverDropOff = myDriver.getDropOff();
		// Car drop-off date
		((TextView) page.findViewById(R.id.mydriver_dropoff_date)).setText(getDate(myDriverDropOff));
		// The drop-off date is filled but then removed from the layout with GONE.
		page.findViewById(R.id.mydriver_dropoff_date).setVisibility(View.GONE);
		// Car drop-off time
		((TextView) page.findViewById(R.id.mydriver_dropoff_time)).setText(getTime(myDriverDropOff));
		// The drop-off time uses INVISIBLE rather than GONE, so it is hidden but still takes its
		// space in the layout.
		page.findViewById(R.id.mydriver_dropoff_time).setVisibility(View.INVISIBLE);
		// Car drop-off location
		TextView returnLocation = ((TextView) page.findViewById(R.id.mydriver_dropoff_location));
		returnLocation.setText(getLocation(myDriverDropOff));
		if (canShowMap()) {
			returnLocation.setOnClickListener(getOnClickListener(myDriverDropOff, trip));
			page.findViewById(R.id.imageArrivalLocation).setOnClickListener(getOnClickListener(myDriverDropOff, trip));
		} else
			page.findViewById(R.id.imageArrivalLocation).setVisibility(View.GONE);
		// Car drop-off location info
		String dropOffLocationInfo = getLocationInfo(myDriverDropOff);
		if (!dropOffLocationInfo.equals("")) {
			((TextView) page.findViewById(R.id.mydriver_dropoff_location_info)).setText(dropOffLocationInfo);
		} else {
			page.findViewById(R.id.mydriver_dropoff_location_info).setVisibility(View.GONE);
		}

		// Car company data
		if (myDriver.getCarCompany() != null && myDriver.getCarCompany().getCode() != null) {
			((TextView) page.findViewById(R.id.companyName)).setText(myDriver.getCarCompany().getName());
			// The car type text comes from the car group code, rendered by
			// MyDriverCarTypeDecorator with the activity's context. Only the company and its code
			// are checked before this block runs.
			TextDecorator decoratorCarCode = new MyDriverCarTypeDecorator(myDriver.getCarGroup().getCode());
			((TextView) page.findViewById(R.id.companyCode)).setText(decoratorCarCode.decorate(mActivity.getContext()));

			// The logo is looked up by company code; if no asset bitmap exists, the companyLogo
			// view keeps its layout default.
			String carProviderPictureName = Pictures.getCarPictureName(mActivity, myDriver.getCarCompany().getCode());
			Bitmap bitmap = Pictures.loadAssetsBitmap(mActivity, carProviderPictureName);
			if (bitmap != null) {
				ImageView logo = (ImageView) page.findViewById(R.id.companyLogo);
				logo.setImageBitmap(bitmap);
			}
		}
		return page;
	}

	/**
	 * Returns null when maps are disabled, or when the end point has neither a station place nor
	 * an airport. A station place maps to its parent location if it has one. Otherwise a new
	 * LocationType is built, copying the place's coordinates, contact, country and name. The
	 * listener label is always the station place name, even when the parent location is used.
	 * Because the airport check comes afterward, an airport replaces any station listener.
	 */
	private View.OnClickListener getOnClickListener(CarRentalEndPointType endPoint, TripType trip) {
		View.OnClickListener result = null;

		if (canShowMap()) {

			if (endPoint.getStationPlaceType() != null) {
				LocationType locationType;
				if (endPoint.getStationPlaceType().getParentLocation() != null)
					locationType = endPoint.getStationPlaceType().getParentLocation();
				else {
					locationType = new LocationType();
					locationType.setCoordinates(endPoint.getStationPlaceType().getCoordinates());
					locationType.setContact(endPoint.getStationPlaceType().getContact());
					locationType.setCountry(endPoint.getStationPlaceType().getCountry());
					locationType.setName(endPoint.getStationPlaceType().getName());
				}
				result = new LocationHipperLinkListener(locationType, endPoint.getStationPlaceType().getName(),
						3, trip);
			}

			// An airport takes precedence over a station
			if (endPoint.getAirport() != null)
				result = new LocationHipperLinkListener(endPoint.getAirport(), endPoint.getAirport().getName(),
						3, trip);

		}

		return result;
	}

	private String getLocation(CarRentalEndPointType endPoint) {
		Sentence sentence = new Sentence();
		// The airport part needs the airport object, the ifAirport flag and a name. The IATA code
		// is appended in parentheses when present, giving for example "Airport name (ABC)".
		if (endPoint.getAirport() != null && endPoint.ifAirport() && endPoint.getAirport().getName() != null) {
			sentence.addWord(endPoint.getAirport().getName());
			if (endPoint.getAirport().getIataCode() != null)
				sentence.addWord("(" + endPoint.getAirport().getIataCode() + ")");
		}
		// The station part takes its name from the station place, but its code from the end
		// point's station code.
		if (endPoint.ifStation() && endPoint.getStationPlaceType() != null) {
			sentence.addWord(endPoint.getStationPlaceType().getName());
			if (endPoint.getStationCode() != null)
				sentence.addWord("(" + endPoint.getStationCode() + ")");
		}
		return sentence.toString();
	}

	private String getLocationInfo(CarRentalEndPointType endPoint) {
		Sentence sentence = new Sentence();
		// For airports, the parent location name comes first, then the country name passed with a
		// ", " separator. Each of the two parts is added only when its own null checks pass.
		if (endPoint.ifAirport() && endPoint.getAirport() != null && endPoint.getAirport().getParentLocation() != null
				&& endPoint.getAirport().getParentLocation().getName() != null)
			sentence.addWord(endPoint.getAirport().getParentLocation().getName());
		if (endPoint.ifAirport() && endPoint.getAirport() != null && endPoint.getAirport().getCountry() != null)
			sentence.addWord(endPoint.getAirport().getCountry().getName(), ", ");
		// For stations, both name and country come from the station place's parent location.
		// Nothing is added when that parent is null, even if the place itself has a country.
		if (endPoint.ifStation() && endPoint.getStationPlaceType() != null && endPoint.getStationPlaceType().getParentLocation() != null) {
			sentence.addWord(endPoint.getStationPlaceType().getParentLocation().getName());
			if (endPoint.getStationPlaceType().getParentLocation().getCountry() != null)
				sentence.addWord(endPoint.getStationPlaceType().getParentLocation().getCountry().getName(), ", ");
		}
		return sentence.toString();
	}

	private String getTime(CarRentalEndPointType endPoint) {
		// The time and date helpers format the same end point dateTime with different formats from
		// the activity, with no null check on the value.
		return mActivity.getTripDetailsTimeFormat().format(endPoint.getDateTime());
	}

	private String getDate(CarRentalEndPointType endPoint) {
		return mActivity.getTripDetailsDateFormat().format(endPoint.getDateTime());
	}
}
