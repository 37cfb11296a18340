/*
 * Converts a coordinates element with latitude and longitude attributes to a
 * GeographicCoordinatesType and back. unmarshal reads only the first matching child and returns
 * null if there is none, and marshal appends a new element to parent.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.GeographicCoordinatesType;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Xml representation for the Geographic Coordinates Type
 */
public class XmlGeographicCoordinatesType extends XmlObject {


    private static final String LATITUDE = "latitude";

    private static final String LONGITUDE = "longitude";

    private XmlGeographicCoordinatesType() {
    }

    public static GeographicCoordinatesType unmarshal(Node node, String nodeName) {
        GeographicCoordinatesType result = null;

        Element coordinates = XMLUtil.getFirstElement(node, nodeName);

        if (coordinates != null) {
            result = new GeographicCoordinatesType();

            // latitude
            String latitude = coordinates.getAttribute(LATITUDE);
            if (StringUtil.isNotEmpty(latitude)) {
                // Double.valueOf accepts decimal text such as 48.8566 and throws
                // NumberFormatException on malformed text, which propagates to the caller.
                result.setLatitude(Double.valueOf(latitude));
            }

            // longitude
            String longitude = coordinates.getAttribute(LONGITUDE);
            if (StringUtil.isNotEmpty(longitude)) {
                result.setLongitude(Double.valueOf(longitude));
            }
        }

        return result;
    }

    public static void marshal(GeographicCoordinatesType object, Document document, Node parent, String nodeName) {
        Element node = document.createElement(nodeName);

        // Marshal attributes
        if (object.getLatitude() != null) {
            // String.valueOf renders the Double in Java's own format, so 48.8566 is written as
            // 48.8566, while a whole value gains a fraction: 2 becomes 2.0.
            node.setAttribute(LATITUDE, String.valueOf(object.getLatitude()));
        }

        if (object.getLongitude() != null) {
            node.setAttribute(LONGITUDE, String.valueOf(object.getLongitude()));
        }

        parent.appendChild(node);
    }

}
