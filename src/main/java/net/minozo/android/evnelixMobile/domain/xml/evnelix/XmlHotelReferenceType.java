/*
 * Maps a hotel reference, an element whose only content is a code attribute, to and from
 * HotelReferenceType. XmlHotelRateAvailabilityRequestType uses marshal to write its Hotel child.
 * The private unmarshal is reached only through unmarshalSequence, which returns null when no
 * element matches.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.HotelReferenceType;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlHotelReferenceType extends XmlObject {
	private static final String CODE = "code";

	private XmlHotelReferenceType() {
	}

	public static HotelReferenceType[] unmarshalSequence(Node node, String nodeName) {
		HotelReferenceType[] result = null;
		Element[] elems = XMLUtil.getElementsByName(node, nodeName);

		if ( elems.length > 0 ) {
			result = new HotelReferenceType[elems.length];

			for ( int i = 0; i < result.length; i++ )
				result[i] = unmarshal(elems[i]);
		}

		return result;
	}

	private static HotelReferenceType unmarshal(Element elem) {
		HotelReferenceType result = new HotelReferenceType();

		// A missing or empty code attribute leaves the code unset, so such an element still
		// produces an entry in the array.
		String code = elem.getAttribute(CODE);
		if ( StringUtil.isNotEmpty(code) )
			result.setCode(code);

		return result;
	}

	public static void marshalSequence(HotelReferenceType[] objects, Document document, Node parent, String nodeName) {
		for ( int i = 0; i < objects.length; i++ )
			marshal(objects[i], document, parent, nodeName);
	}

	public static void marshal(HotelReferenceType object, Document document, Node parent, String nodeName) {
		Element node = document.createElement(nodeName);

		// A null code produces a bare element with no attributes.
		if ( object.getCode() != null )
			node.setAttribute(CODE, object.getCode());

		parent.appendChild(node);
	}
}
