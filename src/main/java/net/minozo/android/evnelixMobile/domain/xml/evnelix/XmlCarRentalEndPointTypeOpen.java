/*
 * Converts the Open periods of a car rental station between DOM elements and
 * CarRentalEndPointTypeOpen objects, using the from and until attributes. Reading puts a fixed
 * date prefix in front of each attribute before parsing it with DateUtil. Writing formats each
 * value with FormatUtil.formatTimeShortGMT and adds no prefix.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CarRentalEndPointTypeOpen;
import net.minozo.android.evnelixMobile.framework.util.date.DateUtil;
import net.minozo.android.evnelixMobile.framework.util.text.FormatUtil;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlCarRentalEndPointTypeOpen extends XmlObject {

	private static final String FROM = "from";
	private static final String UNTIL = "until";
	/**
	 * The trailing space separates the fixed date from the attribute text: an attribute value T is
	 * parsed as "01-JAN-1970 " followed by T.
	 */
	private static final String DATE_01_JAN_1970 = "01-JAN-1970 ";

	/**
	 * Returns null, not an empty array, when no element named nodeName exists under node.
	 */
	public static CarRentalEndPointTypeOpen[] unmarshalSequence(Node node, String nodeName) {
		CarRentalEndPointTypeOpen[] result = null;

		Element[] list = XMLUtil.getElementsByName(node, nodeName);

		if (list.length > 0) {
			result = new CarRentalEndPointTypeOpen[list.length];
			for (int i = 0; i < result.length; i++) {
				result[i] = unmarshal(list[i]);
			}
		}
		return result;
	}

	/**
	 * Empty or absent attributes leave from or until unset instead of parsing the bare prefix.
	 */
	private static CarRentalEndPointTypeOpen unmarshal(Element node) {
		CarRentalEndPointTypeOpen result = new CarRentalEndPointTypeOpen();

		// From
		String from = node.getAttribute(FROM);
		if (StringUtil.isNotEmpty(from))
			result.setFrom(DateUtil.parseZoneDate(DATE_01_JAN_1970 + from));

		// Until
		String until = node.getAttribute(UNTIL);
		if (StringUtil.isNotEmpty(until))
			result.setUntil(DateUtil.parseZoneDate(DATE_01_JAN_1970 + until));

		return result;
	}

	public static void marshalSequence(CarRentalEndPointTypeOpen[] objects, Document doc, Node parent, String nodeName) {
		for (int i = 0; i < objects.length; i++) {
			marshal(objects[i], doc, parent, nodeName);
		}
	}

	/**
	 * A null from or until leaves that attribute off; object itself must be non-null.
	 */
	public static void marshal(CarRentalEndPointTypeOpen object, Document doc, Node parent, String nodeName) {
		Element node = doc.createElement(nodeName);

		// From
		if (object.getFrom() != null) {
			String from = FormatUtil.formatTimeShortGMT(object.getFrom());
			node.setAttribute(FROM, from);
		}

		// Until
		if (object.getUntil() != null) {
			String until = FormatUtil.formatTimeShortGMT(object.getUntil());
			node.setAttribute(UNTIL, until);
		}

		parent.appendChild(node);
	}

}
