/*
 * Writes a cancel-trip-complete request as one element named nodeName. The Trip reference becomes
 * a child, sessionID becomes an attribute, and each CancelReservation entry becomes a further
 * child written by its own helper; any null part is omitted.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CancelTripCompleteRequestType;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlCancelTripCompleteRequestType extends XmlObject {


    private static final String TRIP = "Trip";
    private static final String SESSION_ID = "sessionID";
    private static final String CANCEL_RESERVATION = "CancelReservation";

    private XmlCancelTripCompleteRequestType() {
    }

    public static void marshal(CancelTripCompleteRequestType object, Document doc,
                               Node parent, String nodeName) {
        Element node = doc.createElement(nodeName);

        // Trip
        if (object.getTrip() != null)
            XmlTripReferenceType.marshal(object.getTrip(), doc, node, TRIP);

        // SessionID
        if (object.getSessionID() != null)
            node.setAttribute(SESSION_ID, object.getSessionID());

        // CancelReservation
        if (object.getCancelReservations() != null) {
            // Reservation children follow the Trip child. The whole array is written, one
            // CancelReservation element per entry, and its entries must be non-null.
            XmlCancelTripCompleteRequestTypeCancelReservation.marshalSequence(object.getCancelReservations(), doc, node, CANCEL_RESERVATION);
        }

        parent.appendChild(node);
    }

}
