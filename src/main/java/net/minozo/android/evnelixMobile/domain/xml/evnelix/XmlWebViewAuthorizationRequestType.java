/*
 * Writes a WebViewAuthorizationRequestType as a DOM element carrying sessionID and entryPoint
 * attributes, each left out when its field is null, and appends that element to the given parent;
 * there is no reading direction.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.WebViewAuthorizationRequestType;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Marshaller: {@link net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.WebViewAuthorizationRequestType}
 */

public class XmlWebViewAuthorizationRequestType extends XmlObject {

    private static final String SESSION_ID = "sessionID";
    private static final String ENTRY_POINT = "entryPoint";

    private XmlWebViewAuthorizationRequestType(){
    }


    /**
     * obj must not be null, and entryPoint is written using its toString.
     */
    public static void marshal(WebViewAuthorizationRequestType obj, Document document, Node parent, String name)
    {
        Element ele = document.createElement(name);


        if (obj.getSessionID()!= null) {
            ele.setAttribute(SESSION_ID, obj.getSessionID());
        }

        if (obj.getEntryPoint()!= null) {
            ele.setAttribute(ENTRY_POINT, obj.getEntryPoint().toString());
        }


        // join me to my parent element
        parent.appendChild(ele);
    }

}
