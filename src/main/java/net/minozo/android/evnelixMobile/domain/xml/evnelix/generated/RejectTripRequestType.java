/*
 * Carries a request to reject a trip: the trip reference, a free-text reason, a coded reason and
 * the session id the request belongs to. The accessors store and return values as given, with no
 * check that a reason or trip is present.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

public class RejectTripRequestType implements Serializable {
    private static final long serialVersionUID = -24222491240733404L;
    private String reason;
    private RejectTripRequestTypeReasonCode reasonCode;
    /**
     * Passed as given; nothing here checks whether it is null or blank.
     */
    private String sessionID;
    private TripReferenceType trip;

    public TripReferenceType getTrip() {
        return trip;
    }

    public void setTrip(TripReferenceType trip) {
        this.trip = trip;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public RejectTripRequestTypeReasonCode getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(RejectTripRequestTypeReasonCode reasonCode) {
        this.reasonCode = reasonCode;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }
}
