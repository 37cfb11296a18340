/*
 * Fixed set of document-kind constants, each wrapping one text. convert maps an exact text back to
 * its constant or returns null; fromValue does the same but throws IllegalArgumentException for an
 * unknown text.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

public class TripTypeDocumentType implements java.io.Serializable {

	private final String value;

	private TripTypeDocumentType(String value) {
		this.value = value;
	}

	public static final TripTypeDocumentType TICKET = new TripTypeDocumentType("Ticket");
	public static final TripTypeDocumentType SEAT = new TripTypeDocumentType("Seat");
	/**
	 * Must stay in ascending String order and line up index by index with instances, because
	 * convert binary-searches it; "Ticket" is found at index 1, which gives TICKET.
	 */
	private static final String[] values = { "Seat", "Ticket" };
	private static final TripTypeDocumentType[] instances = { SEAT, TICKET };

	public String toString() {
		return value;
	}
	public static TripTypeDocumentType convert(String string) {
		int index = java.util.Arrays.binarySearch(values, string);
		if (index >= 0) return instances[index];
		return null;
	}
	public static TripTypeDocumentType fromValue(String value) {
		TripTypeDocumentType object = convert(value);
		if (object == null) {
			throw new IllegalArgumentException("Value '" + value + "' is not allowed");
		}
		return object;
	}

}
