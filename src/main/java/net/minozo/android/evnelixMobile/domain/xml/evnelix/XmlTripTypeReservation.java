/*
 * Converts reservation elements to and from TripTypeReservation objects. Reading takes each
 * matching element and fills the FDF groups, policy blocks, total price, remarks and payments
 * through the matching Xml* converters. It also copies the TPA child's text and the id, type,
 * booking, vendor and ID-list attributes. Writing mirrors this: marshal builds a detached element,
 * appends its children in a fixed order, sets attributes for non-null fields, then attaches the
 * element to the parent. marshalSequence does so for each array entry. Absent parts stay unset on
 * read and are skipped on write through the null checks on both sides.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PriceType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeFDFGroup;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeInPolicy;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeOutOfPolicy;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypePayment;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeRemark;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeReservation;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeType1;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * XmlTripTypeReservation
 */
public class XmlTripTypeReservation extends XmlObject {
	private static final String FDF_GROUP = "FDFGroup";
	private static final String IN_POLICY = "InPolicy";
	private static final String OUT_OF_POLICY = "OutOfPolicy";
	private static final String TOTAL_PRICE = "TotalPrice";
	private static final String TPA = "TPA";
	private static final String REMARK = "Remark";
	private static final String PAYMENT = "Payment";
	private static final String ID = "id";
	private static final String TYPE = "type";
	private static final String TRAVELER_IDS = "travelerIDs";
	private static final String PROVIDER_IDS = "providerIDs";
	private static final String BOOKING_CODE = "bookingCode";
	private static final String VENDOR_BOOKING_ID = "vendorBookingID";

	private XmlTripTypeReservation() {
		// nothing
	}

	public static TripTypeReservation[] unmarshalSequence(
			final Node parentNode, final String nodeName) {
		// As in the sibling converters, null is returned when no element matches, not an empty
		// array.
		TripTypeReservation[] objects = null;

		Element[] nodes = XMLUtil.getElementsByName(parentNode, nodeName);

		if (nodes.length > 0) {
			objects = new TripTypeReservation[nodes.length];

			for (int i = 0; i < objects.length; i++) {
				objects[i] = unmarshal(nodes[i]);
			}
		}

		return objects;
	}

	/**
	 * Each part is set only when found, so an element with no children or attributes yields a
	 * reservation on which no setter was called.
	 */
	private static TripTypeReservation unmarshal(final Element element) {
		TripTypeReservation object = new TripTypeReservation();
		String text;

		// ElementsText
		TripTypeFDFGroup[] tripTypeFDFGroups = XmlTripTypeFDFGroup
				.unmarshalSequence(element, FDF_GROUP);
		// Converter results are null-checked so that a missing child never calls a setter with
		// null.
		if (tripTypeFDFGroups != null) {
			object.setFDFGroups(tripTypeFDFGroups);
		}

		// ElementsText
		TripTypeInPolicy tripTypeInPolicy = XmlTripTypeInPolicy.unmarshal(
				element, IN_POLICY);
		if (tripTypeInPolicy != null) {
			object.setInPolicy(tripTypeInPolicy);
		}

		// ElementsText
		TripTypeOutOfPolicy tripTypeOutOfPolicy = XmlTripTypeOutOfPolicy
				.unmarshal(element, OUT_OF_POLICY);
		if (tripTypeOutOfPolicy != null) {
			object.setOutOfPolicy(tripTypeOutOfPolicy);
		}

		// ElementsText
		Element tpa = XMLUtil.getFirstElement(element, TPA);
		// The TPA child found by getFirstElement is stored as its plain text content rather than
		// parsed into a typed object.
		if (tpa != null) {
			object.setTPA(XMLUtil.getStringNodeContent(tpa));
		}

		// ElementsText
		PriceType priceType = XmlPriceType.unmarshal(element, TOTAL_PRICE);
		if (priceType != null) {
			object.setTotalPrice(priceType);
		}

		// ElementsText
		TripTypeRemark[] remarks = XmlTripTypeRemark.unmarshalSequence(element,
				REMARK);
		// remarks is null when no Remark child exists, as XmlTripTypeRemark.unmarshalSequence
		// returns null in that case.
		if (remarks != null) {
			object.setRemarks(remarks);
		}

		// ElementsText
		TripTypePayment[] payments = XmlTripTypePayment.unmarshalSequence(
				element, PAYMENT);
		if (payments != null) {
			object.setPayments(payments);
		}

		// ATTRIBUTES
		text = element.getAttribute(ID);
		if (StringUtil.isNotEmpty(text)) {
			object.setId(text);
		}

		// ATTRIBUTES
		text = element.getAttribute(TYPE);
		// The type string is mapped with TripTypeType1.convert; an empty or missing type attribute
		// (both read as "") skips the call entirely.
		if (StringUtil.isNotEmpty(text)) {
			object.setType(TripTypeType1.convert(text));
		}

		// ATTRIBUTES
		text = element.getAttribute(BOOKING_CODE);
		if (StringUtil.isNotEmpty(text)) {
			object.setBookingCode(text);
		}

		// ATTRIBUTES
		text = element.getAttribute(VENDOR_BOOKING_ID);
		if (StringUtil.isNotEmpty(text)) {
			object.setVendorBookingID(text);
		}

		// ATTRIBUTES
		text = element.getAttribute(TRAVELER_IDS);
		// travelerIDs and providerIDs are kept as single raw attribute strings, not split into
		// separate IDs.
		if (StringUtil.isNotEmpty(text)) {
			object.setTravelerIDs(text);
		}

		// ATTRIBUTES
		text = element.getAttribute(PROVIDER_IDS);
		if (StringUtil.isNotEmpty(text)) {
			object.setProviderIDs(text);
		}

		return object;
	}

	public static void marshalSequence(final TripTypeReservation[] object,
			final Document document, final Node parentNode,
			final String nodeName) {

		// Expects a non-null array; one element per entry is appended to parentNode in array
		// order.
		for (int i = 0; i < object.length; i++) {
			marshal(object[i], document, parentNode, nodeName);
		}
	}

	/**
	 * Marshals a single reservation as a child of the parent node.
	 * 
	 * @param object
	 *            the TripTypeReservation object
	 * @param document
	 *            the document
	 * @param parentNode
	 *            the parent node
	 * @param nodeName
	 *            the node name
	 */
	private static void marshal(final TripTypeReservation object,
			final Document document, final Node parentNode,
			final String nodeName) {

		// All children are built on this element before it is attached, so parentNode receives the
		// reservation complete.
		Element element = document.createElement(nodeName);

		// ElementsText
		if (object.getFDFGroups() != null) {
			// Child elements are appended in this order: FDFGroup, InPolicy, OutOfPolicy, TPA,
			// TotalPrice, Remark, Payment. Reordering these blocks changes the order of children
			// in the written XML.
			XmlTripTypeFDFGroup.marshalSequence(object.getFDFGroups(),
					document, element, FDF_GROUP);
		}

		// ElementsText
		if (object.getInPolicy() != null) {
			XmlTripTypeInPolicy.marshal(object.getInPolicy(), document,
					element, IN_POLICY);
		}

		// ElementsText
		if (object.getOutOfPolicy() != null) {
			XmlTripTypeOutOfPolicy.marshal(object.getOutOfPolicy(), document,
					element, OUT_OF_POLICY);
		}

		// ElementsText
		if (object.getTPA() != null) {
			// TPA is written as a single text node, which matches the text-content read in
			// unmarshal.
			Element tpa = document.createElement(TPA);
			Text tpaValue = document.createTextNode(object.getTPA());
			tpa.appendChild(tpaValue);
			element.appendChild(tpa);
		}

		// ElementsText
		if (object.getTotalPrice() != null) {
			XmlPriceType.marshal(object.getTotalPrice(), document, element,
					TOTAL_PRICE);
		}

		// ElementsText
		if (object.getRemarks() != null) {
			XmlTripTypeRemark.marshalSequence(object.getRemarks(), document,
					element, REMARK);
		}

		// ElementsText
		if (object.getPayments() != null) {
			XmlTripTypePayment.marshalSequence(object.getPayments(), document,
					element, PAYMENT);
		}

		// ATTRIBUTES
		if (object.getId() != null) {
			// Attributes are set only for non-null fields; an empty string is still written, e.g.
			// id="", although unmarshal skips such a value when reading it back.
			element.setAttribute(ID, object.getId());
		}

		// ATTRIBUTES
		if (object.getType() != null) {
			// The enum's toString is written here, while reading goes through
			// TripTypeType1.convert instead.
			element.setAttribute(TYPE, object.getType().toString());
		}

		// ATTRIBUTES
		if (object.getBookingCode() != null) {
			element.setAttribute(BOOKING_CODE, object.getBookingCode());
		}

		// ATTRIBUTES
		if (object.getVendorBookingID() != null) {
			element.setAttribute(VENDOR_BOOKING_ID,
					object.getVendorBookingID());
		}

		// ATTRIBUTES
		if (object.getTravelerIDs() != null) {
			element.setAttribute(TRAVELER_IDS, object.getTravelerIDs());
		}

		// ATTRIBUTES
		if (object.getProviderIDs() != null) {
			element.setAttribute(PROVIDER_IDS, object.getProviderIDs());
		}

		parentNode.appendChild(element);
	}
}
