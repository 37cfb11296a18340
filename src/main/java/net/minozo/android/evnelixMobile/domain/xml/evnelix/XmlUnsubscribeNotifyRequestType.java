/*
 * Writes an unsubscribe-notify request as an element carrying sessionID and deviceID attributes,
 * under the given parent.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.UnsubscribeNotifyRequestType;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlUnsubscribeNotifyRequestType extends XmlObject {

    private static final String SESSION_ID = "sessionID";
    private static final String DEVICE_ID = "deviceID";

    private XmlUnsubscribeNotifyRequestType() {
        super();
    }
    
    public static void marshal(UnsubscribeNotifyRequestType object, Document document, Node parent, String tagName) {
        Element node = document.createElement(tagName);

        // Each attribute is written only when its value is non-null, so a request with neither set
        // produces a bare element named tagName.
        if (object.getSessionID() != null) {
            node.setAttribute(SESSION_ID, object.getSessionID());
        }

        if (object.getDeviceID() != null) {
            node.setAttribute(DEVICE_ID, object.getDeviceID());
        }

        parent.appendChild(node);
    }

}
