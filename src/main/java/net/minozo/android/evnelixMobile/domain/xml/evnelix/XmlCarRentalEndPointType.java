/*
 * Maps a car rental end point between a DOM element and a CarRentalEndPointType object, and
 * compares two such points. The Station child is handled in two passes. First XmlPlaceType reads
 * or writes it as a place, then the same element is looked up again to read or write its code
 * attribute and its nested Open periods. The other parts are an Airport location, an Address,
 * ExtendedRental and Flight text children, and a dateTime attribute, each set or written only when
 * present.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.AddressType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CarRentalEndPointType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CarRentalEndPointTypeOpen;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PlaceType;
import net.minozo.android.evnelixMobile.framework.util.date.DateUtil;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlCarRentalEndPointType extends XmlObject {

	private static final String AIRPORT = "Airport";
	private static final String DATE_TIME = "dateTime";
	private static final String ADDRESS = "Address";
	private static final String EXTENDED_RENTAL = "ExtendedRental";
	private static final String FLIGHT = "Flight";
	private static final String OPEN = "Open";
	private static final String STATION_CODE = "code";
	private static final String STATION_PLACE_TYPE = "Station";

	private XmlCarRentalEndPointType() {
	}

	/**
	 * Looks for the first child of node named parent and reads from that element; returns null
	 * when none exists.
	 */
	public static CarRentalEndPointType unmarshal(Node node, String parent) {
		CarRentalEndPointType result = null;

		Element element = XMLUtil.getFirstElement(node, parent);

		if (element != null) {
			result = new CarRentalEndPointType();

			// Airport
			LocationType airport = XmlLocationType.unmarshal(element, AIRPORT);
			if (airport != null)
				result.setAirport(airport);

			// Station & open
			PlaceType station = XmlPlaceType.unmarshal(element, STATION_PLACE_TYPE);
			if (station != null)
				result.setStationPlaceType(station);

			// The Station element is fetched again because its code attribute and Open children
			// sit on it, not on the end point element; without a Station child neither is read.
			Element stationElement = XMLUtil.getFirstElement(element, STATION_PLACE_TYPE);

			if (stationElement != null) {
				// StationCode
				String stationCode = stationElement.getAttribute(STATION_CODE);
				if (StringUtil.isNotEmpty(stationCode))
					result.setStationCode(stationCode);

				CarRentalEndPointTypeOpen[] open = XmlCarRentalEndPointTypeOpen.unmarshalSequence(stationElement,
						OPEN);
				if (open != null)
					result.setOpens(open);
			}

			// dateTime
			String dateTime = element.getAttribute(DATE_TIME);
			// An absent dateTime attribute comes back from DOM as an empty string and is skipped,
			// leaving dateTime unset.
			if (StringUtil.isNotEmpty(dateTime))
				result.setDateTime(DateUtil.parseZoneDate(dateTime));

			// address
			AddressType address = XmlAddressType.unmarshal(element, ADDRESS);
			if (address != null)
				result.setAddress(address);

			// extended rental
			Element extendedRental = XMLUtil.getFirstElement(element, EXTENDED_RENTAL);
			if (extendedRental != null)
				result.setExtendedRental(XMLUtil.getStringNodeContent(extendedRental));

			// flight
			Element flight = XMLUtil.getFirstElement(element, FLIGHT);
			if (flight != null)
				result.setFlight(XMLUtil.getStringNodeContent(flight));

		}

		return result;
	}

	/**
	 * object must be non-null; the new element is filled completely before being appended to
	 * parent.
	 */
	public static void marshal(CarRentalEndPointType object, Document doc, Node parent, String nodeName) {
		Element node = doc.createElement(nodeName);

		// Airport
		if (object.getAirport() != null)
			XmlLocationType.marshal(object.getAirport(), doc, node, AIRPORT);

		// Station & Open
		if (object.getStationPlaceType() != null) {
			// Station code and Open entries are written only when a station place type is set; a
			// code with no station place type is dropped.
			XmlPlaceType.marshal(object.getStationPlaceType(), doc, node, STATION_PLACE_TYPE);

			// Looks up the Station element that the previous call appended so that code and Open
			// can be attached to it; if none is found, both are skipped.
			Element stationElement = XMLUtil.getFirstElement(node, STATION_PLACE_TYPE);

			if (stationElement != null) {
				// Station Code
				if (object.getStationCode() != null)
					stationElement.setAttribute(STATION_CODE, object.getStationCode());

				// Open
				if (object.getOpens() != null)
					XmlCarRentalEndPointTypeOpen.marshalSequence(object.getOpens(), doc, stationElement, OPEN);
			}

		}

		// DateTime
		if (object.getDateTime() != null)
			node.setAttribute(DATE_TIME, DateUtil.zoneDateToStr(object.getDateTime()));

		// Address
		if (object.getAddress() != null)
			XmlAddressType.marshal(object.getAddress(), doc, node, ADDRESS);

		// ExtendedRental
		if (object.getExtendedRental() != null) {
			Element extendedRental = doc.createElement(EXTENDED_RENTAL);
			Node content = doc.createTextNode(object.getExtendedRental());
			extendedRental.appendChild(content);
			node.appendChild(extendedRental);
		}

		// Flight
		if (object.getFlight() != null) {
			Element flight = doc.createElement(FLIGHT);
			Node content = doc.createTextNode(object.getFlight());
			flight.appendChild(content);
			node.appendChild(flight);
		}

		parent.appendChild(node);
	}

	/**
	 * Compares two end points by date/time, airport and station code. If either is null, only their null state is
	 * compared.
	 */
	public static boolean carRentalEndPointTypeEqual(CarRentalEndPointType c1, CarRentalEndPointType c2) {
		boolean result = sameState(c1, c2);

		if (c1 != null && c2 != null) {
			// Address, Flight, ExtendedRental, station place type and Open periods play no part,
			// so two points that differ only in address, for example, compare equal.
			return result
					&& objectNullEqual(c1.getDateTime(), c2.getDateTime())
					&& XmlLocationType.locationTypeEqual(c1.getAirport(), c2.getAirport())
					&& objectNullEqual(c1.getStationCode(), c2.getStationCode());
		}

		return result;
	}
}
