/*
 * Converts a hotel availability next-request element to and from HotelAvailabilityNextRequestType.
 * Reading goes only through unmarshalSequence, which maps each matching child through a private
 * unmarshal. That method copies six attributes, turning order and the two hotel group names into
 * enum values with fromValue, and hotelLimit and firstHotelIndex into Integers. marshal sets one
 * attribute for each non-null field using toString, and marshalSequence repeats it for each object
 * under the same parent.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.HotelAvailabilityNextRequestType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.HotelGroup;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.HotelSortOrder;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 *
 * Xml representation for the Hotel Availability Next Request Type
 *
 */
public class XmlHotelAvailabilityNextRequestType extends XmlObject {

    private static final String SESSION_ID = "sessionID";

    private static final String ORDER = "order";

    private static final String HOTEL_LIMIT = "hotelLimit";

    private static final String FIRST_HOTEL_GROUP = "firstHotelGroup";

    private static final String FIRST_HOTEL_INDEX = "firstHotelIndex";

    private static final String LAST_HOTEL_GROUP = "lastHotelGroup";


    private XmlHotelAvailabilityNextRequestType() {
    }

    public static HotelAvailabilityNextRequestType[] unmarshalSequence(Node node, String nodeName) {
        // Left null when no child matches, so callers must check for null rather than for an empty
        // array.
        HotelAvailabilityNextRequestType[] result = null;

        Element[] elements = XMLUtil.getElementsByName(node, nodeName);

        if (elements.length > 0) {
            result = new HotelAvailabilityNextRequestType[elements.length];
            for (int i = 0; i < result.length; i++) {
                result[i] = unmarshal(elements[i]);
            }
        }

        return result;
    }

    /**
     * Private, so a single element can only be read by passing its parent and name to
     * unmarshalSequence.
     */
    private static HotelAvailabilityNextRequestType unmarshal(Element element) {
        HotelAvailabilityNextRequestType result = new HotelAvailabilityNextRequestType();

        // SessionID
        String sessionID = element.getAttribute(SESSION_ID);
        if (StringUtil.isNotEmpty(sessionID)) {
            result.setSessionID(sessionID);
        }

        // Order
        String order = element.getAttribute(ORDER);
        if (StringUtil.isNotEmpty(order)) {
            // HotelSortOrder.fromValue turns the attribute text into the enum; an empty or missing
            // attribute skips the call entirely.
            result.setOrder(HotelSortOrder.fromValue(order));
        }

        // HotelLimit
        String hotelLimit = element.getAttribute(HOTEL_LIMIT);
        if (StringUtil.isNotEmpty(hotelLimit)) {
            // Integer.valueOf parses decimal text, so 25 becomes 25. Text that is not an integer,
            // such as 25.0, throws NumberFormatException and aborts the whole sequence read.
            result.setHotelLimit(Integer.valueOf(hotelLimit));
        }

        // FirstHotelGroup
        String firstHotelGroup = element.getAttribute(FIRST_HOTEL_GROUP);
        if (StringUtil.isNotEmpty(firstHotelGroup)) {
            result.setFirstHotelGroup(HotelGroup.fromValue(firstHotelGroup));
        }

        // FirstHotelIndex
        String firstHotelIndex = element.getAttribute(FIRST_HOTEL_INDEX);
        if (StringUtil.isNotEmpty(firstHotelIndex)) {
            result.setFirstHotelIndex(Integer.valueOf(firstHotelIndex));
        }

        // LastHotelGroup
        String lastHotelGroup = element.getAttribute(LAST_HOTEL_GROUP);
        if (StringUtil.isNotEmpty(lastHotelGroup)) {
            result.setLastHotelGroup(HotelGroup.fromValue(lastHotelGroup));
        }

        return result;
    }

    /**
     * Each object becomes a sibling element in array order; a null array fails before anything is
     * appended.
     */
    public static void marshalSequence(HotelAvailabilityNextRequestType[] objects, Document document, Node parent, String nodeName) {
        for (int i = 0; i < objects.length; i++) {
            marshal(objects[i], document, parent, nodeName);
        }
    }

    public static void marshal(HotelAvailabilityNextRequestType object, Document document, Node parent, String nodeName) {
        Element node = document.createElement(nodeName);

        if (object.getSessionID() != null) {
            node.setAttribute(SESSION_ID, object.getSessionID());
        }
        if (object.getOrder() != null) {
            // Enum and Integer fields are written with toString. For a hotelLimit of 25 the
            // attribute text is 25, which the Integer.valueOf branch of unmarshal reads back as
            // the same number.
            node.setAttribute(ORDER, object.getOrder().toString());
        }
        if (object.getHotelLimit() != null) {
            node.setAttribute(HOTEL_LIMIT, object.getHotelLimit().toString());
        }
        if (object.getFirstHotelGroup() != null) {
            node.setAttribute(FIRST_HOTEL_GROUP, object.getFirstHotelGroup().toString());
        }
        if (object.getFirstHotelIndex() != null) {
            node.setAttribute(FIRST_HOTEL_INDEX, object.getFirstHotelIndex().toString());
        }
        if (object.getLastHotelGroup() != null) {
            node.setAttribute(LAST_HOTEL_GROUP, object.getLastHotelGroup().toString());

        }

        parent.appendChild(node);
    }

}
