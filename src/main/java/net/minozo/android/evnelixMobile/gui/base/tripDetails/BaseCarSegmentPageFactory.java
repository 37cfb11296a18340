/*
 * Builds the detail page for a car rental segment. page inflates the given layout and applies the
 * custom typeface. It fills pick-up and drop-off date, time, location name and details, the rental
 * company name and logo, and a one-line rental description. Location text comes from the
 * endpoint's airport or station, guarded by the endpoint's ifAirport and ifStation flags, and map
 * listeners are attached only when canShowMap allows. getRentalType joins car description fields,
 * included services and the mileage text from getLimitInfo into one comma-separated string.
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
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CarSegmentTypeChoice;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CarSegmentTypePer;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CarSegmentTypeUnit;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;
import net.minozo.android.evnelixMobile.framework.util.text.Sentence;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;
import net.minozo.android.evnelixMobile.gui.Pictures;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixActivity;
import net.minozo.android.evnelixMobile.gui.screen.tripDetails.common.LocationHipperLinkListener;

public class BaseCarSegmentPageFactory extends BaseSegmentPageFactory {
	
	public BaseCarSegmentPageFactory(BaseEvnelixActivity activity) {
		super(activity);
	}

	@Override
	public View page(int layout, TripTypeSegment segment, TripType trip) {
		View page = null;
		
		page = mActivity.getLayoutInflater().inflate(layout, null);
		
		TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(mActivity), (ViewGroup) page );
		
		CarSegmentType car = segment.getCar();
		
		// The pick-up block and the drop-off block below fill matching views, each from its own
		// endpoint.
		CarRentalEndPointType carPickup = car.getPickUp();
		((TextView) page.findViewById(R.id.pickupDate)).setText(getDate(carPickup));
		((TextView) page.findViewById(R.id.pickupTime)).setText(getTime(carPickup));
		TextView pickupLocation = (TextView) page.findViewById(R.id.pickupLocation);
		pickupLocation.setText( getLocation(carPickup) );
		// Without maps the location icon is hidden, while the location text stays but gets no
		// listener.
		if (canShowMap()) {
			pickupLocation.setOnClickListener(getOnClickListener(carPickup, trip));
			page.findViewById(R.id.imagePickupLocation).setOnClickListener(getOnClickListener(carPickup, trip));
		} else {
			page.findViewById(R.id.imagePickupLocation).setVisibility(View.GONE);
		}
		((TextView) page.findViewById(R.id.pickupLocationInfo)).setText( getLocationInfo(carPickup) );
		
		CarRentalEndPointType carReturn = car.getDropOff();
		((TextView) page.findViewById(R.id.returnDate)).setText(getDate(carReturn));
		((TextView) page.findViewById(R.id.returnTime)).setText(getTime(carReturn));
		TextView returnLocation = (TextView) page.findViewById(R.id.returnLocation);
		returnLocation.setText( getLocation(carReturn) );
		if (canShowMap()) {
			returnLocation.setOnClickListener(getOnClickListener(carReturn, trip));
			page.findViewById(R.id.imageArrivalLocation).setOnClickListener(getOnClickListener(carReturn, trip));
		} else {
			page.findViewById(R.id.imageArrivalLocation).setVisibility(View.GONE);
		}
		
		((TextView) page.findViewById(R.id.returnLocationInfo)).setText( getLocationInfo(carReturn) );
		
		// Company name and logo are filled only when a company code exists; a company with a name
		// but no code shows neither.
		if (car.getCarCompany() != null && car.getCarCompany().getCode() != null) {
			((TextView) page.findViewById(R.id.companyName)).setText(car.getCarCompany().getName());

			String carProviderPictureName = Pictures.getCarPictureName(mActivity, car.getCarCompany().getCode());
			Bitmap bitmap = Pictures.loadAssetsBitmap(mActivity, carProviderPictureName);
			// If the asset does not load, the layout's own logo image is kept.
			if (bitmap != null) {
				((ImageView) page.findViewById(R.id.companyLogo)).setImageBitmap( bitmap );
			}
		}
		
		((TextView) page.findViewById(R.id.typeOfRentalCar)).setText(getRentalType(segment));

		return page;
	}
	
	/**
	 * Returns null when maps are off or the endpoint has neither station nor airport. A station
	 * maps to its parent location, or, without one, to a new LocationType copied from the
	 * station's coordinates, contact, country and name; 3 and the trip go to every listener.
	 */
	private View.OnClickListener getOnClickListener(CarRentalEndPointType endPoint, TripType trip) {

        View.OnClickListener result = null;

        if (canShowMap()) {
            if (endPoint.getStationPlaceType() != null) {
                LocationType locationType;
                if (endPoint.getStationPlaceType().getParentLocation() != null) {
                    locationType = endPoint.getStationPlaceType().getParentLocation();
                } else {
                    locationType = new LocationType();
                    locationType.setCoordinates(endPoint.getStationPlaceType().getCoordinates());
                    locationType.setContact(endPoint.getStationPlaceType().getContact());
                    locationType.setCountry(endPoint.getStationPlaceType().getCountry());
                    locationType.setName(endPoint.getStationPlaceType().getName());
                }
                result = new LocationHipperLinkListener(locationType,
                        endPoint.getStationPlaceType().getName(), 3, trip);
            }
            // Assigned after the station case, so an airport replaces the station listener when
            // both are set.
            if (endPoint.getAirport() != null) {
                result = new LocationHipperLinkListener(endPoint.getAirport(), endPoint.getAirport().getName(), 3, trip);
            }
        }

		return result;
	}

	/**
	 * return localized location
	 */
	private String getLocation(CarRentalEndPointType endPoint) {
		// Adds the airport name and IATA code when the endpoint is flagged as an airport, and the
		// station name and station code when it is flagged as a station; if both flags hold, both
		// parts appear in that order.
		Sentence sentence = new Sentence();
		if (endPoint.getAirport() != null && endPoint.ifAirport() && endPoint.getAirport().getName() != null) {
			sentence.addWord(endPoint.getAirport().getName());
            if (endPoint.getAirport().getIataCode() != null) {
                sentence.addWord("(" + endPoint.getAirport().getIataCode() + ")");
            }
        }
		if (endPoint.ifStation() && endPoint.getStationPlaceType() != null) {
			sentence.addWord(endPoint.getStationPlaceType().getName());
            if (endPoint.getStationCode() != null) {
                sentence.addWord("(" + endPoint.getStationCode() + ")");
            }
        }
		return sentence.toString();
	}

	/**
	 * return localized location info
	 */
    private String getLocationInfo(CarRentalEndPointType endPoint) {
        // For an airport, collects the parent location name and the country; for a station, the
        // parent location and, when present, its country; countries are joined with ", ". A flight
        // number starts a new line with the localized FLIGHT_NUMBER label, then ": " and the
        // number.
        Sentence sentence = new Sentence();
        if (endPoint.ifAirport() && endPoint.getAirport() != null && endPoint.getAirport().getParentLocation() != null &&
                endPoint.getAirport().getParentLocation().getName() != null) {
            sentence.addWord(endPoint.getAirport().getParentLocation().getName());
        }
        if (endPoint.ifAirport() && endPoint.getAirport() != null && endPoint.getAirport().getCountry() != null) {
            sentence.addWord(endPoint.getAirport().getCountry().getName(), ", ");
        }
        if (endPoint.ifStation() && endPoint.getStationPlaceType() != null &&
                endPoint.getStationPlaceType().getParentLocation() != null) {
            sentence.addWord(endPoint.getStationPlaceType().getParentLocation().getName());
            if (endPoint.getStationPlaceType().getParentLocation().getCountry() != null) {
                sentence.addWord(endPoint.getStationPlaceType().getParentLocation().getCountry().getName(), ", ");
            }
        }
        if (endPoint.getFlight() != null) {
            sentence.addNewLineWord(mActivity.getString(R.string.FLIGHT_NUMBER));
            sentence.addWord(endPoint.getFlight(), ": ");
        }
        return sentence.toString();
    }

	/**
	 * return localized time
	 */
	private String getTime(CarRentalEndPointType endPoint) {
		// Time and date both format the same endpoint date-time with the activity's trip-details
		// formats.
		return mActivity.getTripDetailsTimeFormat().format( endPoint.getDateTime() );
	}

	/**
	 * return localized date
	 */
	private String getDate(CarRentalEndPointType endPoint) {
		return mActivity.getTripDetailsDateFormat().format( endPoint.getDateTime() );
	}
	
	/**
	 * return rental type description
	 */
    private String getRentalType(TripTypeSegment trip) {
        // Word order: category, model, included services, type, transmission, air-conditioning
        // text, bracketed code, then limit text; each is joined with ", " except the code, which
        // uses Sentence's default separator.
        Sentence description = new Sentence();

        // Stays null when there is no car rate, and StringUtil.isNotEmpty then keeps it out of the
        // description.
        String includedServices = null;

        if (trip.getCar().getCarRate() != null) {
            includedServices = trip.getCar().getCarRate().getIncludedServices();
        }
        String limitInfo = getLimitInfo(trip);

        if (trip.getCar().getCarDescription() != null) {
            description.addWord(trip.getCar().getCarDescription().getCategory(), ", ");
            description.addWord(trip.getCar().getCarDescription().getModel(), ", ");
        }

        if (StringUtil.isNotEmpty(includedServices)) {
            description.addWord(includedServices, ", ");
        }

        if (trip.getCar().getCarDescription() != null) {
            description.addWord(trip.getCar().getCarDescription().getType(), ", ");
            description.addWord(trip.getCar().getCarDescription().getTransmissionString(), ", ");
            description.addWord(trip.getCar().getCarDescription().getAirConditionedEtcString(), ", ");
            if (StringUtil.isNotEmpty(trip.getCar().getCarDescription().getCode())) {
                description.addWord("[" + trip.getCar().getCarDescription().getCode() + "]");
            }
        }

        // limitInfo is null when the rate or its choice is missing, and it is passed to addWord as
        // it is.
        description.addWord(limitInfo, ", ");

        return description.toString();
    }

	/**
	 * return mileage limit info
	 */
	private String getLimitInfo(TripTypeSegment trip) {
		// Once a rate choice exists, the text starts as CAR_NO_LIMIT_INFO and is then overridden.
		// Unlimited gives CAR_UNLIMITED_INCLUDED, a limit of 0 gives CAR_NO_KM_MI_INCLUDED, and
		// any other limit builds a sentence. Example: limit 200, unit KM, per DAY yields the words
		// CAR_LIMIT, "200", CAR_LIMIT_KM, CAR_LIMIT_PER_DAY and CAR_INCLUDED, in that order.
		String limitInfo = null;
		if (trip.getCar().getCarRate() != null && trip.getCar().getCarRate().getChoice() != null) {
			CarSegmentTypeChoice choice = trip.getCar().getCarRate().getChoice();
			limitInfo = mActivity.getString(R.string.CAR_NO_LIMIT_INFO);
			if (choice.ifUnlimited()) {
				limitInfo = mActivity.getString(R.string.CAR_UNLIMITED_INCLUDED);
			}
			// Checked after ifUnlimited, so if both flags hold, the limit text replaces the
			// unlimited one.
			if (choice.ifLimit()) {
				
				if (choice.getLimitDistance() == 0) {
					limitInfo = mActivity.getString(R.string.CAR_NO_KM_MI_INCLUDED);
				} else {
					Sentence sentence = new Sentence();
					sentence.addWord(mActivity.getString(R.string.CAR_LIMIT));
					sentence.addWord(String.valueOf(choice.getLimitDistance()));
					// A null unit, or one other than KM or MI, adds no unit word; only DAY adds a
					// period word.
					if (choice.getLimitUnit() != null) {
						if (choice.getLimitUnit().equals(CarSegmentTypeUnit.KM)) {
							sentence.addWord(mActivity.getString(R.string.CAR_LIMIT_KM));
						}
						if (choice.getLimitUnit().equals(CarSegmentTypeUnit.MI)) {
							sentence.addWord(mActivity.getString(R.string.CAR_LIMIT_MI));
						}
					}
					if (choice.getLimitPer() != null) {
						if (choice.getLimitPer().equals(CarSegmentTypePer.DAY)) {
							sentence.addWord(mActivity.getString(R.string.CAR_LIMIT_PER_DAY));	
						}
					}
					sentence.addWord(mActivity.getString(R.string.CAR_INCLUDED));
					limitInfo = sentence.toString();
				}
			}
		}
		return limitInfo;
	}

}
