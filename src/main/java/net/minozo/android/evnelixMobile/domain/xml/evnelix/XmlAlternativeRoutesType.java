/*
 * Handles the Route children shared by plain and priced alternative routes. Each direction has two
 * forms. One works on a given element and object, and XmlAlternativePricedRoutesType reuses it to
 * fill its own element; the other locates or creates the named wrapper element and delegates to
 * the first.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.AlternativeRoutesType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.AlternativeRoutesTypeRoute;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Object type: <code>AlternativeRoutesType</code>.
 */
public class XmlAlternativeRoutesType extends XmlObject {

    private static final String ROUTES = "Route";

    private XmlAlternativeRoutesType() {
    };

    /**
     * Fills an existing object, leaving routes untouched when the Route reader returns null.
     */
    public static void unmarshal(AlternativeRoutesType object, Element element) {
        AlternativeRoutesTypeRoute[] routes = XmlAlternativeRoutesTypeRoute.unmarshalSequence(element, ROUTES);
        if (routes != null) {
            object.setRoutes(routes);
        }
    }

    /**
     * Reads only the first child with the given name, and returns null if there is none.
     */
    public static AlternativeRoutesType unmarshal(Node node, String name) {
        AlternativeRoutesType result = null;

        Element element = XMLUtil.getFirstElement(node, name);
        if (element != null) {
            result = new AlternativeRoutesType();
            unmarshal(result, element);
        }

        return result;
    }

    public static void marshal(AlternativeRoutesType object, Document doc, Node parent, String name) {
        Element node = doc.createElement(name);

        marshal(object, doc, node);

        parent.appendChild(node);
    }

    public static void marshal(AlternativeRoutesType object, Document doc, Element node) {
        if (object.getRoutes() != null) {
            XmlAlternativeRoutesTypeRoute.marshalSequence(object.getRoutes(), doc, node, ROUTES);
        }
    }

}
