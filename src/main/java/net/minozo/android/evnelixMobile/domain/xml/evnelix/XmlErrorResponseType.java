/*
 * Converts an error response between DOM and ErrorResponseType. The element's text content carries
 * the message, and its type attribute is mapped to ErrorResponseTypeType. marshal mirrors this by
 * adding a text node and the attribute.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ErrorResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ErrorResponseTypeType;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlErrorResponseType extends XmlObject {

    private static final String TYPE = "type";
    
    private XmlErrorResponseType() {
    }
    
    /**
     * Returns null when no element named nodeName exists. The text content is always stored, and
     * the type attribute (or "" when absent) goes through fromValue, so the type is set only when
     * fromValue returns non-null.
     */
    public static ErrorResponseType unmarshal(Node parent, String nodeName) {
        ErrorResponseType result = null;
        Element errorNode = XMLUtil.getFirstElement(parent, nodeName);
        if (errorNode != null) {
            result = new ErrorResponseType();
            result.setString(XMLUtil.getStringNodeContent(errorNode));
            ErrorResponseTypeType type = ErrorResponseTypeType.fromValue(errorNode.getAttribute(TYPE));
            if (type != null) {
                result.setType(type);
            }
        }
        return result;
    }
    
    /**
     * The message becomes a child text node rather than an attribute; the type is written via its
     * toString.
     */
    public static void marshal(ErrorResponseType object, Document document, Node parent, String nodeName) {
        Element node = document.createElement(nodeName);
        if (object.getString() != null) {
            Node textNode = document.createTextNode(object.getString());
            node.appendChild(textNode);
        }
        if (object.getType() != null) {
            node.setAttribute(TYPE, object.getType().toString());
        }
        parent.appendChild(node);
    }

}
