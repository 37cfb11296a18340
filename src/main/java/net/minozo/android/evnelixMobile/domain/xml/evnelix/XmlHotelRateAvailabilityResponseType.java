/*
 * Converts hotel rate availability responses between DOM and objects; a response is just a list of
 * HotelRate children, which XmlHotelRateType handles. The public unmarshal takes the first
 * matching child of a node, and the sequence variant reads every matching element. Both pass each
 * element to the private element-level unmarshal. marshal mirrors this by writing each rate under
 * one new element.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.HotelRateAvailabilityResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.HotelRateType;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlHotelRateAvailabilityResponseType extends XmlObject {

	private static final String HOTEL_RATE = "HotelRate";

	private XmlHotelRateAvailabilityResponseType() {
	}

	public static HotelRateAvailabilityResponseType[] unmarshalSequence(Node node, String nodeName) {
		HotelRateAvailabilityResponseType[] result = null;
		Element[] elems = XMLUtil.getElementsByName(node, nodeName);

		// When no element matches, the method returns null rather than an empty array, so callers
		// must check for null.
		if ( elems.length > 0 ) {
			result = new HotelRateAvailabilityResponseType[elems.length];

			for ( int i = 0; i < result.length; i++ )
				result[i] = unmarshal(elems[i]);
		}

		return result;
	}

	public static HotelRateAvailabilityResponseType unmarshal(Node node, String nodeName) {
		HotelRateAvailabilityResponseType result = null;
		Element elem = XMLUtil.getFirstElement(node, nodeName);

		if ( elem != null )
			result = unmarshal(elem);

		return result;
	}

	private static HotelRateAvailabilityResponseType unmarshal(Element element) {
		HotelRateAvailabilityResponseType result = new HotelRateAvailabilityResponseType();

		HotelRateType[] hotelRates = XmlHotelRateType.unmarshalSequence(element, HOTEL_RATE);

		// XmlHotelRateType.unmarshalSequence returns null when no HotelRate child exists, which
		// leaves the rates unset on the response.
		if ( hotelRates != null )
			result.setHotelRates(hotelRates);

		return result;
	}

	public static void marshalSequence(HotelRateAvailabilityResponseType[] objects, Document document, Node parent, String nodeName) {
		for ( int i = 0; i < objects.length; i++ )
			marshal(objects[i], document, parent, nodeName);
	}

	public static void marshal(HotelRateAvailabilityResponseType object, Document document, Node parent, String nodeName) {
		Element node = document.createElement(nodeName);

		if ( object.getHotelRates() != null )
			XmlHotelRateType.marshalSequence(object.getHotelRates(), document, node, HOTEL_RATE);

		parent.appendChild(node);
	}

}
