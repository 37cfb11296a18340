package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SubscribedResponseType;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * SubscribedResponseType carries no fields, so only the element's presence matters.
 */
public class XmlSubscribedResponseType extends XmlObject {

	private XmlSubscribedResponseType() {
		super();
	}

	/**
	 * Parse the given XML node into a SubscribedResponseType object.
	 * 
	 * @param xmlNode
	 *            the XML node to parse
	 * @param name
	 *            the element name of the object when used within a request XML
	 * @return the parsed SubscribedResponseType object or null if the object is not found
	 */
	public static SubscribedResponseType unmarshal(Node xmlNode, String name) {
		SubscribedResponseType result = null;
		// The result is an empty object when the element exists and null when it does not, so
		// callers can only tell "subscribed" from "absent".
		Element subscribe = XMLUtil.getFirstElement(xmlNode, name);
		if (subscribe != null) {
			result = new SubscribedResponseType();
		}
		return result;
	}
	
	/**
	 * Create an XML node from a SubscribedResponseType object.
	 * 
	 * @param object
	 *            the object to transform to XML
	 * @param document
	 *            the XML document that will contain the generated node
	 * @param parentNode
	 *            the parent XML node that will hold the generated node
	 * @param name
	 *            the name of the element
	 */
	public static void marshal(SubscribedResponseType object, Document document, Node parentNode, String name) {
		// An empty element is written, matching what unmarshal reads.
		Element node = document.createElement(name);
		parentNode.appendChild(node);
	}
}
