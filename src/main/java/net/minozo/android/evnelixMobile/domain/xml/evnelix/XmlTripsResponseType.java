/*
 * Reads and writes the trips response element, whose only content is a sequence of Trip children
 * handled by XmlTripType.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripsResponseType;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlTripsResponseType extends XmlObject {

    private static final String TRIP = "Trip";

    private XmlTripsResponseType() {
        super();
    }


    /**
     * Returns null when no element named tagName exists. Otherwise it returns an object even when
     * that object is empty, and trips are set only when XmlTripType.unmarshalSequence yields a
     * non-null array.
     */
    public static TripsResponseType unmarshal(Node node, String tagName) {
        TripsResponseType objectToReturn = null;

        Element sessionMessage = XMLUtil.getFirstElement(node, tagName);
        if (sessionMessage != null) {
            objectToReturn = new TripsResponseType();

            TripType[] list = XmlTripType.unmarshalSequence(sessionMessage, TRIP);
            if (list != null) {
                objectToReturn.setTrips(list);
            }
        }

        return objectToReturn;
    }

    public static void marshal(TripsResponseType object, Document document, Node parent, String tagName) {
        Element node = document.createElement(tagName);

        // Each trip becomes a Trip child of the new element; with no trips the element is still
        // written, just empty.
        if (object.getTrips() != null) {
            XmlTripType.marshalSequence(object.getTrips(), document, node, TRIP);
        }

        parent.appendChild(node);
    }
}
