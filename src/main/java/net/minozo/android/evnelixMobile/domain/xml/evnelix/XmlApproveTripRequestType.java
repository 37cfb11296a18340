/*
 * Writes an approve-trip request as a new element named nodeName, with the Trip reference as a
 * child and sessionID as an attribute, each only when non-null, then appends the finished element
 * to parent.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ApproveTripRequestType;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlApproveTripRequestType extends XmlObject {

	private static final String TRIP = "Trip";
	private static final String SESSION_ID = "sessionID";

	private XmlApproveTripRequestType() {
	}

	public static void marshal(ApproveTripRequestType object, Document doc, Node parent, String nodeName) {
		Element node = doc.createElement(nodeName);

		if (object.getTrip() != null)
			XmlTripReferenceType.marshal(object.getTrip(), doc, node, TRIP);

		if (object.getSessionID() != null)
			node.setAttribute(SESSION_ID, object.getSessionID());

		parent.appendChild(node);
	}

}
