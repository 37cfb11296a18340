/*
 * Fixed set of approval-status constants keyed by their display text, including texts with spaces
 * and hyphens such as "Pre-approved". convert looks a text up in a sorted table and returns the
 * constant or null, while fromValue throws IllegalArgumentException instead of returning null.
 * equals and hashCode compare the text, so two instances with the same text count as equal.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

public class TripTypeStatus implements java.io.Serializable {

	private static final long serialVersionUID = 5604859790037553042L;
	public static final TripTypeStatus NOAPPROVALNEEDED = new TripTypeStatus("No approval needed");
	public static final TripTypeStatus APPROVED = new TripTypeStatus("Approved");
	public static final TripTypeStatus REJECTED = new TripTypeStatus("Rejected");
	public static final TripTypeStatus PREAPPROVED = new TripTypeStatus("Pre-approved");
	public static final TripTypeStatus NOTAPPROVED = new TripTypeStatus("Not approved");
	/**
	 * Sorted ascending for binarySearch, with instances in the same order. "No approval needed"
	 * precedes "Not approved" because a space sorts before 't', and "Not approved" sits at index
	 * 2, mapping to NOTAPPROVED.
	 */
	private static final String[] values = { "Approved", "No approval needed", "Not approved", "Pre-approved",
	"Rejected" };
	private static final TripTypeStatus[] instances = { APPROVED, NOAPPROVALNEEDED, NOTAPPROVED, PREAPPROVED, REJECTED };

	private final String value;

	private TripTypeStatus(String value) {
		this.value = value;
	}

	public String toString() {
		return value;
	}
	public static TripTypeStatus convert(String string) {
		int index = java.util.Arrays.binarySearch(values, string);
		if (index >= 0) return instances[index];
		return null;
	}
	public static TripTypeStatus fromValue(String source) {
		TripTypeStatus object = convert(source);
		if (object == null) {
			throw new IllegalArgumentException("TripTypeStatus '" + source + "' is not allowed");
		}
		return object;
	}

	/**
	 * Compares texts rather than identity, so a deserialized copy, which is a new object, still
	 * equals its constant.
	 */
	public boolean equals(Object other) {
		if (other instanceof TripTypeStatus) {
			return ((TripTypeStatus)other).value.equals(value);
		}
		else return false;
	}
	public int hashCode() {
		return value.hashCode();
	}

}
