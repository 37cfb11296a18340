/*
 * Holds the approver list for a trip together with a selection value, Single or Multiple.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

public class TripApproversResponseType implements Serializable {

	static final private long serialVersionUID = -2555695120780670239L;

	public TripApproversResponseTypeSelection getSelection() {
		return selection;
	}
	public void setSelection(TripApproversResponseTypeSelection selection_) {
		this.selection = selection_;
	}
	/**
	 * A TripApproversResponseTypeSelection constant, or null when not set; compare it with ==
	 * against SINGLE or MULTIPLE.
	 */
	private TripApproversResponseTypeSelection selection;
	public TripApproversResponseTypeApprover[] getApprovers() {
		return Approvers;
	}
	public void setApprovers(TripApproversResponseTypeApprover[] approvers_) {
		this.Approvers = approvers_;
	}
	/**
	 * Stored and returned by reference; it may be null or empty when there are no approvers.
	 */
	private TripApproversResponseTypeApprover[] Approvers;
}
