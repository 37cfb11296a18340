/*
 * A string-valued enumeration of seat states, built as a class with a private constructor and
 * public constants. convert maps a wire string to its constant by a binary search over a sorted
 * values array that runs parallel to the instances array. fromValue does the same lookup but
 * throws on unknown input. readResolve sends deserialization back through convert, so a
 * deserialized value is the same object as its constant and == comparisons keep working.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;
import java.util.Arrays;

public class TripAirSeatMapsResponseTypeType implements Serializable {
	
	/**
	 * The exact wire string, such as "NoSeat"; toString returns it unchanged.
	 */
	private final String value;
	
	private TripAirSeatMapsResponseTypeType (String value) {
		this.value = value;
	}
	
	/**
	 * @return  the string value inside the enumeration 
	 */
	@Override
	public String toString() {
		return this.value;
	}
	
	/**
	 * Replaces the freshly deserialized copy with the canonical constant that has the same string.
	 */
	private Object readResolve() {
		return convert(this.value);
	}
	
	/**
	 * These constants must stay declared above the instances array: static fields initialise in
	 * textual order, and the array would otherwise be filled with nulls.
	 */
	public final static TripAirSeatMapsResponseTypeType NO_SEAT = new TripAirSeatMapsResponseTypeType("NoSeat");
	public final static TripAirSeatMapsResponseTypeType NO_SELECTION = new TripAirSeatMapsResponseTypeType("NoSelection");
	public final static TripAirSeatMapsResponseTypeType AGAINST_POLICY = new TripAirSeatMapsResponseTypeType("AgainstPolicy");
	public final static TripAirSeatMapsResponseTypeType TRAVELER_UNCONFIRMED = new TripAirSeatMapsResponseTypeType("TravelerUnconfirmed");
	public final static TripAirSeatMapsResponseTypeType AVAILABLE_SEAT = new TripAirSeatMapsResponseTypeType("AvailableSeat");
	public final static TripAirSeatMapsResponseTypeType OCCUPIED_SEAT = new TripAirSeatMapsResponseTypeType("OccupiedSeat");
	public final static TripAirSeatMapsResponseTypeType OTHER_TRAVELER = new TripAirSeatMapsResponseTypeType("OtherTraveler");
	public final static TripAirSeatMapsResponseTypeType TRAVELER_SEAT = new TripAirSeatMapsResponseTypeType("TravelerSeat");
	
	/**
	 * Must stay sorted in String.compareTo order for Arrays.binarySearch to work, and entry i must
	 * match instances[i]. A new value goes into its sorted slot in both arrays.
	 */
	private final static String [] values = {
		"AgainstPolicy", 
		"AvailableSeat", 
		"NoSeat", 
		"NoSelection", 
		"OccupiedSeat", 
		"OtherTraveler", 
		"TravelerSeat", 
		"TravelerUnconfirmed"};
	
	private final static TripAirSeatMapsResponseTypeType [] instances = {
	 	AGAINST_POLICY, 
	 	AVAILABLE_SEAT, 
	 	NO_SEAT, 
	 	NO_SELECTION, 
	 	OCCUPIED_SEAT, 
	 	OTHER_TRAVELER, 
	 	TRAVELER_SEAT, 
	 	TRAVELER_UNCONFIRMED};
	
	/**
	 * Converts a string value to an instance of the enumeration that contains a matching value.
	 * It returns null if there is no match.
	 * 
	 * @param value the string value
	 * @return the instance
	 */
	public static TripAirSeatMapsResponseTypeType convert(final String value) {
		// Example: "NoSeat" is found at index 2, and instances[2] is NO_SEAT. The lookup is
		// case-sensitive, so "noseat" gives a negative index and null.
		final int index = Arrays.binarySearch(values, value);
		return (index >= 0) ? instances[index] : null;
	}
	
	public static TripAirSeatMapsResponseTypeType fromValue(final String value) {
		// Strict form of convert. For example, fromValue("Window") throws IllegalArgumentException
		// with the message "Value 'Window' is not allowed".
		final TripAirSeatMapsResponseTypeType instance = convert(value);
		if (instance == null) {
			throw new IllegalArgumentException("Value '" + value + "' is not allowed");
		}
		return instance;
	}
}
