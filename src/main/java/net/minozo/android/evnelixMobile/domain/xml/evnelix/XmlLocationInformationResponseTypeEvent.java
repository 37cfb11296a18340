/*
 * Maps Event elements to LocationInformationResponseTypeEvent objects and back, with every field
 * held in an attribute: type, startDate, endDate, name, location and region. Reading is public
 * only as a sequence. unmarshalSequence collects the elements XMLUtil finds for the tag and passes
 * each to the private per-element unmarshal. Dates are parsed with DateUtil.parseZoneDate and
 * written with DateUtil.zoneDateToStr, so DateUtil sets the text format both ways. marshalSequence
 * writes one sibling element per array entry through marshal.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationInformationResponseTypeEvent;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationInformationResponseTypeType;
import net.minozo.android.evnelixMobile.framework.util.date.DateUtil;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * LocationInformationResponseTypeEvent.
 */
public class XmlLocationInformationResponseTypeEvent extends
		XmlObject {

	private static final String TYPE = "type";
	private static final String START_DATE = "startDate";
	private static final String END_DATE = "endDate";
	private static final String NAME = "name";
	/**
	 * Here location is a lower-case attribute holding plain text, not a nested Location element as
	 * in the other mappers.
	 */
	private static final String LOCATION = "location";
	private static final String REGION = "region";

	private XmlLocationInformationResponseTypeEvent() {
	}

	/**
	 * Returns null when nothing matches, which callers use to leave events unset.
	 */
	public static LocationInformationResponseTypeEvent[] unmarshalSequence(
			Node node, String tag) {
		LocationInformationResponseTypeEvent[] result = null;
		Element[] nodeList = XMLUtil.getElementsByName(node, tag);
		if (nodeList.length > 0) {
			result = new LocationInformationResponseTypeEvent[nodeList.length];
			for (int i = 0; i < result.length; i++) {
				result[i] = unmarshal(nodeList[i]);
			}
		}
		return result;
	}

	private static LocationInformationResponseTypeEvent unmarshal(Element node) {
		LocationInformationResponseTypeEvent result = new LocationInformationResponseTypeEvent();

		// Unlike the other attributes, type is passed to fromValue without an emptiness check. The
		// field is set only when fromValue returns a value.
		String text = node.getAttribute(TYPE);
		LocationInformationResponseTypeType type = LocationInformationResponseTypeType
				.fromValue(text);
		if (type != null) {
			result.setType(type);
		}

		// Only non-empty dates reach the parser; a missing startDate or endDate stays null.
		String startDate = node.getAttribute(START_DATE);
		if (StringUtil.isNotEmpty(startDate)) {
			result.setStartDate(DateUtil.parseZoneDate(startDate));
		}
		String endDate = node.getAttribute(END_DATE);
		if (StringUtil.isNotEmpty(endDate)) {
			result.setEndDate(DateUtil.parseZoneDate(endDate));
		}
		String name = node.getAttribute(NAME);
		if (StringUtil.isNotEmpty(name)) {
			result.setName(name);
		}
		String location = node.getAttribute(LOCATION);
		if (StringUtil.isNotEmpty(location)) {
			result.setLocation(location);
		}
		String region = node.getAttribute(REGION);
		if (StringUtil.isNotEmpty(region)) {
			result.setRegion(region);
		}
		return result;
	}

	public static void marshalSequence(
			LocationInformationResponseTypeEvent[] objects,
			Document doc, Node node, String tag) {
		// The array must be non-null; entries are written in array order.
		for (int i = 0; i < objects.length; i++) {
			marshal(objects[i], doc, node, tag);
		}
	}

	public static void marshal(LocationInformationResponseTypeEvent object,
			Document doc, Node node, String tag) {
		Element locationInformationResponseTypeEvent = doc
				.createElement(tag);
		// The type is written with toString and read with fromValue, so a round trip holds only if
		// fromValue accepts that text.
		if (object.getType() != null) {
			locationInformationResponseTypeEvent.setAttribute(TYPE, object
					.getType().toString());
		}
		// zoneDateToStr is the write-side counterpart of the parseZoneDate call used when reading.
		if (object.getStartDate() != null) {
			locationInformationResponseTypeEvent.setAttribute(START_DATE,
					DateUtil.zoneDateToStr(object.getStartDate()));
		}
		if (object.getEndDate() != null) {
			locationInformationResponseTypeEvent.setAttribute(END_DATE,
					DateUtil.zoneDateToStr(object.getEndDate()));
		}
		if (object.getName() != null) {
			locationInformationResponseTypeEvent.setAttribute(NAME,
					object.getName());
		}
		if (object.getLocation() != null) {
			locationInformationResponseTypeEvent.setAttribute(LOCATION, object
					.getLocation());
		}
		if (object.getRegion() != null) {
			locationInformationResponseTypeEvent.setAttribute(REGION, object
					.getRegion());
		}
		node.appendChild(locationInformationResponseTypeEvent);
	}
}
