/*
 * Builds the XML element for a TripSetApproversRequestType under the given tag. sessionID becomes
 * an attribute, the trip becomes a Trip child written by XmlTripReferenceType, and the approvers
 * become Approver children written by XmlApproverType. Each null part is skipped.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripSetApproversRequestType;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Marshal-only converter: sessionID attribute, the Trip reference and one Approver child each.
 */
public class XmlTripSetApproversRequestType extends XmlObject {

    private static final String SESSION_ID = "sessionID";
    private static final String TRIP = "Trip";
    private static final String APPROVER = "Approver";

    private XmlTripSetApproversRequestType() {
    }

    public static void marshal(TripSetApproversRequestType object, Document document, Node parent, String tag) {
        Element element = document.createElement(tag);
        if (object.getSessionID() != null) {
            element.setAttribute(SESSION_ID, object.getSessionID());
        }
        if (object.getTrip() != null) {
            XmlTripReferenceType.marshal(object.getTrip(), document, element, TRIP);
        }
        if (object.getApprovers() != null) {
            XmlApproverType.marshalSequence(object.getApprovers(), document, element, APPROVER);
        }
        // The element is appended only after it is filled, so if a child marshal throws, the
        // parent never holds a half-built element.
        parent.appendChild(element);
    }
}
