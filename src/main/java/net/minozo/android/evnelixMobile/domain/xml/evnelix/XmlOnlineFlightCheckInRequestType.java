/*
 * Builds the DOM element for an online flight check-in request and appends it to the given parent.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.OnlineFlightCheckInRequestType;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Online check-in requests are only written; the session id is their only attribute.
 */
public class XmlOnlineFlightCheckInRequestType extends XmlObject {

    private static final String SESSION_ID = "sessionID";

    private XmlOnlineFlightCheckInRequestType() {
    }

    /**
     * object must be non-null. A null session id gives an element with no attributes, which is
     * still appended to parent.
     */
    public static void marshal(OnlineFlightCheckInRequestType object, Document document, Node parent, String tag) {
        Element element = document.createElement(tag);
        if (object.getSessionID() != null) {
            element.setAttribute(SESSION_ID, object.getSessionID());
        }
        parent.appendChild(element);
    }
}
