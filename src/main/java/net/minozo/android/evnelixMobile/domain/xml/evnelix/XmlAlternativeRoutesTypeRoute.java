/*
 * Maps an alternative route between a DOM element and an AlternativeRoutesTypeRoute object in both
 * directions. Reading takes the Air and Rail segment sequences and the Origin and Destination
 * locations from child elements, and id and date from attributes. Each nested type is handed to
 * its own Xml helper, and only the fields that were found are set. Writing goes the other way:
 * marshal creates the element, the three-argument marshal fills it, and only then is it attached
 * to the parent. Dates pass through DateUtil in both directions.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.AirSegmentsType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.AlternativeRoutesTypeRoute;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RailSegmentsType;
import net.minozo.android.evnelixMobile.framework.util.date.DateUtil;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlAlternativeRoutesTypeRoute extends XmlObject {

	private static final String AIR = "Air";
	private static final String RAIL = "Rail";
	private static final String ORIGIN = "Origin";
	private static final String DESTINATION = "Destination";
	private static final String ID = "id";
	private static final String DATE = "date";

	private XmlAlternativeRoutesTypeRoute() {
	}

	/**
	 * Returns null rather than an empty array when node has no element named parent, so callers
	 * must test for null; otherwise each match is unmarshalled into the same index.
	 */
	public static AlternativeRoutesTypeRoute[] unmarshalSequence(Node node, String parent) {
		AlternativeRoutesTypeRoute[] result = null;
		Element[] elements = XMLUtil.getElementsByName(node, parent);

		if (elements.length > 0) {
			result = new AlternativeRoutesTypeRoute[elements.length];
			for (int i = 0; i < result.length; i++) {
				result[i] = unmarshal(elements[i]);
			}
		}

		return result;
	}

	public static AlternativeRoutesTypeRoute unmarshal(Element node) {
		AlternativeRoutesTypeRoute object = new AlternativeRoutesTypeRoute();

		// Air
		AirSegmentsType[] airs = XmlAirSegmentsType.unmarshalSequence(node, AIR);
		// The segment helpers return null when no such child exists; skipping the setter leaves
		// the field at whatever the new object holds by default.
		if (airs != null)
			object.setAirs(airs);

		// Rail
		RailSegmentsType[] rails = XmlRailSegmentsType.unmarshalSequence(node, RAIL);
		if (rails != null)
			object.setRails(rails);

		// Origin
		LocationType origin = XmlLocationType.unmarshal(node, ORIGIN);
		if (origin != null)
			object.setOrigin(origin);

		// Destination
		LocationType destination = XmlLocationType.unmarshal(node, DESTINATION);
		if (destination != null)
			object.setDestination(destination);

		// attributes

		// Id
		String id = node.getAttribute(ID);
		// DOM getAttribute yields an empty string for a missing attribute, so this check treats
		// absent and empty ids alike and leaves id unset.
		if (StringUtil.isNotEmpty(id))
			object.setId(id);

		// date
		String date = node.getAttribute(DATE);
		if (StringUtil.isNotEmpty(date))
			object.setDate(DateUtil.parseZoneDate(date));

		return object;
	}

	public static void marshalSequence(AlternativeRoutesTypeRoute[] objects, Document doc, Node parent, String nodeName) {
		for (int i = 0; i < objects.length; i++) {
			marshal(objects[i], doc, parent, nodeName);
		}
	}

	public static void marshal(AlternativeRoutesTypeRoute object, Document doc, Node parent, String nodeName) {
		Element node = doc.createElement(nodeName);
		marshal(object, doc, node);
		parent.appendChild(node);
	}

	/**
	 * Null fields are left out entirely; children are appended as Origin, Destination, Air, then
	 * Rail, and the id and date attributes are set after them.
	 */
	public static void marshal(AlternativeRoutesTypeRoute object, Document doc, Element node) {
		// Origin
		if (object.getOrigin() != null)
			XmlLocationType.marshal(object.getOrigin(), doc, node, ORIGIN);

		// Destination
		if (object.getDestination() != null)
			XmlLocationType.marshal(object.getDestination(), doc, node, DESTINATION);

		// Air
		if (object.getAirs() != null)
			XmlAirSegmentsType.marshalSequence(object.getAirs(), doc, node, AIR);

		// Rail
		if (object.getRails() != null)
			XmlRailSegmentsType.marshalSequence(object.getRails(), doc, node, RAIL);

		// attributes

		// Id
		if (object.getId() != null)
			node.setAttribute(ID, object.getId());

		// date
		if (object.getDate() != null)
			node.setAttribute(DATE, DateUtil.zoneDateToStr(object.getDate()));
	}

}
