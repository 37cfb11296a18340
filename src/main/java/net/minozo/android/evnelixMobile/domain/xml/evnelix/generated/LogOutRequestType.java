/*
 * Carries only the session id of a log-out request. The id is stored as given, and a null id is
 * not rejected here.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

/**
 * Request to end the session.
 */
public class LogOutRequestType implements Serializable {

    private static final long serialVersionUID = 1L;

    private String sessionID;

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String value) {
        sessionID = value;
    }

}
