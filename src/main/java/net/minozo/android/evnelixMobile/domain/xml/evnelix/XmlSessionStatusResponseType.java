package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SessionStatusResponseType;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Static helper that converts between a SessionStatusResponseType and its XML element, where the
 * value travels as the expiresAfter attribute.
 */
public class XmlSessionStatusResponseType extends XmlObject {
	private final static String EXPIRES_AFTER = "expiresAfter";

	private XmlSessionStatusResponseType() {
		super();
	}

	/**
	 * Parse the given XML node into a SessionStatusResponseType object.
	 * 
	 * @param xmlNode
	 *            the XML node to parse
	 * @param name
	 *            the element name of the object when used within a request XML
	 * @return the parsed SessionStatusResponseType object or null if the object is not found
	 */
	public static SessionStatusResponseType unmarshal(Node xmlNode, String name) {
		SessionStatusResponseType result = null;
		Element element = XMLUtil.getFirstElement(xmlNode, name);
		if (element != null) {
			result = new SessionStatusResponseType();
			// DOM getAttribute returns an empty string, not null, for a missing attribute, so the
			// emptiness check below leaves expiresAfter unset (null) instead of "".
			String expiresAfter = element.getAttribute(EXPIRES_AFTER);
			if (StringUtil.isNotEmpty(expiresAfter))
				result.setExpiresAfter(expiresAfter);
		}
		return result;
	}
	
	/**
	 * Create an XML node from a SessionStatusResponseType object.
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
	public static void marshal(SessionStatusResponseType object, Document document, Node parentNode, String name) {
		Element node = document.createElement(name);
		// An unset value writes no attribute, which unmarshal reads back as unset again.
		if (object.getExpiresAfter() != null) {
			node.setAttribute(EXPIRES_AFTER, object.getExpiresAfter());
		}
		parentNode.appendChild(node);
	}
}
