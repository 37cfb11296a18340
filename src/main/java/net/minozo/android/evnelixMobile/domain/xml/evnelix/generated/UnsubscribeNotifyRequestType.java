/*
 * Pairs a session id with a device id in a serializable request bean; both are plain strings, null
 * until set, and stored and returned without checks.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

/**
 * Request to unsubscribe a device from push notifications.
 */
public class UnsubscribeNotifyRequestType implements Serializable {

    private static final long serialVersionUID = 1L;

    private String sessionID;
    private String deviceID;

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String value) {
        sessionID = value;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String value) {
        deviceID = value;
    }

}
