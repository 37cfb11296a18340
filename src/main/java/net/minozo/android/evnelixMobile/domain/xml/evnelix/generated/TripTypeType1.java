/*
 * Fixed set of eleven reservation kinds, from Flight to CtwOther, used as a reservation's type.
 * convert finds a text in a sorted table and returns the constant at the same index, or null.
 * fromValue throws IllegalArgumentException for a text not in the table.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

public class TripTypeType1 implements java.io.Serializable {

	private final String value;

	private TripTypeType1(String value) {
		this.value = value;
	}

	public static final TripTypeType1 FLIGHT = new TripTypeType1("Flight");
	public static final TripTypeType1 RAIL = new TripTypeType1("Rail");
	public static final TripTypeType1 HOTEL = new TripTypeType1("Hotel");
	public static final TripTypeType1 CAR = new TripTypeType1("Car");
	public static final TripTypeType1 CLOUD_SERVICE = new TripTypeType1("CloudService");
	public static final TripTypeType1 CTW_FLIGHT = new TripTypeType1("CtwFlight");
	public static final TripTypeType1 CTW_RAIL = new TripTypeType1("CtwRail");
	public static final TripTypeType1 CTW_HOTEL = new TripTypeType1("CtwHotel");
	public static final TripTypeType1 CTW_CAR = new TripTypeType1("CtwCar");
	public static final TripTypeType1 CTW_MY_DRIVER = new TripTypeType1("CtwMyDriver");
	public static final TripTypeType1 CTW_OTHER = new TripTypeType1("CtwOther");
	/**
	 * Kept in ascending String order, which places all Ctw texts together between CloudService and
	 * Flight; instances must follow the same order. Example: "CtwRail" is at index 7, so
	 * instances[7] is CTW_RAIL.
	 */
	private static final String[] values = { "Car", "CloudService", "CtwCar", "CtwFlight",
		"CtwHotel", "CtwMyDriver", "CtwOther", "CtwRail", "Flight", "Hotel",
	"Rail" };
	private static final TripTypeType1[] instances = { CAR, CLOUD_SERVICE, CTW_CAR, CTW_FLIGHT,
		CTW_HOTEL, CTW_MY_DRIVER, CTW_OTHER, CTW_RAIL, FLIGHT, HOTEL, RAIL };

	public String toString() {
		return value;
	}
	public static TripTypeType1 convert(String string) {
		int index = java.util.Arrays.binarySearch(values, string);
		if (index >= 0) return instances[index];
		return null;
	}
	public static TripTypeType1 fromValue(String value) {
		TripTypeType1 object = convert(value);
		if (object == null) {
			throw new IllegalArgumentException("Value '" + value + "' is not allowed");
		}
		return object;
	}

}
