/*
 * Writes a cancel-trip-begin request. It creates an element named nodeName, nests the Trip
 * reference through XmlTripReferenceType and sets sessionID as an attribute, each only when
 * non-null, then appends the element to parent. The object itself must be non-null, since its
 * getters are called directly.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CancelTripBeginRequestType;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlCancelTripBeginRequestType extends XmlObject {


    private static final String TRIP = "Trip";
    private static final String SESSION_ID = "sessionID";

    private XmlCancelTripBeginRequestType() {
    }

    public static void marshal(CancelTripBeginRequestType object, Document doc,
                               Node parent, String nodeName) {
        Element node = doc.createElement(nodeName);

        // Trip
        if (object.getTrip() != null)
            XmlTripReferenceType.marshal(object.getTrip(), doc, node, TRIP);

        if (object.getSessionID() != null)
            node.setAttribute(SESSION_ID, object.getSessionID());

        parent.appendChild(node);
    }

}
