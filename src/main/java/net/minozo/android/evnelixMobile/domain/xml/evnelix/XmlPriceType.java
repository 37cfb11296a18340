/*
 * Converts PriceType objects to and from elements that carry currency and amount attributes.
 * unmarshal(Node, String) reads the first matching element into a new object. The overloads that
 * take an existing object or Element let other mappers fill or write a price on an instance they
 * already have.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PriceType;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlPriceType extends XmlObject {
    private static final String CURRENCY = "currency";
    private static final String AMOUNT = "amount";

    private XmlPriceType() {
    }

    /**
     * Returns null when no element named name exists under node.
     */
    public static PriceType unmarshal(Node node, String name) {
        PriceType result = null;

        Element elem = XMLUtil.getFirstElement(node, name);
        if (elem != null) {
            result = new PriceType();
            unmarshal(result, elem);
        }

        return result;
    }

    /**
     * Attributes that are missing or empty are left unset. The amount is parsed with
     * Double.valueOf, so "19.90" becomes 19.9 and non-numeric text throws NumberFormatException.
     */
    public static void unmarshal(PriceType object, Element node) {
        String value = null;

        value = node.getAttribute(CURRENCY);
        if (StringUtil.isNotEmpty(value)) {
            object.setCurrency(value);
        }

        value = node.getAttribute(AMOUNT);
        if (StringUtil.isNotEmpty(value)) {
            object.setAmount(Double.valueOf(value));
        }

    }

    public static void marshal(PriceType object, Document doc, Node parent, String name) {
        Element node = doc.createElement(name);

        marshal(object, node);

        parent.appendChild(node);
    }

    /**
     * A null field leaves its attribute out. The amount is written with Double.toString, so 20
     * becomes "20.0".
     */
    public static void marshal(PriceType object, Element node) {
        if (object.getCurrency() != null) {
            node.setAttribute(CURRENCY, object.getCurrency());
        }
        if (object.getAmount() != null) {
            node.setAttribute(AMOUNT, object.getAmount().toString());
        }
    }

}
