/*
 * Writes an exchange-rates request as a DOM element whose only content is an optional sessionID
 * attribute; there is no reading counterpart.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ExchangeRatesRequestType;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlExchangeRatesRequestType extends XmlObject {

    private static final String SESSION_ID = "sessionID";
    
    private XmlExchangeRatesRequestType() {
    }
    
    /**
     * The new element is appended to parent even when sessionID is null, in which case it has no
     * attributes.
     */
    public static void marshal(ExchangeRatesRequestType object, Document document, Node parent, String nodeName) {
        Element node = document.createElement(nodeName);
        if (object.getSessionID() != null) {
            node.setAttribute(SESSION_ID, object.getSessionID());
        }
        parent.appendChild(node);
    }

}
