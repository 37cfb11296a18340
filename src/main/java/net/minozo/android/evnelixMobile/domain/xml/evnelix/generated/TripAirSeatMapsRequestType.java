/*
 * Serializable holder pairing a trip reference with a session ID string; both are plain properties
 * with no checks, and each is null until set.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

public class TripAirSeatMapsRequestType implements Serializable {

	public TripReferenceType getTrip() {
		return trip;
	}
	public void setTrip(TripReferenceType trip_) {
		this.trip = trip_;
	}
	private TripReferenceType trip;
	public String getSessionID() {
		return sessionID;
	}
	public void setSessionID(String sessionID_) {
		this.sessionID = sessionID_;
	}
	private String sessionID;
}
