/*
 * Converts a currencies response between DOM and CurrenciesResponseType. The repeated Currency
 * children are read and written as an array through XmlCurrenciesResponseTypeCurrency's sequence
 * methods. The expiresAfter attribute is kept as a plain string, not parsed.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CurrenciesResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CurrenciesResponseTypeCurrency;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlCurrenciesResponseType extends XmlObject {

    private static final String CURRENCY = "Currency";
    private static final String EXPIRES_AFTER = "expiresAfter";
    
    private XmlCurrenciesResponseType() {
    }

    public static CurrenciesResponseType unmarshal(Node parent, String nodeName) {
        CurrenciesResponseType result = null;
        Element element = XMLUtil.getFirstElement(parent, nodeName);
        if (element != null) {
            result = new CurrenciesResponseType();
            // unmarshalSequence returns null when there are no Currency children, so the
            // currencies field stays unset rather than becoming an empty array.
            CurrenciesResponseTypeCurrency[] list = XmlCurrenciesResponseTypeCurrency.unmarshalSequence(element, CURRENCY);
            if(list != null) {
                result.setCurrencies(list);
            }
            String expiresAfter = element.getAttribute(EXPIRES_AFTER);
            if (StringUtil.isNotEmpty(expiresAfter)) {
                result.setExpiresAfter(expiresAfter);
            }
        }
        return result;
    }
    
    /**
     * The currencies are written as child elements in array order; the attribute is set only when
     * expiresAfter is non-null.
     */
    public static void marshal(CurrenciesResponseType object, Document document, Node parent, String nodeName) {
        Element node = document.createElement(nodeName);
        if (object.getCurrencies() != null) {
            XmlCurrenciesResponseTypeCurrency.marshalSequence(object.getCurrencies(), document, node, CURRENCY);
        }
        if (object.getExpiresAfter() != null) {
            node.setAttribute(EXPIRES_AFTER, object.getExpiresAfter());
        }
        parent.appendChild(node);
    }

}
