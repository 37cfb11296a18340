/*
 * Reads a membership card element into a MembershipCardType and writes one back. The Vendor child
 * is delegated to XmlVendorType and looked up only inside the card element, while the number
 * attribute is handled here.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.MembershipCardType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.VendorType;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Maps a membership card: its number attribute and a Vendor child.
 */
public class XmlMembershipCardType extends XmlObject {

    private static final String VENDOR = "Vendor";
    private static final String NUMBER = "number";

    private XmlMembershipCardType() {
    }

    /**
     * Returns null when node has no element named tag. A card element without a number or a Vendor
     * still yields an object, with those fields unset.
     */
    public static MembershipCardType unmarshal(Node node, String tag) {
        MembershipCardType result = null;
        Element element = XMLUtil.getFirstElement(node, tag);
        if (element != null) {
            result = new MembershipCardType();
            VendorType vendor = XmlVendorType.unmarshal(element, VENDOR);
            if (vendor != null) {
                result.setVendor(vendor);
            }
            // A missing number attribute reads as an empty string and is skipped, so number stays
            // unset rather than becoming "".
            String number = element.getAttribute(NUMBER);
            if (StringUtil.isNotEmpty(number)) {
                result.setNumber(number);
            }
        }
        return result;
    }

    /**
     * object must be non-null. The number is written before the Vendor child, and the element is
     * appended to parent last.
     */
    public static void marshal(MembershipCardType object, Document document, Node parent, String tag) {
        Element element = document.createElement(tag);
        if (object.getNumber() != null) {
            element.setAttribute(NUMBER, object.getNumber());
        }
        if (object.getVendor() != null) {
            XmlVendorType.marshal(object.getVendor(), document, element, VENDOR);
        }
        parent.appendChild(element);
    }
}
