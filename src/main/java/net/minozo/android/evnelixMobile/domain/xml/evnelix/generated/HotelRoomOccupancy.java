/*
 * Closed set of two room occupancy values, "1" and "2", held as shared constants. convert returns
 * the constant for exact text or null, and fromValue throws IllegalArgumentException instead of
 * returning null.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;
import java.util.Arrays;

public class HotelRoomOccupancy implements Serializable
{
    public final static HotelRoomOccupancy _1 = new HotelRoomOccupancy("1");
    public final static HotelRoomOccupancy _2 = new HotelRoomOccupancy("2");

    private static final String[] values = { "1", "2" };
    private static final HotelRoomOccupancy[] instances = { HotelRoomOccupancy._1, HotelRoomOccupancy._2 };

    private final String value;

    private HotelRoomOccupancy(final String value) {
        this.value = value;
    }

    public String toString() {
        return value;
    }

    /**
     * Only the strings "1" and "2" match; convert("3") or convert(" 1") get a negative search
     * index and yield null, and a null argument fails inside the search instead of returning null.
     */
    public static HotelRoomOccupancy convert(final String value) {
        int index = Arrays.binarySearch(values, value);
        return (index >= 0) ? instances[index] : null;
    }

    public static HotelRoomOccupancy fromValue(final String isoCode) {
        HotelRoomOccupancy value = convert(isoCode);
        if (value == null) {
            throw new IllegalArgumentException("Value '" + isoCode + "' is not allowed");
        }
        return value;
    }

}
