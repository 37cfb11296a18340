/*
 * Maps a TripRejectedResponseType to and from XML through two static methods. unmarshal returns a
 * new object when XMLUtil.getFirstElement finds an element for the tag under the node, and null
 * when it doesn't. marshal appends an empty element named tag to the parent.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripRejectedResponseType;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The rejected response carries no fields, so only the presence of the element matters.
 */
public class XmlTripRejectedResponseType extends XmlObject {

    private XmlTripRejectedResponseType() {
    }

    public static TripRejectedResponseType unmarshal(Node node, String tag) {
        TripRejectedResponseType result = null;
        Element element = XMLUtil.getFirstElement(node, tag);
        if (element != null) {
            result = new TripRejectedResponseType();
        }
        return result;
    }

    public static void marshal(TripRejectedResponseType object, Document document, Node parent, String tag) {
        // The object argument is never read, because the type has no fields to write.
        parent.appendChild(document.createElement(tag));
    }
}
