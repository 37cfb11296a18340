/*
 * Converts rate information entries. Each is a RateInformation element whose text content is the
 * information itself, with optional title and cancellationPolicy attributes. Reading is offered
 * only as a sequence and returns null when no element matches. Writing emits the text as a single
 * text node and sets each attribute only when its value is non-null.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.HotelRateTypeRateInformation;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlHotelRateTypeRateInformation extends XmlObject {
	private static final String TITLE = "title";
	private static final String CANCELLATION_POLICY = "cancellationPolicy";

	private static final String TRUE = "true";

	private XmlHotelRateTypeRateInformation() {
	}

	public static HotelRateTypeRateInformation[] unmarshalSequence(Node node, String nodeName) {
		HotelRateTypeRateInformation[] result = null;
		Element[] elems = XMLUtil.getElementsByName(node, nodeName);

		if ( elems.length > 0 ) {
			result = new HotelRateTypeRateInformation[elems.length];

			for ( int i = 0; i < result.length; i++ )
				result[i] = unmarshal(elems[i]);
		}

		return result;
	}

	private static HotelRateTypeRateInformation unmarshal(Element elem) {
		HotelRateTypeRateInformation result = new HotelRateTypeRateInformation();

		// Empty text content is skipped, so a self-closing RateInformation leaves the string unset
		// but still yields an entry.
		String text = XMLUtil.getStringNodeContent(elem);
		if ( StringUtil.isNotEmpty(text) )
			result.setString(text);

		String attr = elem.getAttribute(TITLE);
		if ( StringUtil.isNotEmpty(attr) )
			result.setTitle(attr);

		attr = elem.getAttribute(CANCELLATION_POLICY);
		// The flag is true only for "true" in any letter case; "false", "yes" and "1" all give
		// false.
		if ( StringUtil.isNotEmpty(attr) )
			result.setCancellationPolicy(attr.toLowerCase().equals(TRUE));

		return result;
	}

	public static void marshalSequence(HotelRateTypeRateInformation[] objects, Document document, Node parent, String nodeName) {
		for ( int i = 0; i < objects.length; i++ )
			marshal(objects[i], document, parent, nodeName);
	}

	public static void marshal(HotelRateTypeRateInformation object, Document document, Node parent, String nodeName) {
		Element node = document.createElement(nodeName);

		if ( object.getString() != null ) {
			Node text = document.createTextNode(object.getString());
			node.appendChild(text);
		}

		if ( object.getTitle() != null )
			node.setAttribute(TITLE, object.getTitle());

		// The policy is written with toString, giving "true" or "false", which unmarshal reads
		// back as the same value.
		if ( object.getCancellationPolicy() != null )
			node.setAttribute(CANCELLATION_POLICY, object.getCancellationPolicy().toString());

		parent.appendChild(node);
	}
}
