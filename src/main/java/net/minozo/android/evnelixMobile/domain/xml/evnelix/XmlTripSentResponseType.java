/*
 * Turns a TripSentResponseType into XML and back using static methods only, since the constructor
 * is private. Reading yields a new object when XMLUtil.getFirstElement finds the tag under the
 * node, and null when it doesn't. Writing adds an empty element with the tag to the parent.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripSentResponseType;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The sent response carries no fields, so only the presence of the element matters.
 */
public class XmlTripSentResponseType extends XmlObject {

    private XmlTripSentResponseType() {
    }

    public static TripSentResponseType unmarshal(Node node, String tag) {
        TripSentResponseType result = null;
        Element element = XMLUtil.getFirstElement(node, tag);
        if (element != null) {
            result = new TripSentResponseType();
        }
        return result;
    }

    public static void marshal(TripSentResponseType object, Document document, Node parent, String tag) {
        parent.appendChild(document.createElement(tag));
    }
}
