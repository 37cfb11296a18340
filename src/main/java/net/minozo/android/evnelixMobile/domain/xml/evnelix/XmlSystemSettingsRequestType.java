package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsRequestType;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Writes SystemSettingsRequestType as XML, carrying only the session id.
 */
public class XmlSystemSettingsRequestType extends XmlObject {
	private final static String SESSION_ID = "sessionID";

	private XmlSystemSettingsRequestType() {
		super();
	}

	/**
	 * Create an XML node from a SystemSettingsRequestType object.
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
	public static void marshal(SystemSettingsRequestType object, Document document, Node parentNode, String name) {
		Element node = document.createElement(name);
		// A null session id produces an element with no attributes.
		if (object.getSessionID() != null) {
			node.setAttribute(SESSION_ID, object.getSessionID());
		}
		parentNode.appendChild(node);
	}

}
