/*
 * Reads and writes the id attribute of a trip reference. The fill overloads work on an element
 * that the caller supplies.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripReferenceType;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Maps the id attribute of a trip reference; TripType reuses the fill overloads.
 */
public class XmlTripReferenceType extends XmlObject {

    private static final String ID = "id";

    private XmlTripReferenceType() {
    }

    /**
     * This class has no overload that looks up an element by tag, so the caller passes the element
     * itself. A missing or empty id leaves the trip's id unchanged.
     */
    public static void unmarshal(TripReferenceType trip, Element element) {
        String id = element.getAttribute(ID);
        if (StringUtil.isNotEmpty(id)) {
            trip.setId(id);
        }
    }

    /**
     * Creates the element, fills it through the element overload, and then appends it to parent.
     */
    public static void marshal(TripReferenceType object, Document document, Node parent, String tag) {
        Element element = document.createElement(tag);
        marshal(object, element);
        parent.appendChild(element);
    }

    /**
     * Writes onto an element the caller holds and does not append it; object and element must be
     * non-null.
     */
    public static void marshal(TripReferenceType object, Element element) {
        if (object.getId() != null) {
            element.setAttribute(ID, object.getId());
        }
    }
}
