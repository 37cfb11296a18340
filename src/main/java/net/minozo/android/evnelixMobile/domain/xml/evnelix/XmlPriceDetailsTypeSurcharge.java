/*
 * Converts between DOM elements and PriceDetailsTypeSurcharge objects, and the only data carried
 * in either direction is the "amount" attribute. unmarshalSequence finds every element with a
 * given name under a node and reads each one through the private unmarshal. marshalSequence and
 * marshal do the reverse: they create one element per object and append it to the given parent.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PriceDetailsTypeSurcharge;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlPriceDetailsTypeSurcharge extends XmlObject {
    private static final String AMOUNT = "amount";

    private XmlPriceDetailsTypeSurcharge() {
    }

    /**
     * Returns null, not an empty array, when no element matches, so callers must check for null
     * before they iterate. Otherwise the array has exactly one entry per matched element.
     */
    public static PriceDetailsTypeSurcharge[] unmarshalSequence(Node node, String name) {
        PriceDetailsTypeSurcharge[] result = null;
        Element[] arrElem = XMLUtil.getElementsByName(node, name);
        if (arrElem.length > 0) {
            result = new PriceDetailsTypeSurcharge[arrElem.length];
            for (int i = 0; i < result.length; i++) {
                result[i] = XmlPriceDetailsTypeSurcharge.unmarshal(arrElem[i]);
            }
        }
        return result;
    }

    private static PriceDetailsTypeSurcharge unmarshal(Element node) {
        PriceDetailsTypeSurcharge result = new PriceDetailsTypeSurcharge();
        String value = null;

        // DOM getAttribute returns an empty string for a missing attribute, so the emptiness check
        // leaves amount unset in that case. Double.valueOf throws NumberFormatException on text
        // such as "abc".
        value = node.getAttribute(AMOUNT);
        if (StringUtil.isNotEmpty(value)) {
            result.setAmount(Double.valueOf(value));
        }

        return result;
    }

    public static void marshalSequence(PriceDetailsTypeSurcharge[] objects, Document doc, Node parent, String name) {
        // objects must be non-null, because its length is read without a check.
        for (int i = 0; i < objects.length; i++) {
            XmlPriceDetailsTypeSurcharge.marshal(objects[i], doc, parent, name);
        }
    }

    public static void marshal(PriceDetailsTypeSurcharge object, Document doc, Node parent, String name) {
        Element node = doc.createElement(name);

        // Double.toString decides the written text, so an amount of 12 is written as "12.0".
        if (object.getAmount() != null) {
            node.setAttribute(AMOUNT, object.getAmount().toString());
        }

        parent.appendChild(node);
    }

}
