/*
 * Carries the data needed to register for notifications: the session id, an application id and a
 * device id, all plain strings. Nothing checks that they are set or well formed, so a missing id
 * passes through as null.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

/**
 * Request to subscribe a device to push notifications.
 */
public class SubscribeNotifyRequestType implements Serializable {

    private static final long serialVersionUID = 1L;

    private String sessionID;
    private String applicationID;
    private String deviceID;

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String value) {
        sessionID = value;
    }

    public String getApplicationID() {
        return applicationID;
    }

    public void setApplicationID(String value) {
        applicationID = value;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String value) {
        deviceID = value;
    }

}
