/*
 * Maps seat elements to AirSegmentsTypeSeat objects, taking the seat string from the element's
 * text and the traveler from its travelerID attribute. unmarshalSequence and marshalSequence
 * handle every same-named child of a flight, passing each element to unmarshal or marshal.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.AirSegmentsTypeSeat;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Object type: <code>AirSegmentsType.Seat</code>.
 */
public class XmlAirSegmentsTypeSeat extends XmlObject {

    private static final String TRAVELER_ID = "travelerID";

    private XmlAirSegmentsTypeSeat() {
    };

    /**
     * A null element gives null; otherwise an object is returned even if both the text and the
     * attribute are missing.
     */
    public static AirSegmentsTypeSeat unmarshal(Element seat) {
        AirSegmentsTypeSeat result = null;

        if (seat != null) {
            result = new AirSegmentsTypeSeat();

            // Only the first child node's text is read, so an element with no children leaves the
            // string unset.
            if (seat.getFirstChild() != null) {
                String value = seat.getFirstChild().getTextContent();
                if (StringUtil.isNotEmpty(value)) {
                    result.setString(value);
                }
            }

            String travelerID = seat.getAttribute(TRAVELER_ID);
            if (StringUtil.isNotEmpty(travelerID)) {
                result.setTravelerID(travelerID);
            }
        }

        return result;
    }

    /**
     * Returns null, not an empty array, when no child has the given name.
     */
    public static AirSegmentsTypeSeat[] unmarshalSequence(Node node, String name) {
        AirSegmentsTypeSeat[] result = null;
        Element[] elements = XMLUtil.getElementsByName(node, name);
        if (elements.length > 0) {
            result = new AirSegmentsTypeSeat[elements.length];
            for (int i = 0; i < result.length; i++) {
                result[i] = unmarshal(elements[i]);
            }
        }
        return result;
    }

    /**
     * The seat string is written as text content, matching the way unmarshal reads it.
     */
    public static void marshal(AirSegmentsTypeSeat object, Document doc, Node parent, String name) {
        Element node = doc.createElement(name);

        if (object.getString() != null) {
            node.setTextContent(object.getString());
        }

        if (object.getTravelerID() != null) {
            node.setAttribute(TRAVELER_ID, object.getTravelerID());
        }

        parent.appendChild(node);
    }

    /**
     * The array must be non-null; the flight writer checks the getter before calling this.
     */
    public static void marshalSequence(AirSegmentsTypeSeat[] objects, Document doc, Node parent, String name) {
        for (int i = 0; i < objects.length; i++) {
            marshal(objects[i], doc, parent, name);
        }
    }

}
