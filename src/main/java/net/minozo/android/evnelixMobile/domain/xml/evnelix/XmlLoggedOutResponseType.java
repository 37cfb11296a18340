/*
 * Reads and writes the logged-out reply: unmarshal maps a found element to a new empty object, and
 * marshal appends an empty element named tag to the parent.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LoggedOutResponseType;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The logged-out response carries no fields, so only the presence of the element matters.
 */
public class XmlLoggedOutResponseType extends XmlObject {

    private XmlLoggedOutResponseType() {
    }

    /**
     * Returns null when node has no element named tag, otherwise an empty object. A null check on
     * the result is the only way to tell whether the reply was present.
     */
    public static LoggedOutResponseType unmarshal(Node node, String tag) {
        LoggedOutResponseType result = null;
        Element element = XMLUtil.getFirstElement(node, tag);
        if (element != null) {
            result = new LoggedOutResponseType();
        }
        return result;
    }

    /**
     * object is never read, so an empty element is written even when object is null.
     */
    public static void marshal(LoggedOutResponseType object, Document document, Node parent, String tag) {
        parent.appendChild(document.createElement(tag));
    }
}
