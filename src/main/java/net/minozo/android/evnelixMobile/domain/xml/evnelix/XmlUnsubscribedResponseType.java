/*
 * Reads and writes an unsubscribed response, which carries no data beyond the presence of its
 * element.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.UnsubscribedResponseType;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlUnsubscribedResponseType extends XmlObject {

    private XmlUnsubscribedResponseType() {
        super();
    }

    /**
     * Works as a presence check: it returns a new empty object when an element named tagName is
     * found and null otherwise. Nothing inside the element is read.
     */
    public static UnsubscribedResponseType unmarshal(Node node, String tagName) {
        UnsubscribedResponseType objectToReturn = null; 

        Element unsubscribe = XMLUtil.getFirstElement(node, tagName);
        if (unsubscribe != null) {
            objectToReturn = new UnsubscribedResponseType();
        }

        return objectToReturn;
    }

    /**
     * The object's contents are never consulted; an empty element named tagName is always
     * appended.
     */
    public static void marshal(UnsubscribedResponseType object, Document document, Node parent, String tagName) {
        Element node = document.createElement(tagName);

        parent.appendChild(node);
    }
}
