package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Wing marker for a row, with constants that are singletons in the style of an enum.
 */
public class TripAirSeatMapsResponseTypeWing implements Serializable {
	
	private final String value;
	
	private TripAirSeatMapsResponseTypeWing (String value) {
		this.value = value;
	}
	
	/**
	 * @return  the string value inside the enumeration 
	 */
	@Override
	public String toString() {
		return this.value;
	}
	
	public final static TripAirSeatMapsResponseTypeWing WING = new TripAirSeatMapsResponseTypeWing("Wing");
	public final static TripAirSeatMapsResponseTypeWing WING_START = new TripAirSeatMapsResponseTypeWing("WingStart");
	
	/**
	 * Must stay sorted, since convert() uses a binary search. "Wing" sorts before "WingStart".
	 */
	private final static String [] values = {
		"Wing", 
		"WingStart"};
	
	/**
	 * Must be in the same order as values, index for index.
	 */
	private final static TripAirSeatMapsResponseTypeWing [] instances = {
	 	WING, 
	 	WING_START};
	
	/**
	 * Converts a string value to an instance of the enumeration that contains a matching value.
	 * It returns null if there is no match.
	 * 
	 * @param value the string value
	 * @return the instance
	 */
	public static TripAirSeatMapsResponseTypeWing convert(final String value) {
		// Returns null on no match. Passing null throws NullPointerException.
		final int index = Arrays.binarySearch(values, value);
		return (index >= 0) ? instances[index] : null;
	}
	
	/**
	 * Throws IllegalArgumentException for strings that are not listed.
	 */
	public static TripAirSeatMapsResponseTypeWing fromValue(final String value) {
		final TripAirSeatMapsResponseTypeWing instance = convert(value);
		if (instance == null) {
			throw new IllegalArgumentException("Value '" + value + "' is not allowed");
		}
		return instance;
	}
}
