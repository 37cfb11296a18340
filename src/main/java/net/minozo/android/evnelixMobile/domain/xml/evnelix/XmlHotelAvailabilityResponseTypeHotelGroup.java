/*
 * Converts a hotel group element to a HotelAvailabilityResponseTypeHotelGroup and back. The
 * element carries type and size attributes and a list of Hotel children. unmarshalSequence parses
 * each matching element with a private unmarshal, which hands the Hotel children to XmlHotelType.
 * marshalSequence and marshal write the same layout back out.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.HotelAvailabilityResponseTypeHotelGroup;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.HotelGroup;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.HotelType;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 *
 * Xml representation for the Hotel Availability Response Type Hotel Group
 *
 */
public class XmlHotelAvailabilityResponseTypeHotelGroup extends XmlObject {

    private static final String HOTEL = "Hotel";

    private static final String TYPE = "type";

    private static final String SIZE = "size";


    private XmlHotelAvailabilityResponseTypeHotelGroup() {
    }

    public static HotelAvailabilityResponseTypeHotelGroup[] unmarshalSequence(Node node, String nodeName) {
        HotelAvailabilityResponseTypeHotelGroup[] result = null;

        // The result stays null when no element matches, which the response reader relies on to
        // skip setHotelGroups.
        Element[] elements = XMLUtil.getElementsByName(node, nodeName);

        if (elements.length > 0) {
            result = new HotelAvailabilityResponseTypeHotelGroup[elements.length];
            for (int i = 0; i < result.length; i++) {
                result[i] = unmarshal(elements[i]);
            }
        }

        return result;
    }

    private static HotelAvailabilityResponseTypeHotelGroup unmarshal(Element element) {
        HotelAvailabilityResponseTypeHotelGroup result = new HotelAvailabilityResponseTypeHotelGroup();

        // Hotels
        HotelType[] hotels = XmlHotelType.unmarshalSequence(element, HOTEL);
        // setHotels is skipped when XmlHotelType returns null.
        if (hotels != null) {
            result.setHotels(hotels);
        }

        // Type
        String type = element.getAttribute(TYPE);
        if (StringUtil.isNotEmpty(type)) {
            result.setType(HotelGroup.fromValue(type));
        }

        // Size
        String size = element.getAttribute(SIZE);
        if (StringUtil.isNotEmpty(size)) {
            result.setSize(Integer.valueOf(size));
        }

        return result;
    }

    public static void marshalSequence(HotelAvailabilityResponseTypeHotelGroup[] objects, Document document, Node parent, String nodeName) {
        // A null array fails immediately; each group becomes a sibling element in array order.
        for (int i = 0; i < objects.length; i++) {
            marshal(objects[i], document, parent, nodeName);
        }
    }

    public static void marshal(HotelAvailabilityResponseTypeHotelGroup object, Document document, Node parent, String nodeName) {
        Element node = document.createElement(nodeName);

        if (object.getHotels() != null) {
            XmlHotelType.marshalSequence(object.getHotels(), document, node, HOTEL);
        }

        if (object.getType() != null) {
            node.setAttribute(TYPE, object.getType().toString());
        }

        if (object.getSize() != null) {
            node.setAttribute(SIZE, object.getSize().toString());
        }
        
        parent.appendChild(node);
    }
}
