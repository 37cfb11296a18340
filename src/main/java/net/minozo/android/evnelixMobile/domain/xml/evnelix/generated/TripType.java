/*
 * The full trip record, extending TripReferenceType with approval state, approval fare
 * information, and arrays of travelers, reservations, segments and providers. It also holds the
 * booking date and text fields for title, name, purpose and request ID, a cancel flag, and two
 * ordered ID lists. The arrays are held by reference, and any field may be null when the source
 * omits it.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

import net.minozo.android.evnelixMobile.domain.base.ZoneDate;

public class TripType extends TripReferenceType implements Serializable {

	static final private long serialVersionUID = 6752009255296997711L;

	public TripTypeApproval getApproval() {
		return approval;
	}
	public void setApproval(TripTypeApproval approval_) {
		this.approval = approval_;
	}
	/**
	 * Holds the approver lists, status and permission flags, and may be null when the trip carries
	 * no approval data.
	 */
	private TripTypeApproval approval;
	public TripTypeApprovalInformation getApprovalInformation() {
		return approvalInformation;
	}
	public void setApprovalInformation(TripTypeApprovalInformation approvalInformation_) {
		this.approvalInformation = approvalInformation_;
	}
	/**
	 * Holds the selected and offered fares and routes behind the approval, kept apart from the
	 * approval status itself.
	 */
	private TripTypeApprovalInformation approvalInformation;
	public TripTypeTraveler[] getTravelers() {
		return Travelers;
	}
	public void setTravelers(TripTypeTraveler[] travelers_) {
		this.Travelers = travelers_;
	}
	/**
	 * Each array getter returns the stored reference directly, so callers that change it change
	 * this trip.
	 */
	private TripTypeTraveler[] Travelers;
	public TripTypeReservation[] getReservations() {
		return Reservations;
	}
	public void setReservations(TripTypeReservation[] reservations_) {
		this.Reservations = reservations_;
	}
	private TripTypeReservation[] Reservations;
	public TripTypeSegment[] getSegments() {
		return Segments;
	}
	public void setSegments(TripTypeSegment[] segments_) {
		this.Segments = segments_;
	}
	private TripTypeSegment[] Segments;
	public TripTypeProvider[] getProviders() {
		return Providers;
	}
	public void setProviders(TripTypeProvider[] providers_) {
		this.Providers = providers_;
	}
	private TripTypeProvider[] Providers;
	public String getRequestId() {
		return requestId;
	}
	public void setRequestId(String requestId_) {
		this.requestId = requestId_;
	}
	/**
	 * A plain string, separate from any identifier inherited from TripReferenceType.
	 */
	private String requestId;
	public ZoneDate getBookingDate() {
		return bookingDate;
	}
	public void setBookingDate(ZoneDate bookingDate_) {
		this.bookingDate = bookingDate_;
	}
	/**
	 * ZoneDate, so the booking time keeps its zone rather than being a bare instant.
	 */
	private ZoneDate bookingDate;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title_) {
		this.title = title_;
	}
	private String title;
	public String getName() {
		return name;
	}
	public void setName(String name_) {
		this.name = name_;
	}
	private String name;
	public String getPurpose() {
		return purpose;
	}
	public void setPurpose(String purpose_) {
		this.purpose = purpose_;
	}
	private String purpose;
	public Boolean getCanCancel() {
		return canCancel;
	}
	public void setCanCancel(Boolean canCancel_) {
		this.canCancel = canCancel_;
	}
	/**
	 * Boxed Boolean: null when the source omits it; use Boolean.TRUE.equals(...) before offering
	 * cancellation.
	 */
	private Boolean canCancel;
	public String getOrderedPersonIDs() {
		return orderedPersonIDs;
	}
	public void setOrderedPersonIDs(String orderedPersonIDs_) {
		this.orderedPersonIDs = orderedPersonIDs_;
	}
	/**
	 * The ordered IDs come as one string, not an array; splitting it is left to the caller.
	 */
	private String orderedPersonIDs;
	public String getOrderedFDFGroupIDs() {
		return orderedFDFGroupIDs;
	}
	public void setOrderedFDFGroupIDs(String orderedFDFGroupIDs_) {
		this.orderedFDFGroupIDs = orderedFDFGroupIDs_;
	}
	/**
	 * Same single-string form as orderedPersonIDs.
	 */
	private String orderedFDFGroupIDs;
}
