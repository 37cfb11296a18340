/*
 * Maps each allowed URL kind string to one shared constant. convert looks the string up with a
 * binary search over the sorted values array and returns the instance at the same index of the
 * parallel instances array, or null when the string is absent. fromValue wraps convert and throws
 * IllegalArgumentException instead of returning null. readResolve sends deserialization back
 * through convert, so the identity comparison described below still holds.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.Arrays;

/**
 * Type-safe constant class. There is no equals() override, so two instances compare equal only by
 * identity, and a deserialized copy resolves to the matching constant.
 */
public class URLTypeType implements Serializable {

	private final String value;

	private URLTypeType(String value) {
		this.value = value;
	}

	public String toString() {
		return this.value;
	}

	private Object readResolve() throws ObjectStreamException {
		return convert(this.value);
	}

    public static final URLTypeType HOME_PAGE = new URLTypeType("HomePage");
    public static final URLTypeType CHECK_IN = new URLTypeType("Check-In");
    public static final URLTypeType ARRIVALS = new URLTypeType("Arrivals");
    public static final URLTypeType DEPARTURES = new URLTypeType("Departures");
    public static final URLTypeType SERVICE = new URLTypeType("Service");
    public static final URLTypeType VENDOR_WEBSITE = new URLTypeType("VendorWebsite");
    public static final URLTypeType TICKET = new URLTypeType("Ticket");
    public static final URLTypeType TRIP_REVIEW = new URLTypeType("TripReview");
    public static final URLTypeType TRIP_RATING = new URLTypeType("TripRating");
    public static final URLTypeType TRIP_AVERAGE_RATING = new URLTypeType("TripAverageRating");

	/**
	 * Must stay in String.compareTo order and index-aligned with instances, because binarySearch
	 * needs both. For example, "Check-In" sorts between "Arrivals" and "Departures", lands at
	 * index 1, and convert returns CHECK_IN. Matching is case-sensitive.
	 */
	private static final String[] values = {"Arrivals", "Check-In", "Departures", "HomePage", "Service", "Ticket", "TripAverageRating", "TripRating", "TripReview", "VendorWebsite" };
	/**
	 * Declared after the constants so the static initializer fills it with built objects rather
	 * than nulls.
	 */
	private static final URLTypeType[] instances = {ARRIVALS , CHECK_IN, DEPARTURES, HOME_PAGE, SERVICE, TICKET, TRIP_AVERAGE_RATING, TRIP_RATING, TRIP_REVIEW, VENDOR_WEBSITE };

	public static URLTypeType convert(String value) {
		final int index = Arrays.binarySearch(values, value);
		return ((index >= 0) ? instances[index] : null);
	}

	public static URLTypeType fromValue(String value) {
		URLTypeType temp = convert(value);
			if (temp == null)
				throw new IllegalArgumentException("Value '"+value+"' is not allowed");
			else
				return(temp);
	}

}
