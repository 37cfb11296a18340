/*
 * Serializable holder for a trip reference, the approvers to assign to it, and a session ID
 * string.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

public class TripSetApproversRequestType implements Serializable {

	static final private long serialVersionUID = -48326191310729746L;

	public TripReferenceType getTrip() {
		return trip;
	}
	public void setTrip(TripReferenceType trip_) {
		this.trip = trip_;
	}
	private TripReferenceType trip;
	public TripSetApproversRequestTypeApprover[] getApprovers() {
		return Approvers;
	}
	public void setApprovers(TripSetApproversRequestTypeApprover[] approvers_) {
		this.Approvers = approvers_;
	}
	/**
	 * Stored and sent by reference; later changes to the caller's array show up in this request.
	 */
	private TripSetApproversRequestTypeApprover[] Approvers;
	public String getSessionID() {
		return sessionID;
	}
	public void setSessionID(String sessionID_) {
		this.sessionID = sessionID_;
	}
	private String sessionID;
}
