/*
 * Single-constant kind used by trip remarks. convert returns TRAVELAGENCY_INFORMATION only for the
 * exact text "TravelagencyInformation" and null otherwise; fromValue throws
 * IllegalArgumentException for any other text.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

public class TripTypeType implements java.io.Serializable {

	private final String value;

	private TripTypeType(String value) {
		this.value = value;
	}

	public static final TripTypeType TRAVELAGENCY_INFORMATION = new TripTypeType("TravelagencyInformation");
	/**
	 * The lookup is case-sensitive: "TravelAgencyInformation" with a capital A gives a negative
	 * index and thus null.
	 */
	private static final String[] values = { "TravelagencyInformation" };
	private static final TripTypeType[] instances = { TRAVELAGENCY_INFORMATION };

	public String toString() {
		return value;
	}
	public static TripTypeType convert(String string) {
		int index = java.util.Arrays.binarySearch(values, string);
		if (index >= 0) return instances[index];
		return null;
	}
	public static TripTypeType fromValue(String value) {
		TripTypeType object = convert(value);
		if (object == null) {
			throw new IllegalArgumentException("Value '" + value + "' is not allowed");
		}
		return object;
	}

}
