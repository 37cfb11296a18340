/*
 * Converts a location information response between a DOM element and
 * LocationInformationResponseType. Reading takes the first element for the tag and copies its
 * expiresAfter attribute. It then hands the Location child to XmlLocationType, the Event children
 * to XmlLocationInformationResponseTypeEvent and the Message child to
 * XmlLocationInformationResponseTypeMessage. Writing mirrors this: it sets the attribute, then
 * adds children in a fixed order (Location, Events, Message), then appends the element under the
 * given node.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationInformationResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationInformationResponseTypeEvent;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationInformationResponseTypeMessage;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationType;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 *  LocationInformationResponseType.
 */
public class XmlLocationInformationResponseType extends XmlObject {

	private static final String EXPIRES_AFTER = "expiresAfter";
	private static final String LOCATION = "Location";
	private static final String EVENT = "Event";
	private static final String MESSAGE = "Message";

	private XmlLocationInformationResponseType() {
	}

	/**
	 * Returns null when no element matches. Parts missing from the XML stay unset on the result,
	 * not empty.
	 */
	public static LocationInformationResponseType unmarshal(Node node, String tag) {
		LocationInformationResponseType result = null;
		Element locationInformationResponseType = XMLUtil.getFirstElement(node, tag);
		if (locationInformationResponseType != null) {
			result = new LocationInformationResponseType();
			// expiresAfter is kept as raw text; nothing here parses or checks it.
			String expiresAfter = locationInformationResponseType
					.getAttribute(EXPIRES_AFTER);
			if (StringUtil.isNotEmpty(expiresAfter)) {
				result.setExpiresAfter(expiresAfter);
			}
			LocationType location = XmlLocationType.unmarshal(
					locationInformationResponseType, LOCATION);
			if (location != null) {
				result.setLocation(location);
			}
			// The Event helper returns null when there are no Event children, so events stays
			// unset rather than becoming an empty array.
			LocationInformationResponseTypeEvent[] events = XmlLocationInformationResponseTypeEvent
					.unmarshalSequence(locationInformationResponseType, EVENT);
			if (events != null) {
				result.setEvents(events);
			}
			LocationInformationResponseTypeMessage message = XmlLocationInformationResponseTypeMessage
					.unmarshal(locationInformationResponseType, MESSAGE);
			if (message != null) {
				result.setMessage(message);
			}
		}
		return result;
	}

	/**
	 * The object must be non-null. The child order written here is Location, then Event elements,
	 * then Message.
	 */
	public static void marshal(LocationInformationResponseType object,
			Document doc, Node node, String tag) {
		Element locationInformationResponseType = doc.createElement(tag);
		if (object.getExpiresAfter() != null) {
			locationInformationResponseType.setAttribute(EXPIRES_AFTER,
					object.getExpiresAfter());
		}
		if (object.getLocation() != null) {
			XmlLocationType.marshal(object.getLocation(), doc,
					locationInformationResponseType, LOCATION);
		}
		// Both a null array and an empty array produce no Event elements, so reading back yields
		// null in either case.
		if (object.getEvents() != null) {
			XmlLocationInformationResponseTypeEvent.marshalSequence(
					object.getEvents(), doc, locationInformationResponseType,
					EVENT);
		}
		if (object.getMessage() != null) {
			XmlLocationInformationResponseTypeMessage.marshal(object
					.getMessage(), doc, locationInformationResponseType,
					MESSAGE);
		}
		node.appendChild(locationInformationResponseType);
	}
}
