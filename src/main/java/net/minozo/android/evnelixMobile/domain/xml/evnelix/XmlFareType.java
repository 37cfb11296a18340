/*
 * Converts between fare-type XML elements and FareType objects. unmarshalSequence collects each
 * child element with the given name and maps it through the private unmarshal, which copies five
 * string attributes and the text of Amenity children. marshalSequence and marshal do the reverse:
 * they build one element per object and append it to a parent. Attributes that are absent or empty
 * stay unset on read, and null fields are left out on write.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.FareType;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 *
 * Xml representation for the Fare Type
 *
 */
public class XmlFareType extends XmlObject {

    private static final String NAME = "name";

    private static final String BOOKING_CLASS = "bookingClass";

    private static final String CODE = "code";

    private static final String SEGMENT_ID = "segmentID";

    private static final String SERVICE_CLASS = "serviceClass";

    private static final String AMENITY = "Amenity";


    /**
     * Private so the class is used only through its static methods.
     */
    private XmlFareType() {
    }

    public static FareType[] unmarshalSequence(Node node, String nodeName) {
        // Stays null when no matching element exists, so callers get null rather than an empty
        // array. Slot i holds the fare parsed from the i-th matching element.
        FareType[] result = null;

        Element[] elements = XMLUtil.getElementsByName(node, nodeName);

        if (elements.length > 0) {
            result = new FareType[elements.length];
            for (int i = 0; i < result.length; i++) {
                result[i] = unmarshal(elements[i]);
            }
        }

        return result;
    }

    private static FareType unmarshal(Element element) {
        FareType result = new FareType();

        // SegmentID
        String segmentID = element.getAttribute(SEGMENT_ID);
        if (StringUtil.isNotEmpty(segmentID)) {
            result.setSegmentID(segmentID);
        }

        // Code
        String code = element.getAttribute(CODE);
        if (StringUtil.isNotEmpty(code)) {
            result.setCode(code);
        }

        // Name
        String name = element.getAttribute(NAME);
        if (StringUtil.isNotEmpty(name)) {
            result.setName(name);
        }

        // ServiceClass
        String serviceClass = element.getAttribute(SERVICE_CLASS);
        if (StringUtil.isNotEmpty(serviceClass)) {
            result.setServiceClass(serviceClass);
        }

        // BookingClass
        String bookingClass = element.getAttribute(BOOKING_CLASS);
        if (StringUtil.isNotEmpty(bookingClass)) {
            result.setBookingClass(bookingClass);
        }

        // Amenities
        Node amenities[] = XMLUtil.getNodesByName(element, AMENITY);
        if(amenities != null && amenities.length > 0){
        	String amenitiesString[] = new String[amenities.length];
        	for(int i = 0; i < amenitiesString.length; i++){
        		amenitiesString[i] = XMLUtil.getStringNodeContent(amenities[i]);
        	}
        	result.setAmenities(amenitiesString);
        }

        return result;
    }

    /**
     * objects must be non-null; an empty array appends nothing to parent.
     */
    public static void marshalSequence(FareType[] objects, Document document, Node parent, String nodeName) {
        for (int i = 0; i < objects.length; i++) {
            marshal(objects[i], document, parent, nodeName);
        }
    }

    public static void marshal(FareType object, Document document, Node parent, String nodeName) {
        Element node = document.createElement(nodeName);

        if (object.getSegmentID() != null) {
            node.setAttribute(SEGMENT_ID, object.getSegmentID());
        }
        if (object.getName() != null) {
            node.setAttribute(NAME, object.getName());
        }
        if (object.getCode() != null) {
            node.setAttribute(CODE, object.getCode());
        }
        if (object.getServiceClass() != null) {
            node.setAttribute(SERVICE_CLASS, object.getServiceClass());
        }
        if (object.getBookingClass() != null) {
            node.setAttribute(BOOKING_CLASS, object.getBookingClass());
        }
        
        // Writes one Amenity child per array entry, each with a single text node, in array order,
        // so unmarshal rebuilds the same sequence.
        if (object.getAmenities() != null) {
        	for(int i = 0; i < object.getAmenities().length; i++){
        		Element amenity = document.createElement(AMENITY);
        		Node textNode = document.createTextNode(object.getAmenities()[i]);
        		amenity.appendChild(textNode);
        		node.appendChild(amenity);
        	}
        }
        
        // The element is attached only after all its attributes and children are set, as the last
        // child of parent.
        parent.appendChild(node);
    }
}
