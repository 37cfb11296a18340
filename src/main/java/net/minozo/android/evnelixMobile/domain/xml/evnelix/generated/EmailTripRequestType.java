/*
 * Carries what is needed to send a trip by e-mail: the session id, the recipient, the subject and
 * the message text, plus the whole TripType rather than a reference to it. Every field is a plain
 * value stored as given. Nothing here checks the recipient format or which fields are required;
 * that is left to the code that builds the request.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

/**
 * Request to e-mail a trip.
 */
public class EmailTripRequestType implements Serializable {

    private static final long serialVersionUID = 1L;

    private String sessionID;
    private String to;
    private String subject;
    private String message;
    private TripType trip;

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String value) {
        sessionID = value;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String value) {
        to = value;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String value) {
        subject = value;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String value) {
        message = value;
    }

    public TripType getTrip() {
        return trip;
    }

    public void setTrip(TripType value) {
        trip = value;
    }

}
