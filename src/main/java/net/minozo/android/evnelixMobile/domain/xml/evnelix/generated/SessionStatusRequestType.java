/*
 * Carries a session id together with a SessionStatusRequestTypeAction chosen by the caller. Both
 * start null, and the class does not require an action to be set before the request is used.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

/**
 * Request to peek at or poke the session.
 */
public class SessionStatusRequestType implements Serializable {

    private static final long serialVersionUID = 1L;

    private String sessionID;
    private SessionStatusRequestTypeAction action;

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String value) {
        sessionID = value;
    }

    public SessionStatusRequestTypeAction getAction() {
        return action;
    }

    public void setAction(SessionStatusRequestTypeAction value) {
        action = value;
    }

}
