/*
 * Writes a hotel rate availability request as one DOM element with optional sessionID and
 * occupancy attributes. When a hotel is set, XmlHotelReferenceType.marshal adds it as a nested
 * Hotel child. marshalSequence emits one sibling element per array entry, all under the same
 * parent and name.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.HotelRateAvailabilityRequestType;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlHotelRateAvailabilityRequestType extends XmlObject {
	private static final String SESSION_ID = "sessionID";
	private static final String HOTEL = "Hotel";
	private static final String OCCUPANCY = "occupancy";

	private XmlHotelRateAvailabilityRequestType() {
	}

	public static void marshalSequence(HotelRateAvailabilityRequestType[] objects, Document document, Node parent, String nodeName) {
		for ( int i = 0; i < objects.length; i++ )
			marshal(objects[i], document, parent, nodeName);
	}

	public static void marshal(HotelRateAvailabilityRequestType object, Document document, Node parent, String nodeName) {
		Element node = document.createElement(nodeName);

		if ( object.getSessionID() != null )
			node.setAttribute(SESSION_ID, object.getSessionID());

		if ( object.getHotel() != null )
			XmlHotelReferenceType.marshal(object.getHotel(), document, node, HOTEL);

		// Occupancy is written with toString, so the attribute holds whatever text form that type
		// produces.
		if ( object.getOccupancy() != null )
			node.setAttribute(OCCUPANCY, object.getOccupancy().toString());

		parent.appendChild(node);
	}
}
