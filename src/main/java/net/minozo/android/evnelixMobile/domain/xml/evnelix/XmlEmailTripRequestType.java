/*
 * Writes an email-trip request as a DOM element for sending: sessionID, to, subject and message
 * become attributes, and the trip reference becomes a Trip child via XmlTripReferenceType. There
 * is no reading counterpart.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.EmailTripRequestType;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlEmailTripRequestType extends XmlObject {

    private static final String SESSION_ID = "sessionID";
    private static final String TRIP = "Trip";
    private static final String TO = "to";
    private static final String SUBJECT = "subject";
    private static final String MESSAGE = "message";
    
    private XmlEmailTripRequestType() {
    }
    
    /**
     * Each part is written only when non-null, and the Trip child is nested inside the new element
     * before that element is appended to parent.
     */
    public static void marshal(EmailTripRequestType object, Document document, Node parent, String nodeName) {
        Element node = document.createElement(nodeName);
        if (object.getSessionID() != null) {
            node.setAttribute(SESSION_ID, object.getSessionID());
        }
        if (object.getTrip() != null) {
            XmlTripReferenceType.marshal(object.getTrip(), document, node, TRIP);
        }
        if (object.getTo() != null) {
            node.setAttribute(TO, object.getTo());
        }
        if (object.getSubject() != null) {
            node.setAttribute(SUBJECT, object.getSubject());
        }
        if (object.getMessage() != null) {
            node.setAttribute(MESSAGE, object.getMessage());
        }
        parent.appendChild(node);
    }

}
