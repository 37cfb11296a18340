/*
 * Maps hotel availability response elements to HotelAvailabilityResponseType objects and back.
 * Each response holds an order attribute and a sequence of HotelGroup children. Both directions
 * hand those children to XmlHotelAvailabilityResponseTypeHotelGroup, which passes the hotels on to
 * XmlHotelType. unmarshal reads one response from the first matching child and unmarshalSequence
 * reads all of them; both use the private element-level unmarshal.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.HotelAvailabilityResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.HotelAvailabilityResponseTypeHotelGroup;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.HotelSortOrder;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 *
 * Xml representation for the Hotel Availability ResponseType
 *
 */
public class XmlHotelAvailabilityResponseType extends XmlObject {

    private static final String ORDER = "order";

    private static final String HOTEL_GROUP = "HotelGroup";


    private XmlHotelAvailabilityResponseType() {
    }

    public static HotelAvailabilityResponseType[] unmarshalSequence(Node node, String nodeName) {
        // Null, not an empty array, when no response element matches.
        HotelAvailabilityResponseType[] result = null;

        Element[] elements = XMLUtil.getElementsByName(node, nodeName);

        if (elements.length > 0) {
            result = new HotelAvailabilityResponseType[elements.length];
            for (int i = 0; i < result.length; i++) {
                result[i] = unmarshal(elements[i]);
            }
        }

        return result;
    }

    private static HotelAvailabilityResponseType unmarshal(Element element) {
        HotelAvailabilityResponseType result = new HotelAvailabilityResponseType();

        // HotelGroup
        HotelAvailabilityResponseTypeHotelGroup[] hotelGroups = XmlHotelAvailabilityResponseTypeHotelGroup.unmarshalSequence(element, HOTEL_GROUP);
        // The group reader returns null when there are no HotelGroup children, in which case
        // setHotelGroups is not called.
        if (hotelGroups != null) {
            result.setHotelGroups(hotelGroups);
        }

        // Order
        String order = element.getAttribute(ORDER);
        if (StringUtil.isNotEmpty(order)) {
            result.setOrder(HotelSortOrder.fromValue(order));
        }

        return result;
    }

    /**
     * Returns null when no child named nodeName exists; otherwise the first one is parsed and
     * later siblings are ignored.
     */
    public static HotelAvailabilityResponseType unmarshal(Node node, String nodeName) {
        HotelAvailabilityResponseType result = null;
        Element element = XMLUtil.getFirstElement(node, nodeName);

        if (element != null) {
            // element is typed Element, so this call binds to the private single-element overload
            // rather than recursing into this method.
            result = unmarshal(element);
        }
        return result;
    }

    public static void marshalSequence(HotelAvailabilityResponseType[] objects, Document document, Node parent, String nodeName) {
        for (int i = 0; i < objects.length; i++) {
            marshal(objects[i], document, parent, nodeName);
        }
    }

    public static void marshal(HotelAvailabilityResponseType object, Document document, Node parent, String nodeName) {
        Element node = document.createElement(nodeName);

        if (object.getHotelGroups() != null) {
            // Groups are written as HotelGroup children of the new element in array order, under
            // the same name unmarshal looks for.
            XmlHotelAvailabilityResponseTypeHotelGroup.marshalSequence(object.getHotelGroups(), document, node, HOTEL_GROUP);
        }

        if (object.getOrder() != null) {
            // order is written with toString, while unmarshal converts the text back with
            // HotelSortOrder.fromValue.
            node.setAttribute(ORDER, object.getOrder().toString());
        }

        parent.appendChild(node);
    }
}
