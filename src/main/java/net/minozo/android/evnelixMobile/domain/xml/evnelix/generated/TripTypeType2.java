/*
 * Fixed set of five party kinds, such as TravelAgency or Airline. convert maps an exact text to
 * its constant or null, and fromValue throws IllegalArgumentException on an unknown text.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

public class TripTypeType2 implements java.io.Serializable {

	private final String value;

	private TripTypeType2(String value) {
		this.value = value;
	}

	public static final TripTypeType2 TRAVEL_ARRANGER = new TripTypeType2("TravelArranger");
	public static final TripTypeType2 TRAVEL_AGENCY = new TripTypeType2("TravelAgency");
	public static final TripTypeType2 AIRLINE = new TripTypeType2("Airline");
	public static final TripTypeType2 CAR_COMPANY = new TripTypeType2("CarCompany");
	public static final TripTypeType2 CLOUD_PROVIDER = new TripTypeType2("CloudProvider");
	/**
	 * Ascending order matters here: "TravelAgency" sorts before "TravelArranger" because 'g'
	 * precedes 'r', so they sit at indexes 3 and 4, matching instances.
	 */
	private static final String[] values = { "Airline", "CarCompany", "CloudProvider", "TravelAgency",
	"TravelArranger" };
	private static final TripTypeType2[] instances = { AIRLINE, CAR_COMPANY, CLOUD_PROVIDER, TRAVEL_AGENCY,
	TRAVEL_ARRANGER };

	public String toString() {
		return value;
	}
	public static TripTypeType2 convert(String string) {
		int index = java.util.Arrays.binarySearch(values, string);
		if (index >= 0) return instances[index];
		return null;
	}
	public static TripTypeType2 fromValue(String value) {
		TripTypeType2 object = convert(value);
		if (object == null) {
			throw new IllegalArgumentException("Value '" + value + "' is not allowed");
		}
		return object;
	}

}
