/*
 * Writes cancellation reservation entries as elements that carry only an id attribute, one element
 * per array entry.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CancelTripCompleteRequestTypeCancelReservation;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlCancelTripCompleteRequestTypeCancelReservation extends XmlObject {

    private static final String ID = "id";

    private XmlCancelTripCompleteRequestTypeCancelReservation() {
    }

    /**
     * objects must be non-null; every entry becomes its own sibling element under parent, in array
     * order.
     */
    public static void marshalSequence(CancelTripCompleteRequestTypeCancelReservation[] objects, Document doc,
                                       Node parent, String nodeName) {
        for (int i = 0; i < objects.length; i++) {
            marshal(objects[i], doc, parent, nodeName);
        }
    }

    public static void marshal(CancelTripCompleteRequestTypeCancelReservation object, Document doc,
                               Node parent, String nodeName) {
        Element node = doc.createElement(nodeName);

        // A null id still produces the element, just without the id attribute.
        if (object.getId() != null)
            node.setAttribute(ID, object.getId());

        parent.appendChild(node);
    }
}
