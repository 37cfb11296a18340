package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Single or multiple selection mode. Instances are singletons.
 */
public class TripApproversResponseTypeSelection implements Serializable {
	
	static final private long serialVersionUID = 4541850253594483206L;

	private final String value;
	
	private TripApproversResponseTypeSelection (String value) {
		this.value = value;
	}
	
	/**
	 * @return  the string value inside the enumeration 
	 */
	@Override
	public String toString() {
		return this.value;
	}
	
	private Object readResolve() {
		final TripApproversResponseTypeSelection instance = convert(this.value);
		return (instance != null) ? instance : this;
	}
	
	public final static TripApproversResponseTypeSelection SINGLE = new TripApproversResponseTypeSelection("Single");
	public final static TripApproversResponseTypeSelection MULTIPLE = new TripApproversResponseTypeSelection("Multiple");
	
	/**
	 * Must stay sorted, because of the binary search in convert(). "Multiple" sorts before
	 * "Single".
	 */
	private final static String [] values = {
		"Multiple", 
		"Single"};
	
	/**
	 * Must be in the same order as values: MULTIPLE first, then SINGLE.
	 */
	private final static TripApproversResponseTypeSelection [] instances = {
	 	MULTIPLE, 
	 	SINGLE};
	
	/**
	 * Converts a string value to an instance of the enumeration that contains a matching value.
	 * It returns null if there is no match.
	 * 
	 * @param value the string value
	 * @return the instance
	 */
	public static TripApproversResponseTypeSelection convert(final String value) {
		// Returns null on no match. A null argument throws NullPointerException.
		final int index = Arrays.binarySearch(values, value);
		return (index >= 0) ? instances[index] : null;
	}
	
	/**
	 * Throws IllegalArgumentException for an unknown value rather than returning null.
	 */
	public static TripApproversResponseTypeSelection fromValue(final String value) {
		final TripApproversResponseTypeSelection instance = convert(value);
		if (instance == null) {
			throw new IllegalArgumentException("Value '" + value + "' is not allowed");
		}
		return instance;
	}
}
