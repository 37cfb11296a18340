/*
 * Closed set of hotel group labels held as shared constants whose toString gives the label text.
 * convert looks a label up in sorted parallel tables and returns the matching constant or null.
 * fromValue does the same but throws IllegalArgumentException on an unknown label.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;
import java.util.Arrays;

public class HotelGroup implements Serializable
{
    public final static HotelGroup YOUR_SEARCH = new HotelGroup("Your Search");
    public final static HotelGroup HOTEL_PROGRAM = new HotelGroup("Hotel Program");
    public final static HotelGroup AVAILABLE = new HotelGroup("Available");
    public final static HotelGroup TOO_EXPENSIVE = new HotelGroup("Too Expensive");
    public final static HotelGroup ON_REQUEST = new HotelGroup("On Request");
    public final static HotelGroup FULLY_BOOKED = new HotelGroup("Fully Booked");

    /**
     * Sorted by String order, not declaration order, because convert binary-searches it;
     * convert("On Request") finds index 3 and returns instances[3], ON_REQUEST. Labels must match
     * exactly, spaces and case included.
     */
    private static final String[] values = { "Available", "Fully Booked", "Hotel Program", "On Request", "Too Expensive", "Your Search" };
    private static final HotelGroup[] instances = { HotelGroup.AVAILABLE, HotelGroup.FULLY_BOOKED, HotelGroup.HOTEL_PROGRAM, HotelGroup.ON_REQUEST, HotelGroup.TOO_EXPENSIVE, HotelGroup.YOUR_SEARCH };

    private final String value;

    private HotelGroup(final String value) {
        this.value = value;
    }

    public String toString() {
        return value;
    }

    public static HotelGroup convert(final String value) {
        int index = Arrays.binarySearch(values, value);
        return (index >= 0) ? instances[index] : null;
    }

    public static HotelGroup fromValue(final String isoCode) {
        HotelGroup value = convert(isoCode);
        if (value == null) {
            throw new IllegalArgumentException("Value '" + isoCode + "' is not allowed");
        }
        return value;
    }

}
