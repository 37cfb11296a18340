/*
 * Renders a car segment. render applies the custom typeface to the inflated view, fills pickup and
 * drop-off date, time and location, and sets the rental type line. It then appends the travel
 * policy and reservation blocks into the container. The location joins airport or station names
 * with their codes. The rental type joins company, car description, included services and a
 * mileage limit phrase built from the car rate choice and string resources.
 */
package net.minozo.android.evnelixMobile.gui.screen.approveTripDetails.renderers;

import android.view.ViewGroup;
import android.widget.TextView;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlTripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CarRentalEndPointType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CarSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CarSegmentTypeChoice;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CarSegmentTypePer;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CarSegmentTypeUnit;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;
import net.minozo.android.evnelixMobile.framework.util.text.Sentence;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixActivity;

public class CarApprovalDetailsRenderer extends ApprovalDetailsRenderer {

	public CarApprovalDetailsRenderer(BaseEvnelixActivity activity, TripTypeSegment segment, TripType trip, int layout) {
		super(activity, segment, trip, layout);
	}

	@Override
	public void render() {
		// The typeface is applied first to the whole view, which already exists from the
		// constructor.
		TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(activity), (ViewGroup) getView());

		CarSegmentType car = segment.getCar();
		CarRentalEndPointType carPickup = car.getPickUp();

		((TextView) getView().findViewById(R.id.pickupDate)).setText(getDate(carPickup));
		((TextView) getView().findViewById(R.id.pickupTime)).setText(getTime(carPickup));

		final TextView pickupLocation = (TextView) getView().findViewById(R.id.pickupLocation);
		pickupLocation.setText(getLocation(carPickup));

		CarRentalEndPointType carReturn = car.getDropOff();

		((TextView) getView().findViewById(R.id.returnDate)).setText(getDate(carReturn));
		((TextView) getView().findViewById(R.id.returnTime)).setText(getTime(carReturn));

		final TextView returnLocation = (TextView) getView().findViewById(R.id.returnLocation);
		returnLocation.setText(getLocation(carReturn));

		// My-driver bookings show only the car group name instead of the full description.
		if (XmlTripType.isMyDriver(segment.getCar())) {
			((TextView) getView().findViewById(R.id.typeOfRentalCar)).setText(segment.getCar().getCarGroup().getName());
		} else {
			((TextView) getView().findViewById(R.id.typeOfRentalCar)).setText(getRentalType());
		}
		// Policy goes before reservation info; both add nothing unless this segment ends its
		// reservation.
		addTravelPolicy((ViewGroup) getView().findViewById(R.id.container));
		addReservationInfo((ViewGroup) getView().findViewById(R.id.container));
	}

	private String getLocation(CarRentalEndPointType endPoint) {
		Sentence sentence = new Sentence();
		// The airport part needs a non-null airport, ifAirport true and a name; the IATA code is
		// added in brackets only when present, e.g. name "Central" with code "AAA" adds "Central"
		// and "(AAA)".
		if (endPoint.getAirport() != null) {
			if (endPoint.ifAirport()) {
				if (endPoint.getAirport().getName() != null) {
					sentence.addWord(endPoint.getAirport().getName());
					if (endPoint.getAirport().getIataCode() != null) {
						sentence.addWord("(" + endPoint.getAirport().getIataCode() + ")");
					}
				}
			}
		}
		// The station part is checked separately, so an end point flagged as both gets both parts.
		if (endPoint.ifStation()) {
			if (endPoint.getStationPlaceType() != null) {
				sentence.addWord(endPoint.getStationPlaceType().getName());
				if (endPoint.getStationCode() != null) {
					sentence.addWord("(" + endPoint.getStationCode() + ")");
				}
			}
		}
		return sentence.toString();
	}

	private String getTime(CarRentalEndPointType endPoint) {
		// Time and date both come from the end point's dateTime, formatted by the activity's trip
		// details formats.
		return activity.getTripDetailsTimeFormat().format(endPoint.getDateTime());
	}

	private String getDate(CarRentalEndPointType endPoint) {
		return activity.getTripDetailsDateFormat().format(endPoint.getDateTime());
	}

	private String getRentalType() {
		Sentence description = new Sentence();
		String company = "";
		// The company stays empty when its name is null, so it is skipped below.
		if (segment.getCar().getCarCompany().getName() != null) {
			company = segment.getCar().getCarCompany().getName();
		}

		String includedServices = null;
		if (segment.getCar().getCarRate() != null) {
			includedServices = segment.getCar().getCarRate().getIncludedServices();
		}

		String limitInfo = getLimitInfo(segment);

		// Parts are added in this order: company, category, model, included services, type,
		// transmission, air conditioning, bracketed code, then limit info, each with ", " as
		// separator.
		if (StringUtil.isNotEmpty(company)) {
			description.addWord(company, ", ");
		}

		// If carDescription exist there is category and model
		if (segment.getCar().getCarDescription() != null) {

			description.addWord(segment.getCar().getCarDescription().getCategory(), ", ");
			description.addWord(segment.getCar().getCarDescription().getModel(), ", ");
		}

		if (StringUtil.isNotEmpty(includedServices)) {
			description.addWord(includedServices, ", ");
		}

		if (segment.getCar().getCarDescription() != null) {
			description.addWord(segment.getCar().getCarDescription().getType(), ", ");
			description.addWord(segment.getCar().getCarDescription().getTransmissionString(), ", ");
			description.addWord(segment.getCar().getCarDescription().getAirConditionedEtcString(), ", ");

			if (StringUtil.isNotEmpty(segment.getCar().getCarDescription().getCode())) {
				description.addWord("[" + segment.getCar().getCarDescription().getCode() + "]");
			}
		}

		// limitInfo is null when the rate or its choice is missing.
		description.addWord(limitInfo, ", ");

		return description.toString();
	}

	private String getLimitInfo(TripTypeSegment trip) {
		String limitInfo = null;
		if (trip.getCar().getCarRate() != null) {
			if (trip.getCar().getCarRate().getChoice() != null) {
				CarSegmentTypeChoice choice = trip.getCar().getCarRate().getChoice();
				// Starts as the no-limit text; unlimited replaces it, and a limit replaces either,
				// so the limit case wins if both flags are set.
				limitInfo = activity.getString(R.string.CAR_NO_LIMIT_INFO);
				if (choice.ifUnlimited()) {
					limitInfo = activity.getString(R.string.CAR_UNLIMITED_INCLUDED);
				}

				if (choice.ifLimit()) {
					// A zero distance gives the no-distance-included text instead of a number.
					if (choice.getLimitDistance() == 0) {
						limitInfo = activity.getString(R.string.CAR_NO_KM_MI_INCLUDED);
					} else {
						// E.g. distance 200, unit KM, per DAY gives CAR_LIMIT, "200",
						// CAR_LIMIT_KM, CAR_LIMIT_PER_DAY and CAR_INCLUDED as words; other units
						// or periods add no word.
						Sentence sentence = new Sentence();
						sentence.addWord(activity.getString(R.string.CAR_LIMIT));
						sentence.addWord(String.valueOf(choice.getLimitDistance()));

						if (choice.getLimitUnit() != null) {
							if (choice.getLimitUnit().equals(CarSegmentTypeUnit.KM)) {
								sentence.addWord(activity.getString(R.string.CAR_LIMIT_KM));
							}
							if (choice.getLimitUnit().equals(CarSegmentTypeUnit.MI)) {
								sentence.addWord(activity.getString(R.string.CAR_LIMIT_MI));
							}
						}
						if (choice.getLimitPer() != null) {
							if (choice.getLimitPer().equals(CarSegmentTypePer.DAY)) {
								sentence.addWord(activity.getString(R.string.CAR_LIMIT_PER_DAY));
							}
						}

						sentence.addWord(activity.getString(R.string.CAR_INCLUDED));

						limitInfo = sentence.toString();
					}
				}
			}
		}
		return limitInfo;
	}
}
