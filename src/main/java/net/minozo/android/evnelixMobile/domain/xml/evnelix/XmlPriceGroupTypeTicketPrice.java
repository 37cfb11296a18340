/*
 * Maps TicketPrice elements to PriceGroupTypeTicketPrice objects. This class handles the segmentID
 * attribute itself and passes the same object and element to XmlTicketPriceType for the rest of
 * the content. Sequence reading returns null when nothing matches, and sequence writing appends
 * one element per object to the parent.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PriceGroupTypeTicketPrice;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlPriceGroupTypeTicketPrice extends XmlObject {
    private static final String SEGMENT_ID = "segmentID";

    private XmlPriceGroupTypeTicketPrice() {
    }

    /**
     * No match gives null. Otherwise there is one object per matched element, and none of them is
     * null.
     */
    public static PriceGroupTypeTicketPrice[] unmarshalSequence(Node node, String name) {
        PriceGroupTypeTicketPrice[] result = null;
        Element[] arrElem = XMLUtil.getElementsByName(node, name);
        if (arrElem.length > 0) {
            result = new PriceGroupTypeTicketPrice[arrElem.length];
            for (int i = 0; i < result.length; i++) {
                result[i] = XmlPriceGroupTypeTicketPrice.unmarshal(arrElem[i]);
            }
        }
        return result;
    }

    private static PriceGroupTypeTicketPrice unmarshal(Element node) {
        PriceGroupTypeTicketPrice result = new PriceGroupTypeTicketPrice();
        String value = null;

        // Only null is checked here, not emptiness, so a missing attribute (an empty string from
        // DOM) sets segmentID to "". marshal then writes that back as segmentID="".
        value = node.getAttribute(SEGMENT_ID);
        if (value != null) {
            result.setSegmentID(value);
        }

        // XmlTicketPriceType fills the remaining ticket-price content into the same object.
        XmlTicketPriceType.unmarshal(result, node);

        return result;
    }

    public static void marshalSequence(PriceGroupTypeTicketPrice[] objects, Document doc, Node parent, String name) {
        for (int i = 0; i < objects.length; i++) {
            XmlPriceGroupTypeTicketPrice.marshal(objects[i], doc, parent, name);
        }
    }

    public static void marshal(PriceGroupTypeTicketPrice object, Document doc, Node parent, String name) {
        Element node = doc.createElement(name);

        // XmlTicketPriceType writes its content onto the element first, and segmentID is added
        // afterwards. The element is appended to the parent only once both are done.
        XmlTicketPriceType.marshal(object, doc, node);

        if (object.getSegmentID() != null) {
            node.setAttribute(SEGMENT_ID, object.getSegmentID());
        }

        parent.appendChild(node);
    }

}
