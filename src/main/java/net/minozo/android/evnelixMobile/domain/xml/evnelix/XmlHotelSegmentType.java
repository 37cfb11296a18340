/*
 * Converts a hotel segment between a DOM element and a HotelSegmentType, and derives display
 * values from a filled segment. unmarshal reads the segment's own children and attributes through
 * the other Xml*Type helpers. It then passes the same element and object to
 * XmlHotelType.unmarshal, so the hotel fields land on the segment too; this compiles only because
 * HotelSegmentType is a HotelType. marshal runs the other way: XmlHotelType.marshal writes the
 * hotel fields into the new element first, then the segment parts follow, and the element is
 * appended last. The remaining static helpers only read the segment and keep no state.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import java.util.ArrayList;
import java.util.Date;

import net.minozo.android.evnelixMobile.domain.base.ZoneDate;
import net.minozo.android.evnelixMobile.domain.myLocation.GeoPointLocationType;
import net.minozo.android.evnelixMobile.domain.myLocation.GeoPointType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CountryType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CreditCardType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.FrequentFlyerCardType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.GeographicCoordinatesType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.HotelRateType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.HotelSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.MembershipCardType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PlaceType;
import net.minozo.android.evnelixMobile.framework.util.date.DateUtil;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Extends Generated HotelSegmentType:
 * <br>Helper methods
 * <br>Marshaling-Unmarshaling
 */
public class XmlHotelSegmentType extends XmlObject {

	private static final String LOCATION = "Location";
	private static final String PLACE = "Place";
	private static final String RESERVATION_ID = "reservationID";	
	private static final String CHECK_IN_DATE = "checkInDate";
	private static final String CHECK_OUT_DATE = "checkOutDate";
	private static final String CONFIRMATION = "confirmation";
	private static final String HOTEL_RATE = "HotelRate";
	private static final String FREQUENT_FLYER_CARD = "FrequentFlyerCard";
	private static final String HOTEL_MEMBERSHIP_CARD = "HotelMembershipCard";
	private static final String CREDIT_CARD = "CreditCard";
	/**
	 * Fixed 24-hour day of 86,400,000 ms, used to turn a millisecond gap into whole nights.
	 */
	private static final long MILLISECONDS_PER_DAY = 1000L*60*60*24;
	
	/**
	 * Private constructor; every member is static and no instance is needed.
	 */
	private XmlHotelSegmentType() {
		super();
	} 
	
	
	// Unmarshaling Section

	public static HotelSegmentType unmarshal(Node node, String nodeName) {
		
		HotelSegmentType result = null;
		// Only the first matching child is read; if there is none, the method returns null without
		// building anything.
		Element componentSegmentDetails = XMLUtil.getFirstElement(node, nodeName);
		if (componentSegmentDetails != null) {
			result = new HotelSegmentType();

			// Each nested part is optional: when its helper returns null the setter is skipped and
			// the field keeps its default.
			LocationType inner_Location = XmlLocationType.unmarshal(componentSegmentDetails, LOCATION);
			if (inner_Location != null) {
				result.setLocation(inner_Location);
			}		
			PlaceType inner_Place = XmlPlaceType.unmarshal(componentSegmentDetails, PLACE);
			if (inner_Place != null) {
				result.setPlace(inner_Place);
			}			
			// DOM getAttribute gives an empty string for a missing attribute, so the isNotEmpty
			// test skips both missing and empty dates.
			String inner_check_in_str = componentSegmentDetails.getAttribute(CHECK_IN_DATE);
			if (StringUtil.isNotEmpty(inner_check_in_str)) {
				result.setCheckInDate(DateUtil.parseZoneDate(inner_check_in_str));
			}
			String inner_check_out_str = componentSegmentDetails.getAttribute(CHECK_OUT_DATE);
			if (StringUtil.isNotEmpty(inner_check_out_str)) {
				result.setCheckOutDate(DateUtil.parseZoneDate(inner_check_out_str));
			}
			
			String confirmation = componentSegmentDetails.getAttribute(CONFIRMATION);
			if (StringUtil.isNotEmpty(confirmation)) {
				result.setConfirmation(confirmation);
			}
			HotelRateType inner_HotelRate = XmlHotelRateType.unmarshal(componentSegmentDetails, HOTEL_RATE);
			if (inner_HotelRate != null) {
				result.setHotelRate(inner_HotelRate);
			}
			FrequentFlyerCardType inner_FrequentFlyerCard = XmlFrequentFlyerCardType.unmarshal(componentSegmentDetails, FREQUENT_FLYER_CARD);
			if (inner_FrequentFlyerCard != null) {
				result.setFrequentFlyerCard(inner_FrequentFlyerCard);
			}			
			MembershipCardType inner_HotelMembershipCard = XmlMembershipCardType.unmarshal(componentSegmentDetails, HOTEL_MEMBERSHIP_CARD);
			if (inner_HotelMembershipCard != null) {
				result.setHotelMembershipCard(inner_HotelMembershipCard);
			}			
			CreditCardType inner_CreditCard = XmlCreditCardType.unmarshal(componentSegmentDetails, CREDIT_CARD);
			if (inner_CreditCard != null) {
				result.setCreditCard(inner_CreditCard);
			}			
			// The reservation ID is taken from the segment element, or else from the node passed
			// in. For example, a parent carrying reservationID="R1" over a segment without one
			// yields "R1".
			String reservationID = componentSegmentDetails.getAttribute(RESERVATION_ID);
			if (StringUtil.isNotEmpty(reservationID)) {
				result.setReservationID(reservationID);
			}else{
				// getAttributes is null for non-Element nodes such as a Document, so that case is
				// checked before the lookup.
				if(node.getAttributes() != null && node.getAttributes().getNamedItem(RESERVATION_ID) != null){
					reservationID = node.getAttributes().getNamedItem(RESERVATION_ID).getNodeValue();
					if (StringUtil.isNotEmpty(reservationID)) {
						result.setReservationID(reservationID);
					}
				}
			}
			
			// Runs last and fills name, stars, rooms, chain, address, contact, coordinates,
			// pictures, thumbnail, description, facilities and TripAdvisor onto the same result
			// object.
			XmlHotelType.unmarshal(result, componentSegmentDetails);
		}
		return result;
	}
	
	
	

		//Marshalling Section
		
		public static void marshal(HotelSegmentType object, Document document, Node parent, String nodeName) {
	
			Element compSegmentDetailsElement = document.createElement(nodeName);
	
			
			// Hotel fields go first, so their child elements come before Location, Place,
			// HotelRate and the cards in document order.
			XmlHotelType.marshal(object, compSegmentDetailsElement, document);
			
			if (object.getLocation() != null) {
	            XmlLocationType.marshal(object.getLocation(), document, compSegmentDetailsElement, LOCATION);
			}
			
			if (object.getPlace() != null) {
	            XmlPlaceType.marshal(object.getPlace(), document, compSegmentDetailsElement, PLACE);
			}
			
			if (object.getCheckInDate() != null) {
				// The string written here is what DateUtil.parseZoneDate reads back in unmarshal.
				compSegmentDetailsElement.setAttribute(CHECK_IN_DATE, DateUtil.zoneDateToStr(object.getCheckInDate()));
			}
			
			if (object.getCheckOutDate() != null) {
				compSegmentDetailsElement.setAttribute(CHECK_OUT_DATE, DateUtil.zoneDateToStr(object.getCheckOutDate()));
			}
					
			if (object.getConfirmation() != null) {
				compSegmentDetailsElement.setAttribute(CONFIRMATION, object.getConfirmation());
			}
	
			if (object.getHotelRate() != null){
				XmlHotelRateType.marshal(object.getHotelRate(), document, compSegmentDetailsElement, HOTEL_RATE);
			}

			if (object.getFrequentFlyerCard() != null){
				XmlFrequentFlyerCardType.marshal(object.getFrequentFlyerCard(), document, compSegmentDetailsElement, FREQUENT_FLYER_CARD);
			}
			
			if (object.getHotelMembershipCard() != null){
				XmlMembershipCardType.marshal(object.getHotelMembershipCard(), document, compSegmentDetailsElement, HOTEL_MEMBERSHIP_CARD);
			}
			
			if (object.getCreditCard() != null){
				XmlCreditCardType.marshal(object.getCreditCard(), document, compSegmentDetailsElement, CREDIT_CARD);
			}
				
			// Written on the segment element itself, even when unmarshal took it from the parent
			// node.
			if (object.getReservationID() != null) {
				compSegmentDetailsElement.setAttribute(RESERVATION_ID, object.getReservationID());
			}
			
			// Appended only after every child and attribute is set, so parent never holds a
			// half-built segment.
			parent.appendChild(compSegmentDetailsElement);
		}

	/**
	 * Both dates are cut to their date part and the gap is divided by a fixed day, truncating any
	 * remainder. Example: in on the 10th at 15:00 and out on the 13th at 11:00 become midnight to
	 * midnight, so 3 nights. It returns 0 if either date is null, and a negative count if
	 * check-out is earlier.
	 */
	public static long getNightsDuration(HotelSegmentType hotel) {
		long dayDuration = 0L;
		Date inDate = hotel.getCheckInDate();
		Date outDate = hotel.getCheckOutDate();
		if (inDate != null && outDate != null) {
			inDate = DateUtil.cleanTime(inDate);
			outDate = DateUtil.cleanTime(outDate);
			long inDateMillis = inDate.getTime();
			long outDateMillis = outDate.getTime();
			dayDuration = (outDateMillis - inDateMillis) / MILLISECONDS_PER_DAY;
		}
		return dayDuration;
	}

	/**
	 * Returns null unless ifLocation() is true and a Location object is set.
	 */
	public static String getLocationName(HotelSegmentType hotel) {
		String locationName = null;
		if (hotel.ifLocation() && hotel.getLocation() != null) {
			locationName = hotel.getLocation().getName();
		}
		return locationName;
	}
	
	public static String getPlaceName(HotelSegmentType hotel) {
		String placeName = null;
		if (hotel.ifPlace() && hotel.getPlace() != null) {
			placeName = hotel.getPlace().getName();
		}
		return placeName;
	}
	
	/**
	 * The list holds zero or one entries: the Location is added when it has an id or an IATA code.
	 */
	public static ArrayList<LocationType> getIataCodeLocations(HotelSegmentType hotel) {
		ArrayList<LocationType> iataCodeLocations = new ArrayList<LocationType>();
		if (hotel.getLocation() != null) {
			String id = hotel.getLocation().getId();
			String iataCode = hotel.getLocation().getIataCode();
			if (id != null || iataCode != null) {
				iataCodeLocations.add(hotel.getLocation());
			}
		}
		return iataCodeLocations;
	}
	
	/**
	 * The hotel's own coordinates win, and the Location's coordinates are the fallback. A point is
	 * produced only when both latitude and longitude are set, tagged HOTEL and named after the
	 * hotel, so the list holds at most one entry.
	 */
	public static ArrayList<GeoPointLocationType> getGeoPointLocations(HotelSegmentType hotel) {
		ArrayList<GeoPointLocationType> locations = new ArrayList<GeoPointLocationType>();
		GeographicCoordinatesType coordinates = hotel.getCoordinates();
		if (coordinates == null && hotel.getLocation() != null) {
			coordinates = hotel.getLocation().getCoordinates();
		}
		if (coordinates != null) {
			if (coordinates.getLatitude() != null && coordinates.getLongitude() != null) {
				GeoPointLocationType location = new GeoPointLocationType(GeoPointType.HOTEL);
				location.setCoordinates(coordinates);
				location.setName(hotel.getName());
				locations.add(location);
			}
		}
		return locations;
	}

	public static ZoneDate getStartDate(HotelSegmentType hotel) {
		return hotel.getCheckInDate();
	}
	
	public static ZoneDate getEndDate(HotelSegmentType hotel) {
		return hotel.getCheckOutDate();
	}

	
	/**
	 * Prefers the Location name, then the Place name, and returns null when neither flag with a
	 * non-null name applies.
	 */
	public static String getLocation(HotelSegmentType hotel) {
		String str;
		if (hotel.ifLocation() && (hotel.getLocation().getName() != null)){
			str = hotel.getLocation().getName();
		} else if(hotel.ifPlace() && (hotel.getPlace().getName() != null)) {
			str = hotel.getPlace().getName();
		} else {
			str = null;
		}
		return str;
	}

	/**
	 * The source is chosen by the same name test as getLocation, so a named Location without a
	 * country gives null even when the Place has one.
	 */
	public static CountryType getLocationCountry(HotelSegmentType hotel) {
		CountryType countryType;
		if (hotel.ifLocation() && (hotel.getLocation().getName() != null)){
			countryType = hotel.getLocation().getCountry();
		} else if(hotel.ifPlace() && (hotel.getPlace().getName() != null)) {
			countryType = hotel.getPlace().getCountry();
		} else {
			countryType = null;
		}
		return countryType;
	}	
	/**
	 * Checks if two HotelSegmentType's are equal by value.
	 * @param hotelSegmentType
	 * @param storedHotelSegmentType
	 * @return true if the objects are equal, otherwise false.
	 */
	
	public static boolean hotelSegmentTypeEqual(HotelSegmentType hotelSegmentType,	HotelSegmentType storedHotelSegmentType) {
		// Only name, check-in, check-out and confirmation are compared through
		// XmlObject.objectNullEqual; reservation ID, rate, cards and hotel details do not affect
		// the result.
		return  objectNullEqual(hotelSegmentType.getName(), storedHotelSegmentType.getName())
		&& objectNullEqual(hotelSegmentType.getCheckInDate(), storedHotelSegmentType.getCheckInDate())
		&& objectNullEqual(storedHotelSegmentType.getCheckOutDate(), hotelSegmentType.getCheckOutDate())
		&& objectNullEqual(storedHotelSegmentType.getConfirmation(), hotelSegmentType.getConfirmation());
	}
}
