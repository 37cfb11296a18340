/*
 * Serializable holder for a trip reference and a session ID string, both null until set.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

public class TripApproversRequestType implements Serializable {

	/**
	 * An explicit value keeps serialized forms compatible across compatible changes; without it
	 * the JVM would derive one from the class shape.
	 */
	static final private long serialVersionUID = -8038411629408325436L;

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
