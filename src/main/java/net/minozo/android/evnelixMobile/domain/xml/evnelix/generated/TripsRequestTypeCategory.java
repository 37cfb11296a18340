/*
 * Two request categories, Upcoming and ForApproval, each wrapping its text. convert
 * binary-searches the sorted text table and returns the constant at the matching index or null.
 * fromValue throws IllegalArgumentException naming the bad text. equals and hashCode use the text,
 * so equality does not depend on object identity.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

public class TripsRequestTypeCategory implements java.io.Serializable {

	private static final long serialVersionUID = 6837447914258024526L;
	public static final TripsRequestTypeCategory UPCOMING = new TripsRequestTypeCategory("Upcoming");
	public static final TripsRequestTypeCategory FOR_APPROVAL = new TripsRequestTypeCategory("ForApproval");
	/**
	 * 'F' sorts before 'U', so ForApproval is index 0 and instances lists FOR_APPROVAL first to
	 * match.
	 */
	private static final String[] values = { "ForApproval", "Upcoming" };
	private static final TripsRequestTypeCategory[] instances = { FOR_APPROVAL, UPCOMING };

	private final String value;

	private TripsRequestTypeCategory(String value) {
		this.value = value;
	}

	public String toString() {
		return value;
	}
	public static TripsRequestTypeCategory convert(String string) {
		int index = java.util.Arrays.binarySearch(values, string);
		if (index >= 0) return instances[index];
		return null;
	}
	public static TripsRequestTypeCategory fromValue(String source) {
		TripsRequestTypeCategory object = convert(source);
		if (object == null) {
			throw new IllegalArgumentException("TripsRequestTypeCategory '" + source + "' is not allowed");
		}
		return object;
	}

	public boolean equals(Object other) {
		if (other instanceof TripsRequestTypeCategory) {
			return ((TripsRequestTypeCategory)other).value.equals(value);
		}
		else return false;
	}
	public int hashCode() {
		return value.hashCode();
	}

}
