/*
 * Plain holder for one reservation: its policy data, total price, remarks, payments, identifiers,
 * booking code and booking date, plus the reservation kind as a TripTypeType1 such as Flight or
 * Rail. Every setter stores the reference it is given without checks. Arrays and objects are
 * therefore shared with the caller, and any field may be null.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import net.minozo.android.evnelixMobile.domain.base.ZoneDate;

public class TripTypeReservation implements java.io.Serializable {

	private TripTypeFDFGroup[] FDFGroups;
	private TripTypeInPolicy inPolicy;
	private TripTypeOutOfPolicy outOfPolicy;
	private String TPA;
	private PriceType totalPrice;
	/**
	 * Each remark pairs its texts with a TripTypeRemark kind.
	 */
	private TripTypeRemark[] Remarks;
	/**
	 * Each payment carries its own tickets and price data; see TripTypePayment.
	 */
	private TripTypePayment[] Payments;
	private String id;
	/**
	 * Kind of booked item; TripTypeType1.fromValue turns a text such as "CtwRail" into the
	 * matching constant.
	 */
	private TripTypeType1 type;
	private String bookingCode;
	private ZoneDate bookingDate;
	private String vendorBookingID;
	/**
	 * travelerIDs and providerIDs are each held as one String, not as arrays.
	 */
	private String travelerIDs;
	private String providerIDs;
	private String collectionReference;

	public TripTypeFDFGroup[] getFDFGroups() {
		return FDFGroups;
	}

	public void setFDFGroups(TripTypeFDFGroup[] values) {
		FDFGroups = values;
	}

	public TripTypeInPolicy getInPolicy() {
		return inPolicy;
	}

	public void setInPolicy(TripTypeInPolicy value) {
		inPolicy = value;
	}

	public TripTypeOutOfPolicy getOutOfPolicy() {
		return outOfPolicy;
	}

	public void setOutOfPolicy(TripTypeOutOfPolicy value) {
		outOfPolicy = value;
	}

	public String getTPA() {
		return TPA;
	}

	public void setTPA(String value) {
		TPA = value;
	}

	public PriceType getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(PriceType value) {
		totalPrice = value;
	}

	public TripTypeRemark[] getRemarks() {
		return Remarks;
	}

	public void setRemarks(TripTypeRemark[] values) {
		Remarks = values;
	}

	public TripTypePayment[] getPayments() {
		return Payments;
	}

	public void setPayments(TripTypePayment[] values) {
		Payments = values;
	}

	public String getId() {
		return id;
	}

	public void setId(String value) {
		id = value;
	}

	public TripTypeType1 getType() {
		return type;
	}

	public void setType(TripTypeType1 value) {
		type = value;
	}

	public String getBookingCode() {
		return bookingCode;
	}

	public void setBookingCode(String value) {
		bookingCode = value;
	}

	public ZoneDate getBookingDate() {
		return bookingDate;
	}

	public void setBookingDate(ZoneDate value) {
		bookingDate = value;
	}

	public String getVendorBookingID() {
		return vendorBookingID;
	}

	public void setVendorBookingID(String value) {
		vendorBookingID = value;
	}

	public String getTravelerIDs() {
		return travelerIDs;
	}

	public void setTravelerIDs(String value) {
		travelerIDs = value;
	}

	public String getProviderIDs() {
		return providerIDs;
	}

	public void setProviderIDs(String value) {
		providerIDs = value;
	}

	public String getCollectionReference() {
		return collectionReference;
	}

	public void setCollectionReference(String value) {
		collectionReference = value;
	}

}
