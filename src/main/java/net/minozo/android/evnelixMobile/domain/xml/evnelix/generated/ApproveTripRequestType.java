/*
 * Serializable request pairing a trip reference with a session ID, with plain getters and setters
 * that perform no checks, so either field can be null.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

public class ApproveTripRequestType implements Serializable {


    private static final long serialVersionUID = 6581330016693976223L;

    private TripReferenceType trip;
    private String sessionID;

    public TripReferenceType getTrip() {
        return this.trip;
    }

    public void setTrip(TripReferenceType trip) {
        this.trip = trip;
    }

    public String getSessionID() {
        return this.sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

}
