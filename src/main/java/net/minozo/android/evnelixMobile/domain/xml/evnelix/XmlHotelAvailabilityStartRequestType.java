/*
 * Builds the DOM element for a hotel availability start request. Session ID, check-in and
 * check-out dates, occupancy, hotel limit and last hotel group become attributes. Location and
 * coordinates are handed to their own marshallers and nested as child elements. Only non-null
 * values are written, so a request with nothing set yields a bare element under the given name.
 * The class only writes XML and offers no unmarshalling.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.HotelAvailabilityStartRequestType;
import net.minozo.android.evnelixMobile.framework.util.date.DateUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlHotelAvailabilityStartRequestType extends XmlObject {
	private static final String SESSION_ID = "sessionID";
	private static final String LOCATION = "Location";
	private static final String COORDINATES = "Coordinates";
	private static final String CHECK_IN_DATE = "checkInDate";
	private static final String CHECK_OUT_DATE = "checkOutDate";
	private static final String OCCUPANCY = "occupancy";
	private static final String HOTEL_LIMIT = "hotelLimit";
	private static final String LAST_HOTEL_GROUP = "lastHotelGroup";

	private XmlHotelAvailabilityStartRequestType() {
	}

	public static void marshalSequence(HotelAvailabilityStartRequestType[] objects, Document document, Node parent,
			String nodeName) {
		for ( int i = 0; i < objects.length; i++ )
			marshal(objects[i], document, parent, nodeName);
	}

	/**
	 * Location is appended before Coordinates, so when both are set they appear in that order
	 * inside the element; the order in which attributes are set has no effect on the output.
	 */
	public static void marshal(HotelAvailabilityStartRequestType object, Document document, Node parent, String nodeName) {
		Element node = document.createElement(nodeName);

		if ( object.getSessionID() != null )
			node.setAttribute(SESSION_ID, object.getSessionID());

		if ( object.getLocation() != null )
			XmlLocationReferenceType.marshal(object.getLocation(), document, node, LOCATION);

		if ( object.getCoordintates() != null )
			XmlGeographicCoordinatesType.marshal(object.getCoordintates(), document, node, COORDINATES);

		// Dates are formatted with DateUtil.zoneDateToStr, the helper the rate classes pair with
		// DateUtil.parseZoneDate when reading.
		if ( object.getCheckInDate() != null )
			node.setAttribute(CHECK_IN_DATE, DateUtil.zoneDateToStr(object.getCheckInDate()));

		if ( object.getCheckOutDate() != null )
			node.setAttribute(CHECK_OUT_DATE, DateUtil.zoneDateToStr(object.getCheckOutDate()));

		if ( object.getOccupancy() != null )
			node.setAttribute(OCCUPANCY, object.getOccupancy().toString());

		if ( object.getHotelLimit() != null )
			node.setAttribute(HOTEL_LIMIT, object.getHotelLimit().toString());

		if ( object.getLastHotelGroup() != null )
			node.setAttribute(LAST_HOTEL_GROUP, object.getLastHotelGroup().toString());

		parent.appendChild(node);
	}
}
