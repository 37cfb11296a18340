/*
 * Maps frequent flyer card elements to FrequentFlyerCardType objects and back. An Airline child is
 * handled by XmlVendorType, while number, program and travelerID are plain attributes. Two
 * unmarshal overloads share the same field logic. One looks up the first child with a given name
 * and returns null if it is absent; the other takes an element already in hand, and
 * unmarshalSequence calls it for each match. marshal writes only non-null fields and appends the
 * new element to the parent.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.FrequentFlyerCardType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.VendorType;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 *
 * Xml representation for the Frequent Flyer Card Type
 *
 */
public class XmlFrequentFlyerCardType extends XmlObject {

    private static final String AIRLINE = "Airline";

    private static final String TRAVELER_ID = "travelerID";

    private static final String PROGRAM = "program";

    private static final String NUMBER = "number";

    private XmlFrequentFlyerCardType() {
    }

    /**
     * @param node
     * @param nodeName
     * @return null if frequentFlyerCard is not set
     *
     */
    public static FrequentFlyerCardType unmarshal(Node node, String nodeName) {
        FrequentFlyerCardType result = null;

        // Only the first matching child is used; further cards with the same name are read only by
        // unmarshalSequence.
        Element frequentFlyerCard = XMLUtil.getFirstElement(node, nodeName);

        if (frequentFlyerCard != null) {
            result = new FrequentFlyerCardType();

            // Airline
        	VendorType airline = XmlVendorType.unmarshal(frequentFlyerCard, AIRLINE);
            if (airline != null) {
                result.setAirline(airline);
            }

            // Number
            String number = frequentFlyerCard.getAttribute(NUMBER);
            if (StringUtil.isNotEmpty(number)) {
                result.setNumber(number);
            }

            // Program
            String program = frequentFlyerCard.getAttribute(PROGRAM);
            if (StringUtil.isNotEmpty(program)) {
                result.setProgram(program);
            }


            // TravelerId
            String travelerID = frequentFlyerCard.getAttribute(TRAVELER_ID);
            if (StringUtil.isNotEmpty(travelerID)) {
                result.setTravelerID(travelerID);
            }
        }

        return result;
    }

    /**
     * @param frequentFlyerCard
     * @return null if frequentFlyerCard is null
     *
     */
    public static FrequentFlyerCardType unmarshal(Element frequentFlyerCard) {
    	// Mirrors the Node overload field for field, so a change to one must be repeated in the
    	// other to keep single and sequence reads consistent.
    	FrequentFlyerCardType result = null;

        if (frequentFlyerCard != null) {
            result = new FrequentFlyerCardType();

            // Airline
        	VendorType airline = XmlVendorType.unmarshal(frequentFlyerCard, AIRLINE);
            if (airline != null) {
                result.setAirline(airline);
            }

            // Number
            String number = frequentFlyerCard.getAttribute(NUMBER);
            if (StringUtil.isNotEmpty(number)) {
                result.setNumber(number);
            }

            // Program
            String program = frequentFlyerCard.getAttribute(PROGRAM);
            if (StringUtil.isNotEmpty(program)) {
                result.setProgram(program);
            }


            // TravelerId
            String travelerID = frequentFlyerCard.getAttribute(TRAVELER_ID);
            if (StringUtil.isNotEmpty(travelerID)) {
                result.setTravelerID(travelerID);
            }
        }

        return result;
    }

    public static FrequentFlyerCardType[] unmarshalSequence(Node node, String nodeName) {
    	// Null, not an empty array, when no element matches; otherwise slot i holds the card
    	// parsed from the i-th matching element. The call below binds to the Element overload
    	// because elements[i] is typed Element.
    	FrequentFlyerCardType[] result = null;

        Element[] elements = XMLUtil.getElementsByName(node, nodeName);

        if (elements.length > 0) {
            result = new FrequentFlyerCardType[elements.length];
            for (int i = 0; i < result.length; i++) {
                result[i] = unmarshal(elements[i]);
            }
        }

        return result;
    }

    public static void marshal(FrequentFlyerCardType object, Document document, Node parent, String nodeName) {
        Element node = document.createElement(nodeName);

        // Airline goes out as a child element built by XmlVendorType under the Airline name, the
        // same name unmarshal reads back.
        if (object.getAirline() != null) {
        	XmlVendorType.marshal(object.getAirline(), document, node, AIRLINE);
        }
        if (object.getNumber() != null) {
            node.setAttribute(NUMBER, object.getNumber());
        }
        if (object.getProgram() != null) {
            node.setAttribute(PROGRAM, object.getProgram());
        }

        if (object.getTravelerID() != null) {
            node.setAttribute(TRAVELER_ID, object.getTravelerID());
        }

        parent.appendChild(node);
    }

    /**
     * objects must be non-null; each card becomes a sibling element in array order.
     */
    public static void marshalSequence(FrequentFlyerCardType[] objects, Document document, Node parent, String nodeName) {
        for (int i = 0; i < objects.length; i++) {
            marshal(objects[i], document, parent, nodeName);
        }
    }
}
