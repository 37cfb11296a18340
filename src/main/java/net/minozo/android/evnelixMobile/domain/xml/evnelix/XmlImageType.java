/*
 * Converts image elements in a DOM tree to ImageType objects and back, carrying only the src and
 * title attributes. Reading starts from a parent node: unmarshal takes the first element XMLUtil
 * finds for the tag, and unmarshalSequence takes every element it finds. Both hand each element to
 * the private per-element unmarshal. Writing builds a new element named by the tag, sets the
 * attributes and appends it under the given node; marshalSequence does this once per array entry.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ImageType;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Identifies the source of an image for display.
 */
public class XmlImageType extends XmlObject {

    private static final String SRC = "src";

    private static final String TITLE = "title";

    private XmlImageType() {
    }

    /**
     * Returns null, not an empty array, when no element matches, so callers must check for null.
     * Two matching elements give an array of two, in the order XMLUtil returns them.
     */
    public static ImageType[] unmarshalSequence(Node node, String tag) {
        ImageType[] result = null;
        Element[] nodeList = XMLUtil.getElementsByName(node, tag);
        if (nodeList.length > 0) {
            result = new ImageType[nodeList.length];
            for (int i = 0; i < result.length; i++) {
                result[i] = unmarshal(nodeList[i]);
            }
        }
        return result;
    }

    public static ImageType unmarshal(Node node, String tag) {
        ImageType result = null;
        Element imageType = XMLUtil.getFirstElement(node, tag);
        if (imageType != null) {
            result = unmarshal(imageType);
        }
        return result;
    }

    /**
     * DOM getAttribute returns an empty string for a missing attribute, so a missing attribute and
     * an empty one both leave the field unset.
     */
    private static ImageType unmarshal(Element node) {
        ImageType result = new ImageType();
        String src = node.getAttribute(SRC);
        if (StringUtil.isNotEmpty(src)) {
            result.setSrc(src);
        }
        String title = node.getAttribute(TITLE);
        if (StringUtil.isNotEmpty(title)) {
            result.setTitle(title);
        }
        return result;
    }

    public static void marshalSequence(ImageType[] objects, Document doc,
        Node node, String tag) {
        // The array must be non-null. Each entry becomes a sibling element under the same node, in
        // array order.
        for (int i = 0; i < objects.length; i++) {
            marshal(objects[i], doc, node, tag);
        }
    }

    public static void marshal(ImageType object, Document doc, Node node,
        String tag) {
        Element imageType = doc.createElement(tag);
        // Null fields are left out, so reading the element back leaves them null again.
        if (object.getSrc() != null) {
            imageType.setAttribute(SRC, object.getSrc());
        }
        if (object.getTitle() != null) {
            imageType.setAttribute(TITLE, object.getTitle());
        }
        node.appendChild(imageType);
    }
}
