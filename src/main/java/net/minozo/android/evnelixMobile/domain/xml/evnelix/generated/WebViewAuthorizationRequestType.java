/*
 * Pairs a session id with an entry point in a serializable request bean; each accessor stores or
 * returns its field directly, so both are null until set.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

/**
 * Request for a web view authorization at an entry point.
 */
public class WebViewAuthorizationRequestType implements Serializable {

    private static final long serialVersionUID = 1L;

    private String sessionID;
    private WebViewAuthorizationRequestTypeEntryPoint entryPoint;

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String value) {
        sessionID = value;
    }

    public WebViewAuthorizationRequestTypeEntryPoint getEntryPoint() {
        return entryPoint;
    }

    public void setEntryPoint(WebViewAuthorizationRequestTypeEntryPoint value) {
        entryPoint = value;
    }

}
