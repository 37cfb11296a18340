package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CreditCardType;
import net.minozo.android.evnelixMobile.framework.util.date.DateUtil;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** 
 * A {@link CreditCardType} represents a credit card.
 *
 */
public class XmlCreditCardType extends XmlObject {

	private static final String VENDOR = "Vendor";
	private static final String NUMBER = "number";
	private static final String TYPE = "type";
	private static final String EXPIRY_DATE = "expiryDate";

	/**
	 * Default constructor
	 */
	private XmlCreditCardType() {
		super();
	}

	/**
	 * Turn an XML node in a credit card type
	 * 
	 * @param parent      the parent node
	 * @param nodeName    the node name
	 * @return the corresponding {@link CreditCardType}
	 *            or null if no node is found
	 */
	public static CreditCardType unmarshal(Node parent, String nodeName) {
		CreditCardType result = null;
		Element element = XMLUtil.getFirstElement(parent, nodeName);
		if (element != null) {
			result = new CreditCardType();
			// Parsing is delegated so the same mapping can fill an object whose element was
			// located elsewhere.
			unmarshal(result, element);
		}
		return result;
	}

	/**
	 * Complete a {@link CreditCardType} object with data contained in <code>element</code>
	 * 
	 * @param object     the credit card type to be filled
	 * @param element    the credit card element
	 */
	public static void unmarshal(CreditCardType object, Element element) {
		// Absent attributes read as empty strings and leave the field unset.
		String number = element.getAttribute(NUMBER);
		if (StringUtil.isNotEmpty(number)) {
			object.setNumber(number);
		}
		String type = element.getAttribute(TYPE);
		if (StringUtil.isNotEmpty(type)) {
			object.setType(type);
		}
		String dateTime = element.getAttribute(EXPIRY_DATE);
		if (StringUtil.isNotEmpty(dateTime)) {
			// The expiry date goes through the same zone date format that marshal writes with
			// zoneDateToStr, so the two must stay compatible.
			object.setExpiryDate(DateUtil.parseZoneDate(dateTime));
		}
	}

	/**
	 * Turn a {@link CreditCardType} object in an XML node.
	 * 
	 * @param object     the credit card type to be marshalled
	 * @param document   the {@link Document} owning the object
	 * @param parent     the new node parent
	 * @param nodeName   the name of the {@link CreditCardType} node
	 */
	public static void marshal(CreditCardType object, Document document, Node parent, String nodeName) {
		Element element = document.createElement(nodeName);
		// Attributes are filled by the shared helper, letting callers write card data onto an
		// element they already own.
		marshal(object, element);
		parent.appendChild(element);
	}
	
	/**
	 * Complete an XML node with data taken from a {@link CreditCardType} object
	 * 
	 * @param object     the credit card type to be marshalled
	 * @param element    the node to be completed
	 */
	public static void marshal(CreditCardType object, Element element) {
		if( object.getNumber() != null ) {
			element.setAttribute(NUMBER, object.getNumber());
		}
		if( object.getType() != null ) {
			element.setAttribute(TYPE, object.getType());
		}
		if( object.getExpiryDate() != null ) {
			element.setAttribute(EXPIRY_DATE, DateUtil.zoneDateToStr(object.getExpiryDate()));
		}
	}
	
}
