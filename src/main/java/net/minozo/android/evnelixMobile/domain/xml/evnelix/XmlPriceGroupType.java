/*
 * Reads and writes PriceGroupType objects, which hold arrays of TicketPrice and Segment child
 * elements. Each kind of child is handed to XmlPriceGroupTypeTicketPrice or
 * XmlPriceGroupTypeSegment. Every unmarshal overload ends in unmarshal(PriceGroupType, Element),
 * which fills an object the caller has already created. Every marshal overload ends in
 * marshal(PriceGroupType, Document, Element), which adds children to an element the caller has
 * already created. Because of this split, other mappers can fill an existing object or element
 * instead of creating a new one.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PriceGroupType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PriceGroupTypeSegment;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PriceGroupTypeTicketPrice;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlPriceGroupType extends XmlObject {
    private static final String TICKET_PRICE = "TicketPrice";
    private static final String SEGMENT = "Segment";

    private XmlPriceGroupType() {
    }

    /**
     * Gives null when nothing matches, and otherwise one PriceGroupType per matched element. Each
     * one goes through the unmarshal(Element) overload, which never returns null for a non-null
     * element.
     */
    public static PriceGroupType[] unmarshalSequence(Node node, String name) {
        PriceGroupType[] result = null;
        Element[] arrElem = XMLUtil.getElementsByName(node, name);
        if (arrElem.length > 0) {
            result = new PriceGroupType[arrElem.length];
            for (int i = 0; i < result.length; i++) {
                result[i] = XmlPriceGroupType.unmarshal(arrElem[i]);
            }
        }
        return result;
    }

    /**
     * A setter is called only when children of that name exist, so a kind with no children keeps
     * whatever value the object already had. The object is filled in place and nothing is
     * returned.
     */
    public static void unmarshal(PriceGroupType object, Element node) {
        PriceGroupTypeTicketPrice[] ticketPrice = XmlPriceGroupTypeTicketPrice.unmarshalSequence(node, TICKET_PRICE);
        if (ticketPrice != null) {
            object.setTicketPrices(ticketPrice);
        }

        PriceGroupTypeSegment[] segment = XmlPriceGroupTypeSegment.unmarshalSequence(node, SEGMENT);
        if (segment != null) {
            object.setSegments(segment);
        }
    }

    /**
     * Reads only the first element named name under node, and returns null when there is none.
     */
    public static PriceGroupType unmarshal(Node node, String name) {
        PriceGroupType result = null;

        Element elem = XMLUtil.getFirstElement(node, name);
        if (elem != null) {
            result = new PriceGroupType();
            unmarshal(result, elem);
        }

        return result;
    }

    /**
     * A null element gives null rather than an empty PriceGroupType.
     */
    public static PriceGroupType unmarshal(Element node) {
        PriceGroupType result = null;

        if (node != null) {
            result = new PriceGroupType();
            unmarshal(result, node);
        }

        return result;
    }

    public static void marshalSequence(PriceGroupType[] objects, Document doc, Node parent, String name) {
        for (int i = 0; i < objects.length; i++) {
            marshal(objects[i], doc, parent, name);
        }
    }

    /**
     * The children are built on the new element before it is attached, so parent receives the
     * element complete.
     */
    public static void marshal(PriceGroupType object, Document doc, Node parent, String name) {
        Element node = doc.createElement(name);

        marshal(object, doc, node);

        parent.appendChild(node);
    }


    /**
     * TicketPrice children are always written before Segment children, whatever order the source
     * XML used. A null array writes no elements of that kind.
     */
    public static void marshal(PriceGroupType object, Document doc, Element node) {
        if (object.getTicketPrices() != null) {
            // Ticket prices are read and written through XmlPriceGroupTypeTicketPrice, so the
            // segmentID attribute is kept.
            XmlPriceGroupTypeTicketPrice.marshalSequence(object.getTicketPrices(), doc, node, TICKET_PRICE);
        }

        if (object.getSegments() != null) {
            XmlPriceGroupTypeSegment.marshalSequence(object.getSegments(), doc, node, SEGMENT);
        }
    }

}
