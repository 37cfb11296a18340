/*
 * Maps one day's rate between a DailyRate element and a HotelRateTypeDailyRate object. The date is
 * a date attribute, and XmlPriceDetailsType reads and writes the price details on the same
 * element, with no nested child. Only the sequence unmarshal is public, and it returns null when
 * no element matches.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.HotelRateTypeDailyRate;
import net.minozo.android.evnelixMobile.framework.util.date.DateUtil;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlHotelRateTypeDailyRate extends XmlObject {
	private static final String DATE = "date";

	private XmlHotelRateTypeDailyRate() {
	}

	public static HotelRateTypeDailyRate[] unmarshalSequence(Node node, String nodeName) {
		HotelRateTypeDailyRate[] result = null;
		Element[] elems = XMLUtil.getElementsByName(node, nodeName);

		if ( elems.length > 0 ) {
			result = new HotelRateTypeDailyRate[elems.length];

			for ( int i = 0; i < result.length; i++ )
				result[i] = unmarshal(elems[i]);
		}

		return result;
	}

	private static HotelRateTypeDailyRate unmarshal(Element elem) {
		HotelRateTypeDailyRate result = new HotelRateTypeDailyRate();

		// The date is parsed with DateUtil.parseZoneDate only when the attribute is present and
		// non-empty; otherwise it stays unset.
		String attr = elem.getAttribute(DATE);
		if ( StringUtil.isNotEmpty(attr) )
			result.setDate(DateUtil.parseZoneDate(attr));

		// the price details are read directly into the daily rate
		XmlPriceDetailsType.unmarshal(result, elem);

		return result;
	}

	public static void marshalSequence(HotelRateTypeDailyRate[] objects, Document document, Node parent, String nodeName) {
		for ( int i = 0; i < objects.length; i++ )
			marshal(objects[i], document, parent, nodeName);
	}

	public static void marshal(HotelRateTypeDailyRate object, Document document, Node parent, String nodeName) {
		Element node = document.createElement(nodeName);

		// Price details are written onto the node before the date attribute is set, and both end
		// up on the same element.
		XmlPriceDetailsType.marshal(object, node, document);

		if ( object.getDate() != null )
			node.setAttribute(DATE, DateUtil.zoneDateToStr(object.getDate()));

		parent.appendChild(node);
	}
}
