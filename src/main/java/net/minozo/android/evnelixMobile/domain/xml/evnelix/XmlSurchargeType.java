package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PriceType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SurchargeType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SurchargeTypeType;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Converts SurchargeType to and from XML, with the fee as a nested Fee element and the surcharge
 * kind as the type attribute.
 */
public class XmlSurchargeType extends XmlObject {

	private final static String TYPE = "type";
	private final static String FEE = "Fee";

	private XmlSurchargeType() {
		super();
	}

	/**
	 * Parse the given XML node into a SurchargeType array.
	 * 
	 * @param xmlNode
	 *            the XML node to parse
	 * @param name
	 *            the element name of the objects when used within a request XML
	 * @return the parsed SurchargeType array or null if no object is found
	 */
	public static SurchargeType[] unmarshalSequence(Node xmlNode, String name) {
		SurchargeType[] result = null;
		Element[] elements = XMLUtil.getElementsByName(xmlNode, name);
		// No matching elements gives null, not an empty array, so callers must null-check before
		// reading the result.
		if (elements.length > 0) {
			result = new SurchargeType[elements.length];
			for (int i = 0; i < result.length; i++) {
				// Elements map one to one by index, so the array keeps document order.
				result[i] = unmarshal(elements[i]);
			}
		}
		return result;
	}
	
	/**
	 * Same field mapping as the public unmarshal(SurchargeType, Element); both must change
	 * together.
	 */
	private static SurchargeType unmarshal(Element element) {
		SurchargeType result = new SurchargeType();
		PriceType fee = XmlPriceType.unmarshal(element, FEE);
		if (fee != null) {
			result.setFee(fee);
		}
		String type = element.getAttribute(TYPE);
		if (StringUtil.isNotEmpty(type)) {
			// fromValue is only reached for a non-empty attribute; how it handles an unknown value
			// is decided by SurchargeTypeType.
			result.setType(SurchargeTypeType.fromValue(type));
		}
		return result;
	}

	/**
	 * Parse the given XML node into a SurchargeType object.
	 * 
	 * @param xmlNode
	 *            the XML node to parse
	 * @param name
	 *            the element name of the object when used within a request XML
	 * @return the parsed SurchargeType object or null if the object is not found
	 */
	public static SurchargeType unmarshal(Node xmlNode, String name) {
		SurchargeType result = null;
		Element price = XMLUtil.getFirstElement(xmlNode, name);
		if (price != null) {
			result = new SurchargeType();
			unmarshal(result, price);
		}
		return result;
	}
	
	/**
	 * Fills an existing object in place, so fields that are absent in the XML keep whatever value
	 * the object already had.
	 */
	public static void unmarshal(SurchargeType object, Element element) {
		PriceType fee = XmlPriceType.unmarshal(element, FEE);
		if (fee != null) {
			object.setFee(fee);
		}
		String type = element.getAttribute(TYPE);
		if (StringUtil.isNotEmpty(type)) {
			object.setType(SurchargeTypeType.fromValue(type));
		}
	}
	
	/**
	 * Create an XML node from a SurchargeType array.
	 * 
	 * @param objects
	 *            the objects to transform to XML
	 * @param document
	 *            the XML document that will contain the generated nodes
	 * @param parentNode
	 *            the parent XML node that will hold the generated nodes
	 * @param name
	 *            the name of the elements
	 */
	public static void marshalSequence(SurchargeType[] objects, Document document, Node parentNode, String name) {
		// A null array throws NullPointerException; callers must pass an array, which may be
		// empty.
		for (int i = 0; i < objects.length; i++) {
			marshal(objects[i], document, parentNode, name);
		}
	}
	
	public static void marshal(SurchargeType object, Document document, Node parentNode, String name) {
		Element node = document.createElement(name);
		if (object.getFee() != null) {
			XmlPriceType.marshal(object.getFee(), document, node, FEE);
		}
		if (object.getType() != null) {
			node.setAttribute(TYPE, object.getType().toString());
		}
		parentNode.appendChild(node);
	}

}
