/*
 * The approval state of a trip: three approver lists (current, previous and informational), a
 * status with the time it took effect and a deadline, a reason text, and three boxed permission
 * flags. Every field is independent, and nothing here keeps the status, the lists and the flags
 * consistent with each other.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

import net.minozo.android.evnelixMobile.domain.base.ZoneDate;

public class TripTypeApproval implements Serializable {

	static final private long serialVersionUID = 8617916828544293412L;

  	public ApproverType[] getCurrentApprovers() {
		return CurrentApprovers;
	}
	public void setCurrentApprovers(ApproverType[] currentApprovers_) {
		this.CurrentApprovers = currentApprovers_;
	}

  	/**
  	 * May be null as well as empty; check for both before iterating.
  	 */
  	private ApproverType[] CurrentApprovers;

  	public ApproverType[] getPreviousApprovers() {
		return PreviousApprovers;
	}
	public void setPreviousApprovers(ApproverType[] previousApprovers_) {
		this.PreviousApprovers = previousApprovers_;
	}

  	private ApproverType[] PreviousApprovers;

  	public ApproverType[] getInfoApprovers() {
		return InfoApprovers;
	}
	public void setInfoApprovers(ApproverType[] infoApprovers_) {
		this.InfoApprovers = infoApprovers_;
	}

  	private ApproverType[] InfoApprovers;

	public String getReason() {
		return reason;
	}
	public void setReason(String reason_) {
		this.reason = reason_;
	}
	/**
	 * Free text with no length or format rule here.
	 */
	private String reason;
	public TripTypeStatus getStatus() {
		return status;
	}
	public void setStatus(TripTypeStatus status_) {
		this.status = status_;
	}
	/**
	 * TripTypeStatus value; statusFrom records when it took effect.
	 */
	private TripTypeStatus status;
	public ZoneDate getStatusFrom() {
		return statusFrom;
	}
	public void setStatusFrom(ZoneDate statusFrom_) {
		this.statusFrom = statusFrom_;
	}
	private ZoneDate statusFrom;
	public ZoneDate getDeadline() {
		return deadline;
	}
	public void setDeadline(ZoneDate deadline_) {
		this.deadline = deadline_;
	}
	/**
	 * A ZoneDate, so it carries its zone; compare deadlines and statusFrom with the zone in mind.
	 */
	private ZoneDate deadline;
	public Boolean getCanAddApprover() {
		return canAddApprover;
	}
	public void setCanAddApprover(Boolean canAddApprover_) {
		this.canAddApprover = canAddApprover_;
	}
	/**
	 * Boxed Boolean: null means the flag was absent, so unboxing it directly throws
	 * NullPointerException.
	 */
	private Boolean canAddApprover;
	public Boolean getCanBeApproved() {
		return canBeApproved;
	}
	public void setCanBeApproved(Boolean canBeApproved_) {
		this.canBeApproved = canBeApproved_;
	}
	/**
	 * Same boxed rule as canAddApprover; check it before offering an approve action.
	 */
	private Boolean canBeApproved;
	public Boolean getCanBeRejected() {
		return canBeRejected;
	}
	public void setCanBeRejected(Boolean canBeRejected_) {
		this.canBeRejected = canBeRejected_;
	}
	/**
	 * Same boxed rule; a null value is neither true nor false.
	 */
	private Boolean canBeRejected;
}
