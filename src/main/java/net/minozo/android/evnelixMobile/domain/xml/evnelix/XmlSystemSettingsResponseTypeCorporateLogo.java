/*
 * Reads and writes the corporate logo as a single element that carries place, src and title as
 * attributes. unmarshal looks up the first child with the given name and returns null if there is
 * none. marshal builds a new element from whichever fields are set and appends it to the parent.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeCorporateLogo;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypePlace;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlSystemSettingsResponseTypeCorporateLogo extends XmlObject {

    private static final String PLACE = "place";

    private static final String SRC = "src";

    private static final String TITLE = "title";

    /**
     * Only the first matching element is used, and later ones with the same name are ignored. An
     * attribute that is missing or empty leaves its field null, so marshal later leaves it out.
     */
    public static SystemSettingsResponseTypeCorporateLogo unmarshal(Node parent, String localName) {
        SystemSettingsResponseTypeCorporateLogo obj = null;
        Element n = XMLUtil.getFirstElement(parent, localName);
        if (n != null) {
            obj = new SystemSettingsResponseTypeCorporateLogo();
            String value = n.getAttribute(PLACE);
            if (StringUtil.isNotEmpty(value)) {
                // The place text is turned into the enum through fromValue.
                obj.setPlace(SystemSettingsResponseTypePlace.fromValue(value));
            }
            value = n.getAttribute(SRC);
            if (StringUtil.isNotEmpty(value)) {
                obj.setSrc(value);
            }
            value = n.getAttribute(TITLE);
            if (StringUtil.isNotEmpty(value)) {
                obj.setTitle(value);
            }
        }
        return obj;
    }

    public static void marshal(SystemSettingsResponseTypeCorporateLogo obj, Document document, Node parent,
            String localName) {
        Element node = document.createElement(localName);
        if (obj.getPlace() != null) {
            node.setAttribute(PLACE, obj.getPlace().toString());
        }
        if (obj.getSrc() != null) {
            node.setAttribute(SRC, obj.getSrc());
        }
        if (obj.getTitle() != null) {
            node.setAttribute(TITLE, obj.getTitle());
        }
        parent.appendChild(node);
    }
}
