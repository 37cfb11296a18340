/*
 * Converts every element named tag that XMLUtil.getElementsByName finds under a node into a
 * NavigationTarget array, and writes such an array back as one element per entry. Each element
 * carries only a type attribute.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.NavigationTarget;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.NavigationTargetType;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads the navigation targets of the system settings; a type the app does not know stays null.
 */
public class XmlNavigationTarget extends XmlObject {

    private static final String TYPE = "type";

    private XmlNavigationTarget() {
    }

    /**
     * Returns null, not an empty array, when no matching element exists. Each element yields one
     * NavigationTarget in the same index position. An element without a type still gets an entry,
     * whose type is left unset.
     */
    public static NavigationTarget[] unmarshalSequence(Node node, String tag) {
        NavigationTarget[] result = null;
        Element[] elements = XMLUtil.getElementsByName(node, tag);
        if (elements.length > 0) {
            result = new NavigationTarget[elements.length];
            for (int i = 0; i < result.length; i++) {
                result[i] = new NavigationTarget();
                String type = elements[i].getAttribute(TYPE);
                if (StringUtil.isNotEmpty(type)) {
                    // The attribute text goes through NavigationTargetType.convert, and whatever
                    // that returns is stored as it is.
                    result[i].setType(NavigationTargetType.convert(type));
                }
            }
        }
        return result;
    }

    /**
     * objects must be non-null, although unmarshalSequence can return null. One element is
     * appended per entry in array order, and an entry without a type gives an element with no
     * attributes.
     */
    public static void marshalSequence(NavigationTarget[] objects, Document document, Node parentNode, String tag) {
        for (NavigationTarget object : objects) {
            Element element = document.createElement(tag);
            if (object.getType() != null) {
                element.setAttribute(TYPE, object.getType().toString());
            }
            parentNode.appendChild(element);
        }
    }
}
