/*
 * Converts car-rental segments between DOM elements and CarSegmentType objects, and derives
 * display data from them. unmarshal reads one named child element. It hands the company, pick-up
 * and drop-off, description, rate, card and group sub-elements to their own Xml converters, and
 * reads the confirmation and onRequest attributes itself. marshal writes the same parts back under
 * a new element in a fixed child order. The other static helpers only read an already built
 * CarSegmentType, null-checking each pick-up or drop-off end, to supply names, dates, a day count,
 * map points, airport locations and an equality test.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import java.util.ArrayList;
import java.util.Date;

import net.minozo.android.evnelixMobile.domain.base.ZoneDate;
import net.minozo.android.evnelixMobile.domain.myLocation.GeoPointLocationType;
import net.minozo.android.evnelixMobile.domain.myLocation.GeoPointType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CarRentalEndPointType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CarSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CarSegmentTypeCarDescription;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CarSegmentTypeCarGroup;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CarSegmentTypeCarRate;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CountryType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.FrequentFlyerCardType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.GeographicCoordinatesType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.MembershipCardType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.VendorType;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlCarSegmentType extends XmlObject {

	// types names
	private static final String CAR_COMPANY = "CarCompany";
	private static final String PICK_UP = "PickUp";
	private static final String DROP_OFF = "DropOff";
	private static final String CONFIRMATION = "confirmation";
	private static final String CAR_DESCRIPTION = "CarDescription";
	private static final String SPECIAL_EQUIPMENT = "SpecialEquipment";
	private static final String CAR_RATE = "CarRate";
	private static final String ON_REQUEST = "onRequest";
	private static final String FREQUENT_FLYER_CARD = "FrequentFlyerCard";
	private static final String CAR_MEMBERSHIP_CARD = "CarMembershipCard";
	private static final String CAR_GROUP = "CarGroup";

	/**
	 * Compared against the lower-cased onRequest attribute, so "TRUE" and "True" also count as
	 * true.
	 */
	private static final String TRUE = "true";
	
	/**
	 * Used by getDaysDuration: 86,400,000 ms, computed in int arithmetic, which stays well below
	 * the int limit before widening to long.
	 */
	private static final long MILLISECONDS_PER_DAY = 1000 * 60 * 60 * 24;

	private XmlCarSegmentType() {

	}

	/**
	 * Returns null when parent has no child element called name. Otherwise it returns a new
	 * segment in which each part stays unset unless its element, or a non-empty attribute, is
	 * present.
	 */
	public static CarSegmentType unmarshal(Node parent, String name) {
		CarSegmentType result = null;
		Element car = XMLUtil.getFirstElement(parent, name);
		if (car != null) {
			result = new CarSegmentType();

			VendorType carCompany = XmlVendorType.unmarshal(car, CAR_COMPANY);
			if (carCompany != null) {
				result.setCarCompany(carCompany);
			}

			CarRentalEndPointType pickUp = XmlCarRentalEndPointType
					.unmarshal(car, PICK_UP);
			if (pickUp != null) {
				result.setPickUp(pickUp);
			}

			CarRentalEndPointType dropOff = XmlCarRentalEndPointType
					.unmarshal(car, DROP_OFF);
			if (dropOff != null) {
				result.setDropOff(dropOff);
			}

			// confirmation is an attribute of the segment element itself; an empty or missing
			// value leaves it unset, so an empty confirmation does not survive a read.
			String confirmation = car
					.getAttribute(CONFIRMATION);
			if (StringUtil.isNotEmpty(confirmation)) {
				result.setConfirmation(confirmation);
			}

			CarSegmentTypeCarDescription carDescription = XmlCarSegmentTypeCarDescription
					.unmarshal(car, CAR_DESCRIPTION);
			if (carDescription != null) {
				result.setCarDescription(carDescription);
			}

			// Collects the text of every SpecialEquipment element, in document order, into an
			// array; when none are found the field is left unset rather than set to an empty
			// array.
			Node[] specialEquipments = XMLUtil.getNodesByName(car,
					SPECIAL_EQUIPMENT);
			if (specialEquipments != null && specialEquipments.length > 0) {
				String[] equipments = new String[specialEquipments.length];
				for (int i = 0; i < equipments.length; i++) {
					equipments[i] = XMLUtil
							.getStringNodeContent(specialEquipments[i]);
				}
				result.setSpecialEquipments(equipments);
			}

			CarSegmentTypeCarRate rate = XmlCarSegmentTypeCarRate.unmarshal(car,
					CAR_RATE);
			if (rate != null) {
				result.setCarRate(rate);
			}

			String onRequest = car.getAttribute(ON_REQUEST);
			if (StringUtil.isNotEmpty(onRequest)) {
				// Any non-empty value other than a case-insensitive "true" becomes false, e.g.
				// "yes" gives false.
				result.setOnRequest(onRequest.toLowerCase().equals(TRUE));
			}

			FrequentFlyerCardType frequentFlyerCard = XmlFrequentFlyerCardType
					.unmarshal(car, FREQUENT_FLYER_CARD);
			if (frequentFlyerCard != null) {
				result.setFrequentFlyerCard(frequentFlyerCard);
			}

			MembershipCardType hotelMembershipCard = XmlMembershipCardType
					.unmarshal(car, CAR_MEMBERSHIP_CARD);
			if (hotelMembershipCard != null) {
				result.setCarMembershipCard(hotelMembershipCard);
			}

			CarSegmentTypeCarGroup carGroup = XmlCarSegmentTypeCarGroup
					.unmarshal(car, CAR_GROUP);
			if (carGroup != null) {
				result.setCarGroup(carGroup);
			}
		}
		return result;
	}

	/**
	 * Builds the element fully before attaching it to parent at the end; object must not be null.
	 * Confirmation and onRequest become attributes, and each special equipment string becomes its
	 * own SpecialEquipment child. The written child order is company, pick-up, drop-off,
	 * description, equipment, rate, frequent flyer card, membership card, group.
	 */
	public static void marshal(CarSegmentType object, Document document,
			Node parent, String name) {
		Element node = document.createElement(name);
		if (object.getCarCompany() != null) {
			XmlVendorType.marshal(object.getCarCompany(), document, node,
					CAR_COMPANY);
		}
		if (object.getPickUp() != null) {
			XmlCarRentalEndPointType.marshal(object.getPickUp(), document,
					node, PICK_UP);
		}
		if (object.getDropOff() != null) {
			XmlCarRentalEndPointType.marshal(object.getDropOff(), document,
					node, DROP_OFF);
		}
		if (object.getConfirmation() != null) {
			node.setAttribute(CONFIRMATION, object.getConfirmation());
		}
		if (object.getCarDescription() != null) {
			XmlCarSegmentTypeCarDescription.marshal(object.getCarDescription(),
					document, node, CAR_DESCRIPTION);
		}
		if (object.getSpecialEquipments() != null) {
			for (int i = 0; i < object.getSpecialEquipments().length; i++) {
				Element specialEquipment = document
						.createElement(SPECIAL_EQUIPMENT);
				Node textNode = document.createTextNode(object
						.getSpecialEquipments()[i]);
				specialEquipment.appendChild(textNode);
				node.appendChild(specialEquipment);
			}
		}
		if (object.getCarRate() != null) {
			XmlCarSegmentTypeCarRate.marshal(object.getCarRate(), document,
					node, CAR_RATE);
		}
		if (object.getOnRequest() != null) {
			// Boolean.toString writes "true" or "false", which unmarshal reads back through its
			// case-insensitive comparison.
			node.setAttribute(ON_REQUEST, object.getOnRequest().toString());
		}
		if (object.getFrequentFlyerCard() != null) {
			XmlFrequentFlyerCardType.marshal(object.getFrequentFlyerCard(),
					document, node, FREQUENT_FLYER_CARD);
		}
		if (object.getCarMembershipCard() != null) {
			XmlMembershipCardType.marshal(object.getCarMembershipCard(),
					document, node, CAR_MEMBERSHIP_CARD);
		}
		if (object.getCarGroup() != null) {
			XmlCarSegmentTypeCarGroup.marshal(object.getCarGroup(), document,
					node, CAR_GROUP);
		}
		parent.appendChild(node);
	}

	/**
	 * Returns null when there is no company or the company has no name.
	 */
	public static String getCarCompanyName(CarSegmentType car) {
		String result = null;
		if (car.getCarCompany() != null && car.getCarCompany().getName() != null) {
			result = car.getCarCompany().getName();
		}
		return result;
	}

	public static Date getPickUpDateTime(CarSegmentType car) {
		Date result = null;
		if (car.getPickUp() != null) {
			result = car.getPickUp().getDateTime();
		}
		return result;
	}

	public static Date getDropOffDateTime(CarSegmentType object) {
		Date result = null;
		if (object.getDropOff() != null) {
			result = object.getDropOff().getDateTime();
		}
		return result;
	}

	/**
	 * Gathers up to four locations in a fixed order: pick-up airport, pick-up station's parent
	 * location, drop-off airport, drop-off station's parent location. Each is kept only if it
	 * carries an id or an IATA code. Nothing is deduplicated, so the same airport at both ends
	 * appears twice. The list is empty, never null, when nothing qualifies.
	 */
	public static ArrayList<LocationType> getIataCodeLocations(CarSegmentType car) {
		ArrayList<LocationType> result = new ArrayList<LocationType>();
		if (car.getPickUp() != null && car.getPickUp().getAirport() != null) {
			String id = car.getPickUp().getAirport().getId();
			String code = car.getPickUp().getAirport().getIataCode();
			if (id != null || code != null) {
				result.add(car.getPickUp().getAirport());
			}
		}
		if (car.getPickUp() != null && car.getPickUp().getStationPlaceType() != null
				&& car.getPickUp().getStationPlaceType().getParentLocation() != null) {
			String id = car.getPickUp().getStationPlaceType().getParentLocation().getId();
			String code = car.getPickUp().getStationPlaceType().getParentLocation().getIataCode();
			if (id != null || code != null) {
				result.add(car.getPickUp().getStationPlaceType().getParentLocation());
			}
		}
		if (car.getDropOff() != null && car.getDropOff().getAirport() != null) {
			String id = car.getDropOff().getAirport().getId();
			String code = car.getDropOff().getAirport().getIataCode();
			if (id != null || code != null) {
				result.add(car.getDropOff().getAirport());
			}
		}
		
		if (car.getDropOff() != null && car.getDropOff().getStationPlaceType() != null
				&& car.getDropOff().getStationPlaceType().getParentLocation() != null) {
			String id = car.getDropOff().getStationPlaceType().getParentLocation().getId();
			String code = car.getDropOff().getStationPlaceType().getParentLocation().getIataCode();
			if (id != null || code != null) {
				result.add(car.getDropOff().getStationPlaceType().getParentLocation());
			}
		}
		
		return result;
	}

	public static ArrayList<GeoPointLocationType> getGeoPointLocations(CarSegmentType car) {
		ArrayList<GeoPointLocationType> result = new ArrayList<GeoPointLocationType>();
		GeographicCoordinatesType pickUpCoordinate = null;
		String pickUpName = "";
		GeographicCoordinatesType dropOffCoordinate = null;
		String dropOffName = "";
		if (car.getPickUp() != null) {
			 // When both ifAirport and ifStation are true, the station branch runs second, so its
			 // coordinates and name replace the airport's.
			 if (car.getPickUp().ifAirport()) {
				pickUpCoordinate = car.getPickUp().getAirport().getCoordinates();
				pickUpName = car.getPickUp().getAirport().getName();
			 }
			 if (car.getPickUp().ifStation() && car.getPickUp().getStationPlaceType() != null) {
				pickUpCoordinate = car.getPickUp().getStationPlaceType().getCoordinates();
				pickUpName = car.getPickUp().getStationPlaceType().getName();
			 }
		}
		if (car.getDropOff() != null) {
			if (car.getDropOff().ifAirport()) {
				dropOffCoordinate = car.getDropOff().getAirport().getCoordinates();
				dropOffName = car.getDropOff().getAirport().getName();
			}
			if (car.getDropOff().ifStation() && car.getDropOff().getStationPlaceType() != null) {
				dropOffCoordinate = car.getDropOff().getStationPlaceType().getCoordinates();
				dropOffName = car.getDropOff().getStationPlaceType().getName();
			}
		}

		// A point is added only when both latitude and longitude are present; the result holds
		// zero, one or two CAR points, pick-up before drop-off.
		if (pickUpCoordinate != null && pickUpCoordinate.getLatitude() != null
				&& pickUpCoordinate.getLongitude() != null) {
			GeoPointLocationType geoPointLocation = new GeoPointLocationType(GeoPointType.CAR);
			geoPointLocation.setCoordinates(pickUpCoordinate);
			geoPointLocation.setName(pickUpName);
			result.add(geoPointLocation);
		}
		if (dropOffCoordinate != null && dropOffCoordinate.getLatitude() != null
				&& dropOffCoordinate.getLongitude() != null) {
			GeoPointLocationType geoPointLocation = new GeoPointLocationType(GeoPointType.CAR);
			geoPointLocation.setCoordinates(dropOffCoordinate);
			geoPointLocation.setName(dropOffName);
			result.add(geoPointLocation);
		}
		return result;
	}

	/**
	 * Counts rental days, rounding any partial day up. Example: pick-up at 10:00 on day 1 and
	 * drop-off at 12:00 on day 3 differ by 50 hours, which is 2 whole days plus a remainder, so 3.
	 * Exactly 48 hours gives 2. Returns 0 when either date is missing.
	 */
	public static long getDaysDuration(CarSegmentType car) {
		long nights = 0;
		Date pickUp = null;
		Date dropOff = null;
		if (car.getDropOff() != null && car.getDropOff().getDateTime() != null) {
			dropOff = car.getDropOff().getDateTime();
		}
		if (car.getPickUp() != null && car.getPickUp().getDateTime() != null) {
			pickUp = car.getPickUp().getDateTime();
		}
		if ((pickUp != null && dropOff != null)) {
			nights = (dropOff.getTime() - pickUp.getTime()) / MILLISECONDS_PER_DAY;
			// This remainder test turns a partial day into a full one; without it, 50 hours would
			// count as 2 days.
			if ((dropOff.getTime() - pickUp.getTime()) % MILLISECONDS_PER_DAY != 0) {
				nights += 1;
			}
		}
		return nights;
	}

	public static ZoneDate getStartDate(CarSegmentType car) {
		ZoneDate result = null;
		// Same value as getPickUpDateTime but typed as ZoneDate; null when there is no pick-up
		// end.
		if (car.getPickUp() != null) {
			result = car.getPickUp().getDateTime();
		}
		return result;
	}

	public static ZoneDate getEndDate(CarSegmentType car) {
		ZoneDate result = null;
		if (car.getDropOff() != null) {
			result = car.getDropOff().getDateTime();
		}
		return result;
	}

	/**
	 * Prefers the airport name when the pick-up is a named airport, else the station name when the
	 * pick-up is a named station, else null.
	 */
	public static String getLocation(CarSegmentType car) {
		return (car.getPickUp() != null && car.getPickUp().ifAirport() && car
				.getPickUp().getAirport().getName() != null) ? car
				.getPickUp().getAirport().getName() : (car.getPickUp() != null && car
				.getPickUp().ifStation() && car.getPickUp()
				.getStationPlaceType().getName() != null) ? car
				.getPickUp().getStationPlaceType().getName() : null;
	}

	public static String getDropOffLocation(CarSegmentType car) {
		return (car.getDropOff() != null && car.getDropOff()
				.ifAirport() && car.getDropOff().getAirport()
				.getName() != null) ? car.getDropOff().getAirport()
				.getName()
				: (car.getDropOff() != null && car.getDropOff()
						.ifStation() && car.getDropOff().getStationPlaceType()
						.getName() != null) ? car.getDropOff()
						.getStationPlaceType().getName() : null;
	}

	/**
	 * Takes the country from the same end that getDropOffLocation would name: the airport's when
	 * it is an airport with a name, else the station's under the same name check, else null.
	 */
	public static CountryType getDropOffLocationCountry(CarSegmentType car) {
		return (car.getDropOff() != null && car.getDropOff()
				.ifAirport() && car.getDropOff().getAirport()
				.getName() != null) ? car.getDropOff().getAirport()
				.getCountry() : (car.getDropOff() != null && car
				.getDropOff().ifStation() && car.getDropOff()
				.getStationPlaceType().getName() != null) ? car
				.getDropOff().getStationPlaceType().getCountry()
				: null;
	}
	
	/**
	 * Compares only confirmation, company, pick-up and drop-off, stopping at the first mismatch.
	 * Description, rate, equipment, cards and group are ignored, so segments differing only there
	 * count as equal. Both arguments must be non-null.
	 */
	public static boolean carSegmentTypeEqual(CarSegmentType carSegmentType, CarSegmentType storedCarSegmentType){
		return objectNullEqual(carSegmentType.getConfirmation(), storedCarSegmentType.getConfirmation())
			&& XmlVendorType.vendorTypeEqual(carSegmentType.getCarCompany(), storedCarSegmentType.getCarCompany())
			&& XmlCarRentalEndPointType.carRentalEndPointTypeEqual(carSegmentType.getPickUp(), storedCarSegmentType.getPickUp())
			&& XmlCarRentalEndPointType.carRentalEndPointTypeEqual(carSegmentType.getDropOff(), storedCarSegmentType.getDropOff());
	}
}
