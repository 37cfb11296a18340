/*
 * Writes a log-out request as an element named by the tag, with a single sessionID attribute that
 * is left out when the session ID is null, and appends it under the given node. Nothing here reads
 * one back.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LogOutRequestType;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * LogOutRequestType.
 */
public class XmlLogOutRequestType extends XmlObject {

    private static final String SESSION_ID = "sessionID";

    private XmlLogOutRequestType() {
    }

    public static void marshal(LogOutRequestType object, Document doc,
        Node node, String tag) {
        Element logOutRequestType = doc.createElement(tag);
        if (object.getSessionID() != null) {
            logOutRequestType.setAttribute(SESSION_ID, object.getSessionID());
        }
        node.appendChild(logOutRequestType);
    }
}
