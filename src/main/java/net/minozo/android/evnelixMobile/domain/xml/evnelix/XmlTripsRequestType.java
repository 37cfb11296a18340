/*
 * Writes a trips request as an element with optional sessionID and category attributes, appended
 * to the given parent.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripsRequestType;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlTripsRequestType extends XmlObject {

    private static final String SESSION_ID = "sessionID";
    private static final String CATEGORY = "category";

    private XmlTripsRequestType() {
        super();
    }

    public static void marshal(TripsRequestType object, Document document, Node parent, String tagName) {
        Element node = document.createElement(tagName);

        if (object.getSessionID() != null) {
            node.setAttribute(SESSION_ID, object.getSessionID());
        }

        // The category is written through toString, and each attribute is skipped when its value
        // is null.
        if (object.getCategory() != null) {
            node.setAttribute(CATEGORY, object.getCategory().toString());
        }

        parent.appendChild(node);
    }
}
