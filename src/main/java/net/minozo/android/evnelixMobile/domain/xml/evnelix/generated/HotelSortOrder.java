/*
 * Fixed set of hotel sort orders (chain, distance, name, rate and stars, each with a direction) as
 * shared constants whose toString gives the text form. convert binary-searches sorted parallel
 * tables and returns the matching constant or null. fromValue wraps convert and throws
 * IllegalArgumentException for unknown text.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;
import java.util.Arrays;

public class HotelSortOrder implements Serializable
{
    public final static HotelSortOrder CHAIN_ASC = new HotelSortOrder("Chain Asc");
    public final static HotelSortOrder CHAIN_DESC = new HotelSortOrder("Chain Desc");
    public final static HotelSortOrder DISTANCE_DESC = new HotelSortOrder("Distance Desc");
    public final static HotelSortOrder NAME_ASC = new HotelSortOrder("Name Asc");
    public final static HotelSortOrder NAME_DESC = new HotelSortOrder("Name Desc");
    public final static HotelSortOrder RATE_ASC = new HotelSortOrder("Rate Asc");
    public final static HotelSortOrder RATE_DESC = new HotelSortOrder("Rate Desc");
    public final static HotelSortOrder STARS_ASC = new HotelSortOrder("Stars Asc");
    public final static HotelSortOrder STARS_DESC = new HotelSortOrder("Stars Desc");

    /**
     * Must remain sorted and aligned index by index with instances. Example: convert("Rate Desc")
     * lands on index 6 and returns RATE_DESC, while convert("rate desc") finds no exact match,
     * since the comparison is case-sensitive, and returns null.
     */
    private static final String[] values = { "Chain Asc", "Chain Desc", "Distance Desc", "Name Asc", "Name Desc", "Rate Asc", "Rate Desc", "Stars Asc", "Stars Desc" };
    private static final HotelSortOrder[] instances = { HotelSortOrder.CHAIN_ASC, HotelSortOrder.CHAIN_DESC, HotelSortOrder.DISTANCE_DESC, HotelSortOrder.NAME_ASC, HotelSortOrder.NAME_DESC, HotelSortOrder.RATE_ASC, HotelSortOrder.RATE_DESC, HotelSortOrder.STARS_ASC, HotelSortOrder.STARS_DESC };

    private final String value;

    private HotelSortOrder(final String value) {
        this.value = value;
    }

    public String toString() {
        return value;
    }

    public static HotelSortOrder convert(final String value) {
        int index = Arrays.binarySearch(values, value);
        return (index >= 0) ? instances[index] : null;
    }

    public static HotelSortOrder fromValue(final String isoCode) {
        HotelSortOrder value = convert(isoCode);
        if (value == null) {
            throw new IllegalArgumentException("Value '" + isoCode + "' is not allowed");
        }
        return value;
    }

}
