/*
 * Maps rejection reason code elements to and from SystemSettingsResponseTypeRejectionReasonCode
 * objects. The element's text becomes the string value, and the code and default attributes become
 * fields. unmarshalSequence reads every child with a given name, and marshalSequence writes one
 * element per object in array order.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeRejectionReasonCode;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

public class XmlSystemSettingsResponseTypeRejectionReasonCode extends XmlObject {

    private static final String CODE = "code";

    private static final String DEFAULT = "default";

    /**
     * The attribute is lowercased before this comparison, so "True" and "TRUE" read as true, while
     * any other non-empty text, such as "1" or "yes", reads as false.
     */
    private static final String TRUE = "true";

    /**
     * No match gives null, not a zero-length array.
     */
    public static SystemSettingsResponseTypeRejectionReasonCode[] unmarshalSequence(Node parent, String localName) {
        SystemSettingsResponseTypeRejectionReasonCode[] result = null;
        Element[] elements = XMLUtil.getElementsByName(parent, localName);
        if (elements.length > 0) {
            result = new SystemSettingsResponseTypeRejectionReasonCode[elements.length];
            for (int i = 0; i < result.length; i++) {
                result[i] = unmarshal(elements[i]);
            }
        }
        return result;
    }

    public static SystemSettingsResponseTypeRejectionReasonCode unmarshal(Element n) {
        SystemSettingsResponseTypeRejectionReasonCode obj = new SystemSettingsResponseTypeRejectionReasonCode();
        // The text content is stored unconditionally, before either attribute is checked.
        obj.setString(XMLUtil.getStringNodeContent(n));
        String value = n.getAttribute(CODE);
        if (StringUtil.isNotEmpty(value)) {
            obj.setCode(value);
        }
        // When default is absent or empty the field stays null, and marshal then leaves it out, so
        // a missing attribute is not turned into false.
        value = n.getAttribute(DEFAULT);
        if (StringUtil.isNotEmpty(value)) {
            obj.setDefault(value.toLowerCase().equals(TRUE));
        }
        return obj;
    }

    public static void marshalSequence(SystemSettingsResponseTypeRejectionReasonCode[] objs, Document document,
            Node parent, String localName) {
        for (int i = 0; i < objs.length; i++) {
            marshal(objs[i], document, parent, localName);
        }
    }

    /**
     * Attributes are set before the text child is appended. Boolean.toString writes "true" or
     * "false", which unmarshal reads back as the same value.
     */
    public static void marshal(SystemSettingsResponseTypeRejectionReasonCode obj, Document document, Node parent,
            String localName) {
        Element node = document.createElement(localName);
        if (obj.getCode() != null) {
            node.setAttribute(CODE, obj.getCode());
        }
        if (obj.getDefault() != null) {
            node.setAttribute(DEFAULT, obj.getDefault().toString());
        }
        if (obj.getString() != null) {
            Text text = document.createTextNode(obj.getString());
            node.appendChild(text);
        }
        parent.appendChild(node);
    }
}
