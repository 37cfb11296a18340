/*
 * Reads and writes a single hotel rate offer. Room and rate descriptions and free extras are text
 * child elements. Rate information, daily rates, average rate and total rate are nested structures
 * handed to sibling marshallers. Code, nights, breakfast and cancellation date are attributes on
 * the rate element itself. Both directions handle child elements first and attributes last.
 * Reading starts either from a parent node, taking its first matching child, or, on the sequence
 * path, from each element already found.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.HotelRateType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.HotelRateTypeDailyRate;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.HotelRateTypeRateInformation;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PriceDetailsType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PriceType;
import net.minozo.android.evnelixMobile.framework.util.date.DateUtil;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlHotelRateType extends XmlObject {
	private static final String DAILY_RATE = "DailyRate";
	private static final String AVERAGE_RATE = "AverageRate";
	private static final String RATE_DESCRIPTION = "RateDescription";
	private static final String TOTAL_RATE = "TotalRate";
	private static final String RATE_INFORMATION = "RateInformation";
	private static final String ROOM_DESCRIPTION = "RoomDescription";
	private static final String FREE_EXTRA = "FreeExtra";
	private static final String CODE = "code";
	private static final String NIGHTS = "nights";
	private static final String BREAKFAST = "breakfast";
	private static final String CANCELLATION_DATE = "cancellationDate";

	private static final String TRUE = "true";

	private XmlHotelRateType() {
	}

	public static HotelRateType[] unmarshalSequence(Node node, String nodeName) {
		HotelRateType[] result = null;
		Element[] elems = XMLUtil.getElementsByName(node, nodeName);

		if ( elems.length > 0 ) {
			result = new HotelRateType[elems.length];

			// Each entry is read from the element found by the sequence lookup itself.
			for ( int i = 0; i < result.length; i++ )
				result[i] = unmarshal(elems[i], nodeName, true);
		}

		return result;
	}

	public static HotelRateType unmarshal(Node node, String nodeName) {
		return unmarshal(node, nodeName, false);
	}

	/**
	 * The self flag picks the source element. True means node is the rate element itself and
	 * nodeName is ignored; false means the first child named nodeName is looked up, and the result
	 * is null when there is none.
	 */
	private static HotelRateType unmarshal(Node node, String nodeName, boolean self) {
		HotelRateType result = null;
		Element elem = self ? (Element) node : XMLUtil.getFirstElement(node, nodeName);

		if ( elem != null ) {
			result = new HotelRateType();

			// A description is stored only when its text is non-empty, so an empty RoomDescription
			// element leaves the field unset.
			Element roomDescription = XMLUtil.getFirstElement(elem, ROOM_DESCRIPTION);
			if ( roomDescription != null ) {
				String s = XMLUtil.getStringNodeContent(roomDescription);
				if ( StringUtil.isNotEmpty(s) )
					result.setRoomDescription(s);
			}

			Element rateDescription = XMLUtil.getFirstElement(elem, RATE_DESCRIPTION);
			if ( rateDescription != null ) {
				String s = XMLUtil.getStringNodeContent(rateDescription);
				if ( StringUtil.isNotEmpty(s) )
					result.setRateDescription(s);
			}

			HotelRateTypeRateInformation[] rateType = XmlHotelRateTypeRateInformation.unmarshalSequence(elem,
					RATE_INFORMATION);
			if ( rateType != null )
				result.setRateInformations(rateType);

			// Each FreeExtra becomes one array entry in the order returned by the lookup, with its
			// text copied as is; unlike the descriptions, empty text is not filtered out.
			Node[] freeExtra = XMLUtil.getNodesByName(elem, FREE_EXTRA);
			if ( freeExtra != null && freeExtra.length > 0 ) {
				String[] extras = new String[freeExtra.length];
				for ( int i = 0; i < freeExtra.length; i++ ) {
					String s = XMLUtil.getStringNodeContent(freeExtra[i]);
					extras[i] = s;
				}
				result.setFreeExtras(extras);
			}

			PriceType price = XmlPriceType.unmarshal(elem, AVERAGE_RATE);
			if ( price != null )
				result.setAverageRate(price);

			HotelRateTypeDailyRate[] dailyRate = XmlHotelRateTypeDailyRate.unmarshalSequence(elem, DAILY_RATE);
			if ( dailyRate != null )
				result.setDailyRates(dailyRate);

			PriceDetailsType totalRate = XmlPriceDetailsType.unmarshal(elem, TOTAL_RATE);
			if ( totalRate != null )
				result.setTotalRate(totalRate);

			// zuletzt alle Attribute setzen
			String code = elem.getAttribute(CODE);
			if ( StringUtil.isNotEmpty(code) )
				result.setCode(code);

			// DOM getAttribute returns an empty string for a missing attribute, so each isNotEmpty
			// check skips both missing and blank values. A nights value of "3" becomes 3, while a
			// non-numeric value makes Integer.parseInt throw NumberFormatException, which aborts
			// the whole unmarshal.
			String nights = elem.getAttribute(NIGHTS);
			if ( StringUtil.isNotEmpty(nights) )
				result.setNights(Integer.parseInt(nights));

			// Breakfast is compared with "true" without regard to case: "TRUE" gives true, while
			// "yes" or "1" give false.
			String breakfast = elem.getAttribute(BREAKFAST);
			if ( StringUtil.isNotEmpty(breakfast) )
				result.setBreakfast(breakfast.toLowerCase().equals(TRUE));

			String cancellationDate = elem.getAttribute(CANCELLATION_DATE);
			if ( StringUtil.isNotEmpty(cancellationDate) )
				result.setCancellationDate(DateUtil.parseZoneDate(cancellationDate));
		}

		return result;
	}

	/**
	 * A null objects array makes objects.length throw NullPointerException, so callers check for
	 * null first, as the marshal methods here do.
	 */
	public static void marshalSequence(HotelRateType[] objects, Document document, Node parent, String nodeName) {
		for ( int i = 0; i < objects.length; i++ )
			marshal(objects[i], document, parent, nodeName);
	}

	/**
	 * Child elements are appended in a fixed order: room description, rate description, rate
	 * information, free extras, average rate, daily rates, total rate.
	 */
	public static void marshal(HotelRateType object, Document document, Node parent, String nodeName) {
		Element node = document.createElement(nodeName);

		if ( object.getRoomDescription() != null ) {
			Element roomDescription = document.createElement(ROOM_DESCRIPTION);
			Node elemContent = document.createTextNode(object.getRoomDescription());
			roomDescription.appendChild(elemContent);

			node.appendChild(roomDescription);
		}

		if ( object.getRateDescription() != null ) {
			Element rateDescription = document.createElement(RATE_DESCRIPTION);
			Node elemContent = document.createTextNode(object.getRateDescription());
			rateDescription.appendChild(elemContent);

			node.appendChild(rateDescription);
		}

		if ( object.getRateInformations() != null )
			XmlHotelRateTypeRateInformation.marshalSequence(object.getRateInformations(), document, node, RATE_INFORMATION);

		// Each free extra string becomes its own FreeExtra sibling element, in array order.
		if ( object.getFreeExtras() != null ) {
			for ( int i = 0; i < object.getFreeExtras().length; i++ ) {
				Element freeExtra = document.createElement(FREE_EXTRA);
				Node elemContent = document.createTextNode(object.getFreeExtras()[i]);
				freeExtra.appendChild(elemContent);

				node.appendChild(freeExtra);
			}
		}

		if ( object.getAverageRate() != null )
			XmlPriceType.marshal(object.getAverageRate(), document, node, AVERAGE_RATE);

		if ( object.getDailyRates() != null )
			XmlHotelRateTypeDailyRate.marshalSequence(object.getDailyRates(), document, node, DAILY_RATE);

		if ( object.getTotalRate() != null )
			XmlPriceDetailsType.marshal(object.getTotalRate(), document, node, TOTAL_RATE);

		// Zuletzt die Attribute
		if ( object.getCode() != null )
			node.setAttribute(CODE, object.getCode());

		// Unlike the other attributes, nights has no null check and is always written, so a rate
		// read without a nights attribute is written back with whatever getNights returns.
		node.setAttribute(NIGHTS, String.valueOf(object.getNights()));

		if ( object.getBreakfast() != null )
			node.setAttribute(BREAKFAST, object.getBreakfast().toString());

		if ( object.getCancellationDate() != null )
			node.setAttribute(CANCELLATION_DATE, DateUtil.zoneDateToStr(object.getCancellationDate()));

		parent.appendChild(node);
	}
}
