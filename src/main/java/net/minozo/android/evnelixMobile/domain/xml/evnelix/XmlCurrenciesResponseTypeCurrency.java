/*
 * Converts individual currency entries between DOM elements and CurrenciesResponseTypeCurrency
 * objects, one element per array entry. Each entry stores its data as attributes: code, name, a
 * numeric rate and a preferred flag converted through CurrenciesResponseTypePreferred. The
 * sequence methods carry whole arrays, while per-element reading stays private so that it is
 * reached only through unmarshalSequence.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CurrenciesResponseTypeCurrency;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CurrenciesResponseTypePreferred;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlCurrenciesResponseTypeCurrency extends XmlObject {

    private static final String CODE = "code";
    private static final String NAME = "name";
    private static final String RATE = "rate";
    private static final String PREFERRED = "preferred";
    
    private XmlCurrenciesResponseTypeCurrency() {
    }

    /**
     * Returns null when no element named nodeName is found; otherwise returns an array of the same
     * length and order as the matched elements.
     */
    public static CurrenciesResponseTypeCurrency[] unmarshalSequence(Node parent, String nodeName) {
        CurrenciesResponseTypeCurrency[] result = null;
        Element[] elements = XMLUtil.getElementsByName(parent, nodeName);
        if (elements.length > 0) {
            result = new CurrenciesResponseTypeCurrency[elements.length];
            for (int i = 0; i < result.length; i++) {
                result[i] = unmarshal(elements[i]);
            }
        }
        return result;
    }

    /**
     * Reads an already located element; absent attributes come back as "" and leave their fields
     * unset.
     */
    private static CurrenciesResponseTypeCurrency unmarshal(Element element) {
        CurrenciesResponseTypeCurrency result = new CurrenciesResponseTypeCurrency();
        String code = element.getAttribute(CODE);
        if (StringUtil.isNotEmpty(code)) {
            result.setCode(code);
        } 
        String name = element.getAttribute(NAME);
        if (StringUtil.isNotEmpty(name)) {
            result.setName(name);
        } 
        String rate = element.getAttribute(RATE);
        if (StringUtil.isNotEmpty(rate)) {
            // Double.valueOf throws NumberFormatException on non-numeric text; for example "1.25"
            // becomes 1.25.
            result.setRate(Double.valueOf(rate));
        } 
        String preferred = element.getAttribute(PREFERRED);
        if (StringUtil.isNotEmpty(preferred)) {
            // A value that convert cannot map returns null, and the preferred field then stays
            // unset.
            CurrenciesResponseTypePreferred currenciesResponseTypePreferred = CurrenciesResponseTypePreferred.convert(preferred);
            if (currenciesResponseTypePreferred != null) {
                result.setPreferred(currenciesResponseTypePreferred);
            }
        } 
        return result;
    }
    
    /**
     * Writes one sibling element under parent per entry, in array order. objects and each of its
     * entries must be non-null.
     */
    public static void marshalSequence(CurrenciesResponseTypeCurrency[] objects, Document document, Node parent,
            String nodeName) {
        for (int i = 0; i < objects.length; i++) {
            marshal(objects[i], document, parent, nodeName);
        }
    }
    
    public static void marshal(CurrenciesResponseTypeCurrency object, Document document, Node parent, String nodeName) {
        Element node = document.createElement(nodeName);
        if (object.getCode() != null) {
            node.setAttribute(CODE, object.getCode());
        }
        if (object.getName() != null) {
            node.setAttribute(NAME, object.getName());
        }
        if (object.getRate() != null) {
            // Double.toString gives text, such as "1.25", that Double.valueOf in unmarshal reads
            // back to the same value.
            node.setAttribute(RATE, object.getRate().toString());
        }
        if (object.getPreferred() != null) {
            node.setAttribute(PREFERRED, object.getPreferred().toString());
        }
        parent.appendChild(node);
    }
    
}
