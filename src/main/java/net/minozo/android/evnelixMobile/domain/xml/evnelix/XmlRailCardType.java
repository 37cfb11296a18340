/*
 * Reads and writes RailCardType objects as four attributes: Vendor, number, type and expiryDate.
 * Dates are parsed with DateUtil.parseZoneDate and written with DateUtil.zoneDateToStr, so the two
 * must agree for a card to survive a round trip. Both unmarshal and marshal have an overload that
 * works on an existing object or element.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RailCardType;
import net.minozo.android.evnelixMobile.framework.util.date.DateUtil;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlRailCardType extends XmlObject {

    /**
     * The attribute name starts with a capital letter, unlike the others. XML names are
     * case-sensitive, so an attribute written as "vendor" is not read.
     */
    private static final String VENDOR = "Vendor";
    private static final String NUMBER = "number";
    private static final String TYPE = "type";
    private static final String EXPIRY_DATE = "expiryDate";

    private XmlRailCardType() {
    }

    /**
     * Reads only the first element named name, and returns null when there is none.
     */
    public static RailCardType unmarshal(Node node, String name) {
        RailCardType result = null;

        Element elem = XMLUtil.getFirstElement(node, name);
        if (elem != null) {
            result = new RailCardType();
            unmarshal(result, elem);
        }

        return result;
    }

    /**
     * Each attribute is copied only when present and non-empty, so an absent attribute leaves its
     * field as it was.
     */
    public static void unmarshal(RailCardType object, Element node) {
        String value = null;

        value = node.getAttribute(VENDOR);
        if (StringUtil.isNotEmpty(value)) {
            object.setVendor(value);
        }

        value = node.getAttribute(NUMBER);
        if (StringUtil.isNotEmpty(value)) {

            object.setNumber(value);
        }

        value = node.getAttribute(TYPE);
        if (StringUtil.isNotEmpty(value)) {
            object.setType(value);
        }

        value = node.getAttribute(EXPIRY_DATE);
        if (StringUtil.isNotEmpty(value)) {
            // The accepted date text, and what happens on unparsable input, are decided by
            // DateUtil.parseZoneDate.
            object.setExpiryDate(DateUtil.parseZoneDate(value));
        }
    }

    public static void marshal(RailCardType object, Document doc, Node parent, String name) {
        Element node = doc.createElement(name);

        marshal(object, node);

        parent.appendChild(node);
    }

    /**
     * A null field writes no attribute, so unset fields stay absent after a round trip instead of
     * becoming empty strings.
     */
    public static void marshal(RailCardType object, Element node) {

        if (object.getVendor() != null) {
            node.setAttribute(VENDOR, object.getVendor());
        }

        if (object.getNumber() != null) {
            node.setAttribute(NUMBER, object.getNumber());
        }

        if (object.getType() != null) {
            node.setAttribute(TYPE, object.getType());
        }

        if (object.getExpiryDate() != null) {
            node.setAttribute(EXPIRY_DATE, DateUtil.zoneDateToStr(object.getExpiryDate()));
        }
    }

}
