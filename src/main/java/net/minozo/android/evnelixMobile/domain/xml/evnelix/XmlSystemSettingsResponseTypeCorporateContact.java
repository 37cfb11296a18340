/*
 * Converts corporate contact elements to and from SystemSettingsResponseTypeCorporateContact
 * objects. Reading collects every matching child of a parent into an array; each element's
 * description attribute is copied and XmlPersonType fills the rest of the person data from the
 * same element. Writing does the reverse, for an array or a single object, and creates one element
 * per object under the given parent.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeCorporateContact;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlSystemSettingsResponseTypeCorporateContact extends XmlObject {

    private static final String DESCRIPTION = "description";

    /**
     * Private, so the class serves only as a holder of static conversion methods.
     */
    private XmlSystemSettingsResponseTypeCorporateContact() {

    }

    /**
     * Returns null, not an empty array, when no element named localName is found; otherwise the
     * array has one object per element, in the order XMLUtil returns them.
     */
    public static SystemSettingsResponseTypeCorporateContact[] unmarshalSequence(Node parent, String localName) {
        SystemSettingsResponseTypeCorporateContact[] result = null;
        Element[] elements = XMLUtil.getElementsByName(parent, localName);
        if (elements.length > 0) {
            result = new SystemSettingsResponseTypeCorporateContact[elements.length];
            for (int i = 0; i < result.length; i++) {
                result[i] = unmarshal(elements[i]);
            }
        }
        return result;
    }

    private static SystemSettingsResponseTypeCorporateContact unmarshal(Element n) {
        SystemSettingsResponseTypeCorporateContact obj = new SystemSettingsResponseTypeCorporateContact();
        String description = n.getAttribute(DESCRIPTION);
        if (description != null) {
            obj.setDescription(description);
        }
        XmlPersonType.unmarshal(obj, n);
        return obj;
    }

    /**
     * Needs a non-null array with no null entries, because objs.length and each object's getters
     * are read directly.
     */
    public static void marshalSequence(SystemSettingsResponseTypeCorporateContact[] objs, Document document, Node parent, String localName) {
        for (int i = 0; i < objs.length; i++) {
            marshal(objs[i], document, parent, localName);
        }
    }

    public static void marshal(SystemSettingsResponseTypeCorporateContact obj, Document document, Node parent,
            String localName) {
        Element node = document.createElement(localName);
        XmlPersonType.marshal(obj, document, node);
        if (obj.getDescription() != null) {
            node.setAttribute(DESCRIPTION, obj.getDescription());
        }
        parent.appendChild(node);
    }
}
