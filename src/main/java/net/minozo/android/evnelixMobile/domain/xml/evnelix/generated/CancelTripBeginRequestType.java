/*
 * Plain serializable holder pairing a trip reference with a session ID; both fields start null and
 * are read and written only through their getters and setters.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

public class CancelTripBeginRequestType implements java.io.Serializable {

	private TripReferenceType trip;
	private String sessionID;

	public TripReferenceType getTrip() {
		return trip;
	}
	public void setTrip(TripReferenceType trip) {
		this.trip = trip;
	}
	public String getSessionID() {
		return sessionID;
	}
	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}
}
