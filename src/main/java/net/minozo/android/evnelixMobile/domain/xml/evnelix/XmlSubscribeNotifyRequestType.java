package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SubscribeNotifyRequestType;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Static helper that only writes a SubscribeNotifyRequestType as XML; there is no unmarshal here.
 */
public class XmlSubscribeNotifyRequestType extends XmlObject {
	private final static String SESSION_ID = "sessionID";
	private final static String DEVICE_ID= "deviceID";
	private final static String APPLICATION_ID = "applicationID";

	private XmlSubscribeNotifyRequestType() {
		super();
	}

	/**
	 * Create an XML node from a SubscribeNotifyRequestType object.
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
	public static void marshal(SubscribeNotifyRequestType object, Document document, Node parentNode, String name) {
		// Each id becomes an attribute only when non-null, so a missing id is left off the element
		// rather than written as an empty attribute.
		Element node = document.createElement(name);
		if (object.getSessionID() != null) {
			node.setAttribute(SESSION_ID, object.getSessionID());
		}
		if (object.getDeviceID() != null) {
			node.setAttribute(DEVICE_ID, object.getDeviceID());
		}
		if (object.getApplicationID() != null) {
			node.setAttribute(APPLICATION_ID, object.getApplicationID());
		}
		parentNode.appendChild(node);
	}
}
