/*
 * Converts trip segments between DOM elements and the generated TripTypeSegment objects, and
 * answers questions about a segment such as its dates, locations, travelers and equality.
 * Unmarshalling and marshalling hand each of ten sub-segment kinds (air, rail, hotel, car, cloud
 * service and five Ctw kinds) to its own Xml…Type helper under a fixed child element name. The
 * traveler remark text and five attributes are handled directly. The date and location helpers
 * pick the first kind whose if-flag is set, in a fixed priority order, and pass that part to the
 * matching helper. All methods are static and the class keeps no state.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.minozo.android.evnelixMobile.domain.base.ZoneDate;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.AirSegmentsType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CarSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CloudServiceSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CountryType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CtwCarSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CtwFlightSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CtwHotelSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CtwOtherSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CtwRailSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.HotelSegmentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PersonTypeType1;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RailSegmentsType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeTraveler;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Represents the type TripTypeSegment of Evnelix XML API
 */
public class XmlTripTypeSegment extends XmlObject {

	/**
	 * Private, so the class is used only through its static methods.
	 */
	private XmlTripTypeSegment() {
	}

	// attributes

	private static final String RESERVATION_ID = "reservationID";
	/**
	 * Attribute names shared by unmarshal and marshal, so reading and writing use the same names
	 * on the segment element.
	 */
	private static final String ID = "id";
	private static final String PROVIDER_IDS = "providerIds";
	private static final String TRAVELER_IDS = "travelerIds";
	private static final String BOOKING_CODE = "bookingCode";

	// elements

	private static final String TRAVELER_REMARK = "TravelerRemark";
	/**
	 * Child element names, one per sub-segment kind, under which each kind's helper reads and
	 * writes its part.
	 */
	private static final String AIR = "Air";
	private static final String RAIL = "Rail";
	private static final String HOTEL = "Hotel";
	private static final String CAR = "Car";
	private static final String CLOUD_SERVICE = "CloudService";
	private static final String CTW_FLIGHT = "CtwFlight";
	private static final String CTW_RAIL = "CtwRail";
	private static final String CTW_HOTEL = "CtwHotel";
	private static final String CTW_CAR = "CtwCar";
	private static final String CTW_OTHER = "CtwOther";

	// *************************************************************
	// Unmarshal
	// *************************************************************

	/**
	 * Extracts all TripTypeSegments from the DOM tree.
	 *
	 * @param node
	 *            A node, which has a TripTypeSegment as a child.
	 * @param segment
	 *            The element name of the child TripTypeSegment.
	 */
	public static TripTypeSegment[] unmarshalSequence(final Node node,
			final String segment) {
		// Stays null when no matching child exists, so callers get null rather than an empty array
		// and must check for it before passing the result to marshalSequence.
		TripTypeSegment[] result = null;
		// Elements are unmarshalled in document order, so result[i] corresponds to the i-th
		// matching element.
		final Element[] timeIntervals = XMLUtil.getElementsByName(node, segment);
		if (timeIntervals.length > 0) {
			result = new TripTypeSegment[timeIntervals.length];
			for (int i = 0; i < result.length; i++) {
				result[i] = unmarshal(timeIntervals[i]);
			}
		}
		return result;
	}

	/**
	 * Extracts all data from the DOM rep. of one TripTypeSegment and returns
	 * it packaged in the object.
	 *
	 * @param node
	 *            One node of the DOM tree, which this method is applied on.
	 * @return A filled Java object.
	 */
	private static TripTypeSegment unmarshal(final Element node) {
		// Each sub-segment helper gets the element and its child name; a result is stored only
		// when it is non-null, so an absent child leaves that property unset.
		final TripTypeSegment result = new TripTypeSegment();

		AirSegmentsType airSegments = XmlAirSegmentsType.unmarshal(node, AIR);
		if (airSegments != null) {
			result.setAir(airSegments);
		}

		RailSegmentsType railSegments = XmlRailSegmentsType.unmarshal(node,
				RAIL);
		if (railSegments != null) {
			result.setRail(railSegments);
		}

		HotelSegmentType hotelSegments = XmlHotelSegmentType.unmarshal(node,
				HOTEL);
		if (hotelSegments != null) {
			result.setHotel(hotelSegments);
		}

		CarSegmentType carSegments = XmlCarSegmentType.unmarshal(node, CAR);
		if (carSegments != null) {
			result.setCar(carSegments);
		}

		CloudServiceSegmentType cloudServiceSegments = XmlCloudServiceSegmentType
				.unmarshal(node, CLOUD_SERVICE);
		if (cloudServiceSegments != null) {
			result.setCloudService(cloudServiceSegments);
		}

		CtwFlightSegmentType ctwFlightSegments = XmlCtwFlightSegmentType
				.unmarshal(node, CTW_FLIGHT);
		if (ctwFlightSegments != null) {
			result.setCtwFlight(ctwFlightSegments);
		}

		CtwRailSegmentType ctwRailSegments = XmlCtwRailSegmentType.unmarshal(
				node, CTW_RAIL);
		if (ctwRailSegments != null) {
			result.setCtwRail(ctwRailSegments);
		}

		CtwHotelSegmentType ctwHotelSegments = XmlCtwHotelSegmentType
				.unmarshal(node, CTW_HOTEL);
		if (ctwHotelSegments != null) {
			result.setCtwHotel(ctwHotelSegments);
		}

		CtwCarSegmentType ctwCarSegments = XmlCtwCarSegmentType.unmarshal(node,
				CTW_CAR);
		if (ctwCarSegments != null) {
			result.setCtwCar(ctwCarSegments);
		}

		CtwOtherSegmentType ctwOtherSegments = XmlCtwOtherSegmentType
				.unmarshal(node, CTW_OTHER);
		if (ctwOtherSegments != null) {
			result.setCtwOther(ctwOtherSegments);
		}

		// Only the first TravelerRemark child is read, and empty text leaves the remark unset.
		Element travelerRemark = XMLUtil.getFirstElement(node, TRAVELER_REMARK);
		if (travelerRemark != null) {
			String content = XMLUtil.getStringNodeContent(travelerRemark);
			if (StringUtil.isNotEmpty(content)) {
				result.setTravelerRemark(content);
			}
		}

		// DOM getAttribute returns an empty string for a missing attribute, so these isNotEmpty
		// checks treat missing and empty attributes alike and leave the property unset.
		String bookingState = node.getAttribute(BOOKING_CODE);
		if (StringUtil.isNotEmpty(bookingState)) {
			result.setBookingCode(bookingState);
		}

		String travelerIds = node.getAttribute(TRAVELER_IDS);
		if (StringUtil.isNotEmpty(travelerIds)) {
			result.setTravelerIds(travelerIds);
		}

		String providerIds = node.getAttribute(PROVIDER_IDS);
		if (StringUtil.isNotEmpty(providerIds)) {
			result.setProviderIds(providerIds);
		}

		String id = node.getAttribute(ID);
		if (StringUtil.isNotEmpty(id)) {
			result.setId(id);
		}

		String reservationID = node.getAttribute(RESERVATION_ID);
		if (StringUtil.isNotEmpty(reservationID)) {
			result.setReservationID(reservationID);
		}

		return result;
	}

	// *************************************************************
	// Marshal
	// *************************************************************

	/**
	 * <p>
	 * Appended the Java objects as elements to the given parent. Using the
	 * indicated name as the elements' name for all sequence items.
	 * </p>
	 *
	 * @param timeIntervals
	 *            The object to be marshalled into XML.
	 * @param doc
	 *            The dom document needed to create XML elements.
	 * @param parent
	 *            The target element for marshalling.
	 * @param name
	 *            The (element-)name to be used to for each sequence item
	 *            element.
	 */
	public static void marshalSequence(final TripTypeSegment[] timeIntervals,
			final Document doc, final Node parent, final String name) {
		// Each item becomes a sibling element under parent, in array order. The array must be
		// non-null, and an empty array appends nothing.
		for (int i = 0; i < timeIntervals.length; i++) {
			marshal(timeIntervals[i], doc, parent, name);
		}
	}

	/**
	 * Appends all data of the passed Java object as XML elements to a new
	 * TripTypeSegment element. The new element will be appended then to
	 * the passed parent element.
	 *
	 * @param object
	 *            Containing the data to be marshalled.
	 * @param doc
	 *            The Document, which is the place of the to be created XML tree.
	 * @param parent
	 *            The Document place, where the new XML elements are appended
	 *            to.
	 * @param name
	 *            The elements' name of the new generated node.
	 */
	public static void marshal(final TripTypeSegment object, final Document doc,
			final Node parent, final String name) {

		// The new element is filled completely and is attached to parent only at the end.
		final Element node = doc.createElement(name);

		// Children are written in a fixed order: the ten sub-segment kinds, then TravelerRemark. A
		// null part produces no child element.
		if (object.getAir() != null) {
			XmlAirSegmentsType.marshal(object.getAir(), doc, node, AIR);
		}
		if (object.getRail() != null) {
			XmlRailSegmentsType.marshal(object.getRail(), doc, node, RAIL);
		}
		if (object.getHotel() != null) {
			XmlHotelSegmentType.marshal(object.getHotel(), doc, node, HOTEL);
		}
		if (object.getCar() != null) {
			XmlCarSegmentType.marshal(object.getCar(), doc, node, CAR);
		}
		if (object.getCloudService() != null) {
			XmlCloudServiceSegmentType.marshal(object.getCloudService(), doc,
					node, CLOUD_SERVICE);
		}
		if (object.getCtwFlight() != null) {
			XmlCtwFlightSegmentType.marshal(object.getCtwFlight(), doc, node,
					CTW_FLIGHT);
		}
		if (object.getCtwRail() != null) {
			XmlCtwRailSegmentType.marshal(object.getCtwRail(), doc, node,
					CTW_RAIL);
		}
		if (object.getCtwHotel() != null) {
			XmlCtwHotelSegmentType.marshal(object.getCtwHotel(), doc, node,
					CTW_HOTEL);
		}
		if (object.getCtwCar() != null) {
			XmlCtwCarSegmentType.marshal(object.getCtwCar(), doc, node, CTW_CAR);
		}
		if (object.getCtwOther() != null) {
			XmlCtwOtherSegmentType.marshal(object.getCtwOther(), doc, node,
					CTW_OTHER);
		}

		// Any non-null remark is written as a text child, including an empty string, which
		// unmarshal would then leave unset.
		if (object.getTravelerRemark() != null) {
			final Node travelerRemark = doc.createElement(TRAVELER_REMARK);
			final Node text = doc.createTextNode(object.getTravelerRemark());
			travelerRemark.appendChild(text);
			node.appendChild(travelerRemark);
		}

		// set attributes if available
		if (object.getBookingCode() != null) {
			node.setAttribute(BOOKING_CODE, object.getBookingCode());
		}
		if (object.getTravelerIds() != null) {
			node.setAttribute(TRAVELER_IDS, object.getTravelerIds());
		}
		if (object.getProviderIds() != null) {
			node.setAttribute(PROVIDER_IDS, object.getProviderIds());
		}
		if (object.getId() != null) {
			node.setAttribute(ID, object.getId());
		}
		if (object.getReservationID() != null) {
			node.setAttribute(RESERVATION_ID, object.getReservationID());
		}

		parent.appendChild(node);
	}

	// *****************/
	// Own methods
	// *****************/

	public static ZoneDate getStartDate(final TripTypeSegment segment) {
		// Picks the first kind whose if-flag is set, in the order air, car, hotel, rail, Ctw car,
		// Ctw flight, Ctw hotel, Ctw rail, cloud service, Ctw other, and yields null if none
		// matches. For air, car, hotel and rail the object must also be non-null; otherwise
		// checking moves on to the next kind.
		ZoneDate date;
		if (segment.ifAir() && segment.getAir() != null)
			date = XmlAirSegmentsType.getStartDate(segment.getAir());
		else if (segment.ifCar() && segment.getCar() != null) {
			// A my-driver car booking, as decided by XmlTripType.isMyDriver, always uses its start
			// date. Any other car uses the start date when it is a pick-up and the end date
			// otherwise.
			if (XmlTripType.isMyDriver(segment.getCar())) {
				date = XmlCarSegmentType.getStartDate(segment.getCar());
			} else {
				if (segment.getCar().isPickUp())
					date = XmlCarSegmentType.getStartDate(segment.getCar());
				else
					date = XmlCarSegmentType.getEndDate(segment.getCar());
			}
		} else if (segment.ifHotel() && segment.getHotel() != null) {
			// Moves the hotel check-in date to the end of that day. HOUR_OF_DAY is the 24-hour
			// field, so any check-in time becomes 23:59:59.999 on the same day.
			final Calendar calendar = Calendar.getInstance();
			final ZoneDate date1 = XmlHotelSegmentType.getStartDate(segment.getHotel());
			calendar.setTime(date1);
			calendar.set(Calendar.MILLISECOND, 999);
			calendar.set(Calendar.SECOND, 59);
			calendar.set(Calendar.MINUTE, 59);
			calendar.set(Calendar.HOUR_OF_DAY, 23);

			// Only the instant comes from the calendar, and the zone is copied from the check-in
			// date. The day boundary was computed in the default time zone that
			// Calendar.getInstance() uses.
			date = new ZoneDate(calendar.getTime().getTime(), date1.getZone());
		}

		else if (segment.ifRail() && segment.getRail() != null)
			date = XmlRailSegmentsType.getStartDate(segment.getRail());
		else if (segment.ifCtwCar())
			date = XmlCtwCarSegmentType.getStartDate(segment.getCtwCar());
		else if (segment.ifCtwFlight())
			date = XmlCtwFlightSegmentType.getStartDate(segment.getCtwFlight());
		else if (segment.ifCtwHotel())
			date = XmlCtwHotelSegmentType.getStartDate(segment.getCtwHotel());
		else if (segment.ifCtwRail())
			date = XmlCtwRailSegmentType.getStartDate(segment.getCtwRail());
		else {

			if (segment.ifCloudService()) {

				date = XmlCloudServiceSegmentType.getStartDate(segment.getCloudService());
			} else if (segment.ifCtwOther())
				date = XmlCtwOtherSegmentType.getStartDate(segment.getCtwOther());
			else
				date = null;
		}

		return date;
	}

	public static ZoneDate getEndDate(final TripTypeSegment segment) {
		// Uses the same first-match scheme as getStartDate, but in the order air, car, hotel,
		// rail, cloud service, Ctw flight, Ctw car, Ctw hotel, Ctw rail, Ctw other. Every kind
		// here also needs a non-null object, and the result is null if nothing matches.
		ZoneDate date;
		if (segment.ifAir() && segment.getAir() != null)
			date = XmlAirSegmentsType.getEndDate(segment.getAir());
		else if (segment.ifCar() && segment.getCar() != null) {
			// Unlike getStartDate, there is no my-driver check: a pick-up yields the car's start
			// date, otherwise its end date.
			if (segment.getCar().isPickUp())
				date = XmlCarSegmentType.getStartDate(segment.getCar());
			else
				date = XmlCarSegmentType.getEndDate(segment.getCar());
		} else if (segment.ifHotel() && segment.getHotel() != null) {
			final Calendar calendar = Calendar.getInstance();
			final ZoneDate date1 = XmlHotelSegmentType.getEndDate(segment.getHotel());
			calendar.setTime(date1);
			calendar.set(Calendar.MILLISECOND, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MINUTE, 0);
			// HOUR_OF_DAY is set last, so it wins over the HOUR setting when the calendar resolves
			// the time. A check-out at 08:30 therefore becomes 12:00:00.000 on the same day, in
			// the default zone.
			calendar.set(Calendar.HOUR, 12);
			calendar.set(Calendar.HOUR_OF_DAY, 12);
			date = new ZoneDate(calendar.getTime().getTime(), date1.getZone());
		} else if (segment.ifRail() && segment.getRail() != null)
			date = XmlRailSegmentsType.getEndDate(segment.getRail());
		else {

			if (segment.ifCloudService() && segment.getCloudService() != null) {

				// For a cloud service segment, the cloud service's start date is returned as the
				// segment's end.
				date = XmlCloudServiceSegmentType.getStartDate(segment.getCloudService());
			} else if (segment.ifCtwFlight() && segment.getCtwFlight() != null)
				date = XmlCtwFlightSegmentType.getEndDate(segment.getCtwFlight());
			else {
				if (segment.ifCtwCar() && segment.getCtwCar() != null)
					date = XmlCtwCarSegmentType.getEndDate(segment.getCtwCar());
				else {
					if (segment.ifCtwHotel() && segment.getCtwHotel() != null)
						date = XmlCtwHotelSegmentType.getEndDate(segment.getCtwHotel());
					else if (segment.ifCtwRail() && segment.getCtwRail() != null)
						date = XmlCtwRailSegmentType.getEndDate(segment.getCtwRail());
					else {
						if (segment.ifCtwOther() && segment.getCtwOther() != null)
							date = XmlCtwOtherSegmentType.getEndDate(segment.getCtwOther());
						else
							date = null;
					}
				}
			}
		}

		return date;
	}

	public static ZoneDate getApprovalEndDate(final TripTypeSegment segment) {
		// Differs from getEndDate in two ways. A car always yields its end date, whatever its
		// pick-up flag. There is no cloud service branch, so a segment flagged only as cloud
		// service yields null.
		ZoneDate date;
		if (segment.ifAir() && segment.getAir() != null)
			date = XmlAirSegmentsType.getEndDate(segment.getAir());
		else if (segment.ifCar() && segment.getCar() != null) {
			date = XmlCarSegmentType.getEndDate(segment.getCar());
		} else if (segment.ifHotel() && segment.getHotel() != null) {
			final Calendar calendar = Calendar.getInstance();
			final ZoneDate date1 = XmlHotelSegmentType.getEndDate(segment.getHotel());
			calendar.setTime(date1);
			calendar.set(Calendar.MILLISECOND, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.HOUR, 12);
			// As in getEndDate, the hotel check-out is moved to noon of its day, computed in the
			// default time zone.
			calendar.set(Calendar.HOUR_OF_DAY, 12);
			date = new ZoneDate(calendar.getTime().getTime(), date1.getZone());
		} else if (segment.ifRail() && segment.getRail() != null)
			date = XmlRailSegmentsType.getEndDate(segment.getRail());
		else {

			if (segment.ifCtwFlight() && segment.getCtwFlight() != null)
				date = XmlCtwFlightSegmentType.getEndDate(segment.getCtwFlight());
			else {
				if (segment.ifCtwCar() && segment.getCtwCar() != null)
					date = XmlCtwCarSegmentType.getEndDate(segment.getCtwCar());
				else {
					if (segment.ifCtwHotel() && segment.getCtwHotel() != null)
						date = XmlCtwHotelSegmentType.getEndDate(segment.getCtwHotel());
					else if (segment.ifCtwRail() && segment.getCtwRail() != null)
						date = XmlCtwRailSegmentType.getEndDate(segment.getCtwRail());
					else {
						if (segment.ifCtwOther() && segment.getCtwOther() != null)
							date = XmlCtwOtherSegmentType.getEndDate(segment.getCtwOther());
						else
							date = null;
					}
				}
			}
		}

		return date;
	}

	public static String getSegmentLocation(final TripTypeSegment tripTypeSegment) {

		// Handles only air, car, hotel and rail, and the first set flag wins. Any other kind
		// leaves the location null.
		String location = null;

		if (tripTypeSegment.ifAir())
			location = XmlAirSegmentsType.getLocation(tripTypeSegment.getAir());
		else if (tripTypeSegment.ifCar())
			location = XmlCarSegmentType.getLocation(tripTypeSegment.getCar());
		else if (tripTypeSegment.ifHotel())
			location = XmlHotelSegmentType.getLocation(tripTypeSegment.getHotel());
		else if (tripTypeSegment.ifRail())
			location = XmlRailSegmentsType.getLocation(tripTypeSegment.getRail());

		return location;
	}

	public static String getArrivalLocation(final TripTypeSegment tripTypeSegment) {

		String location = null;

		// Covers the arrival side of the same four kinds. Air and rail use their arrival location
		// and a car its drop-off location. A hotel has a single location, so for a hotel this
		// matches getSegmentLocation.
		if (tripTypeSegment.ifAir())
			location = XmlAirSegmentsType.getArrivalLocation(tripTypeSegment.getAir());
		else if (tripTypeSegment.ifCar())
			location = XmlCarSegmentType.getDropOffLocation(tripTypeSegment.getCar());
		else if (tripTypeSegment.ifHotel())
			location = XmlHotelSegmentType.getLocation(tripTypeSegment.getHotel());
		else if (tripTypeSegment.ifRail())
			location = XmlRailSegmentsType.getArrivalLocation(tripTypeSegment.getRail());

		return location;
	}

	public static CountryType getLocationCountry(final TripTypeSegment tripTypeSegment) {

		CountryType location = null;

		// A car reports the country of its drop-off location. Kinds other than air, car, hotel and
		// rail give null.
		if (tripTypeSegment.ifAir())
			location = XmlAirSegmentsType.getLocationCountry(tripTypeSegment.getAir());
		else if (tripTypeSegment.ifCar())
			location = XmlCarSegmentType.getDropOffLocationCountry(tripTypeSegment.getCar());
		else if (tripTypeSegment.ifHotel())
			location = XmlHotelSegmentType.getLocationCountry(tripTypeSegment.getHotel());
		else if (tripTypeSegment.ifRail())
			location = XmlRailSegmentsType.getLocationCountry(tripTypeSegment.getRail());

		return location;
	}

	public static String getLocationCountryName(final TripTypeSegment tripTypeSegment) {
		// Starts as the empty string, so a missing country or country name yields "" rather than
		// null.
		String expr = "";
		final CountryType countryType = getLocationCountry(tripTypeSegment);
		if (countryType != null)
			if (countryType.getName() != null)
				expr = countryType.getName();

		return expr;
	}

	public static boolean tripTypeSegmentEqual(final TripTypeSegment[] tripTypeSegment,
			final TripTypeSegment[] storedTripTypeSegment) {
		// The outcome first depends on sameState from XmlObject. When that passes and either array
		// is null, the arrays count as equal. Otherwise the lengths must match and every segment
		// of the first array must find an equal stored segment by id, so the order of segments
		// does not matter.
		if (sameState(tripTypeSegment, storedTripTypeSegment))
		{
			if ((tripTypeSegment != null) && (storedTripTypeSegment != null)) {
				if (tripTypeSegment.length != storedTripTypeSegment.length) {
					return false;
				}

				for (int i = 0; i < tripTypeSegment.length; i++) {
					// Any result other than 0 makes the arrays unequal, whether the segment
					// changed or its id is missing from the stored array. Two segments with the
					// same id are both compared against the same stored segment.
					if (hasSameSegment(tripTypeSegment[i], storedTripTypeSegment) != 0) {
						return false;
					}
				}

			} else {
				return true;
			}

		} else {
			return false;
		}

		return true;
	}

	public static int hasSameSegment(final TripTypeSegment tripTypeSegment,
			final TripTypeSegment[] storedTripTypeSegment) {
		// returns 0 if the segment with the same id is equal, 1 if it differs, -1 if none has the id
		for (int j = 0; j < storedTripTypeSegment.length; j++) {
			// Only the first stored segment whose id matches is compared; later stored segments
			// with that id are never reached.
			if (objectNotNullEqual(tripTypeSegment.getId(), storedTripTypeSegment[j].getId())) {
				return (tripTypeSegmentEqual(tripTypeSegment, storedTripTypeSegment[j])) ? 0 : 1;
			}
		}
		return -1;
	}

	public static boolean tripTypeSegmentEqual(final TripTypeSegment tripTypeSegment, final TripTypeSegment storedSegment) {
		// The ids must match first. Then the first kind both segments are flagged for decides, in
		// the order air, car, rail, hotel, Ctw flight, Ctw car, Ctw rail, Ctw hotel, Ctw other.
		// Cloud service has no branch, and segments with no kind in common fall through to false.
		if (objectNotNullEqual(tripTypeSegment.getId(), storedSegment.getId())) {
			if (tripTypeSegment.ifAir() && storedSegment.ifAir()) {
				return XmlAirSegmentsType.airSegmentsTypeEqual(tripTypeSegment.getAir(), storedSegment.getAir());

			} else if (tripTypeSegment.ifCar() && storedSegment.ifCar()) {
				return XmlCarSegmentType.carSegmentTypeEqual(tripTypeSegment.getCar(), storedSegment.getCar());
			}

			else if (tripTypeSegment.ifRail() && storedSegment.ifRail())

				return XmlRailSegmentsType.railSegmentsTypeEqual(tripTypeSegment.getRail(), storedSegment.getRail());

			else if (tripTypeSegment.ifHotel() && storedSegment.ifHotel())

				return XmlHotelSegmentType.hotelSegmentTypeEqual(tripTypeSegment.getHotel(), storedSegment.getHotel());

			else if (tripTypeSegment.ifCtwFlight() && storedSegment.ifCtwFlight())
				return XmlCtwFlightSegmentType.ctwFlightSegmentTypeEqual(tripTypeSegment.getCtwFlight(), storedSegment.getCtwFlight());

			else if (tripTypeSegment.ifCtwCar() && storedSegment.ifCtwCar()) {
				return XmlCtwCarSegmentType.carSegmentTypeEqual(tripTypeSegment.getCtwCar(), storedSegment.getCtwCar());

			}

			else if (tripTypeSegment.ifCtwRail() && storedSegment.ifCtwRail()) {
				return XmlCtwRailSegmentType.ctwRailSegmentTypeEqual(tripTypeSegment.getCtwRail(), storedSegment.getCtwRail());

			} else if (tripTypeSegment.ifCtwHotel() && storedSegment.ifCtwHotel()) {
				return XmlCtwHotelSegmentType.ctwHotelSegmentTypeEqual(tripTypeSegment.getCtwHotel(), storedSegment.getCtwHotel());
			}

			else if (tripTypeSegment.ifCtwOther() && storedSegment.ifCtwOther()) {
				return XmlCtwOtherSegmentType.ctwOtherSegmentTypeEqual(tripTypeSegment.getCtwOther(), storedSegment.getCtwOther());
			}

		}
		return false;

	}

	public static List<TripTypeTraveler> getTripTravellers(final TripType trip) {
		// Keeps the first traveler for each person id, in array order, and also skips a traveler
		// already in the list by equals. Every person id is recorded, even when its traveler is
		// skipped. For example, person ids A, B, A give the first two travelers. A null travelers
		// array gives an empty list.
		List<TripTypeTraveler> tripTravelers = new ArrayList<TripTypeTraveler>();

		TripTypeTraveler[] travelers = trip.getTravelers();
		List<String> travelerPersonIds = new ArrayList<>();
		for (int i = 0; travelers != null && i < travelers.length; i++) {
			if (!travelerPersonIds.contains(travelers[i].getPersonID()) && !tripTravelers.contains(travelers[i])) {
				tripTravelers.add(travelers[i]);
			}
			travelerPersonIds.add(travelers[i].getPersonID());
		}
		return tripTravelers;

	}

	public static List<TripTypeTraveler> getSegmentTravellers(final TripType trip, final TripTypeSegment segment) {
		List<TripTypeTraveler> tripTravelers = new ArrayList<TripTypeTraveler>();

		// The segment's traveler id string is split on spaces, and each piece is trimmed before it
		// is compared.
		String[] Ids = StringUtil.split(segment.getTravelerIds(), " ");

		TripTypeTraveler[] travelers = trip.getTravelers();

		// Returns an empty list when there are no ids or no travelers.
		if (Ids != null && travelers != null) {

			// force that Traveler SELF as first traveler of segment in result!
			for (int i = 0; i < travelers.length; i++) {
				// Swaps the first SELF traveler into index 0 of the array returned by
				// trip.getTravelers(), which changes that array's order. The former first traveler
				// moves to SELF's old index.
				if (PersonTypeType1.SELF.equals(travelers[i].getType())) {
					if (i != 0) {
						TripTypeTraveler selfTraveler = travelers[0];
						travelers[0] = travelers[i];
						travelers[i] = selfTraveler;
					}
					break;
				}
			}

			// The output order follows the reordered traveler array, not the id list, and each
			// traveler is added at most once. For example, ids "t2 t1" with travelers [t1,
			// t2(SELF)] become [t2, t1] after the swap and yield [t2, t1].
			for (int j = 0; j < travelers.length; j++) {
				for (int i = 0; i < Ids.length; i++) {
					String id = Ids[i].trim();
					if (id.equals(travelers[j].getId())) {
						tripTravelers.add(travelers[j]);
						break;
					}
				}
			}
			return tripTravelers;
		} else {
			return tripTravelers;
		}
	}

	public static TripType getSegmentTrip(final TripType[] trips,
			final TripTypeSegment segment) {
		// trips must be non-null. A trip whose segments are null is skipped.
		for (final TripType trip : trips) {
			final TripTypeSegment[] segments = trip.getSegments();
			if (segments != null) {
				for (final TripTypeSegment variable : segments) {
					// Matches by reference identity, so only the very same instance held by a trip
					// is found, not an equal copy. The first trip containing it is returned, and
					// null if there is none.
					if (variable == segment) {
						return trip;
					}
				}

			}

		}
		return null;
	}

}
