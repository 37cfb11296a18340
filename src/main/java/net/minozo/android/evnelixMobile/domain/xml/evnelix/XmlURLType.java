/*
 * Converts URL elements to and from URLType objects: the element's text content becomes the string
 * value, and its type attribute becomes the type. There are three read paths: every matching
 * element, the first element with a given tag, or one element already located. The first two both
 * end in the third.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.URLType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.URLTypeType;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlURLType extends XmlObject {

    private static final String TYPE = "type";

    private XmlURLType() {
        super();
    }

    /**
     * Returns null when no element matches, otherwise one URLType per element.
     */
    public static URLType[] unmarshalSequence(Element node, String tagName) {
        URLType[] arrayToReturn = null;
    
        Element[] elements = XMLUtil.getElementsByName(node, tagName);
    
        if (elements.length > 0) {
            arrayToReturn = new URLType[elements.length];
            for (int i = 0; i < arrayToReturn.length; i++) {
                arrayToReturn[i] = XmlURLType.unmarshal(elements[i]);
            }
        }
    
        return arrayToReturn;
    }

    /**
     * Only the first matching child is read; a null result means the tag is absent.
     */
    public static URLType unmarshal(Element node, String tagName) {
        URLType objectToReturn = null;

        Element urlElement = XMLUtil.getFirstElement(node, tagName);
        if (urlElement != null) {
            objectToReturn = unmarshal(urlElement);
        }

        return objectToReturn;
    }

    public static URLType unmarshal(Element urlElement) {
        URLType url = new URLType();

        // The text content is stored unconditionally. The type is set to whatever fromValue
        // returns for the attribute, and that attribute is an empty string when missing.
        String stringValue = XMLUtil.getStringNodeContent(urlElement);
        url.setString(stringValue);

        URLTypeType urlType = URLTypeType.fromValue(urlElement.getAttribute(TYPE));
        url.setType(urlType);

        return url;
    }

    public static void marshalSequence(URLType[] objects, Document document, Node parent, String tagName) {
        for (int i = 0; i < objects.length; i++) {
            marshal(objects[i], document, parent, tagName);
        }
    }

    public static void marshal(URLType object, Document document, Node parent, String tagName) {
        Element node = document.createElement(tagName);

        // The text node is always written, while the type attribute is left out when no type is
        // set.
        Node textNode = document.createTextNode(object.getString());
        node.appendChild(textNode);

        if (object.getType() != null) {
            node.setAttribute(TYPE, object.getType().toString());
        }

        parent.appendChild(node);
    }

}
