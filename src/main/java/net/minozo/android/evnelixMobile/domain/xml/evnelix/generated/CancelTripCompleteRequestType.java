/*
 * Serializable holder for a trip reference, a session ID and an array of cancel-reservation
 * entries, each exposed through a plain getter and setter with no checks.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

public class CancelTripCompleteRequestType implements java.io.Serializable {

	private TripReferenceType trip;
	private String sessionID;
	/**
	 * The array reference is stored and returned as given, so a caller changing its elements
	 * changes this request; null means no entries were set.
	 */
	private net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CancelTripCompleteRequestTypeCancelReservation[] CancelReservations;

	public TripReferenceType getTrip() {
		return trip;
	}
	public void setTrip(TripReferenceType trip) {
		this.trip = trip;
	}
	public net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CancelTripCompleteRequestTypeCancelReservation[] getCancelReservations() {
		return CancelReservations;
	}
	public void setCancelReservations(net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CancelTripCompleteRequestTypeCancelReservation[] CancelReservations) {
		this.CancelReservations = CancelReservations;
	}
	public String getSessionID() {
		return sessionID;
	}
	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}
}
