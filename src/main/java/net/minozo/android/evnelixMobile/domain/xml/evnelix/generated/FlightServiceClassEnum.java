/*
 * Fixed set of flight service classes kept as shared constants, each wrapping the text form that
 * toString returns. convert and fromValue map text back to the same constant by looking it up in
 * two parallel sorted tables.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;
import java.util.Arrays;

public class FlightServiceClassEnum
        implements Serializable {

    public final static FlightServiceClassEnum FIRST = new FlightServiceClassEnum("First");
    public final static FlightServiceClassEnum BUSINESS = new FlightServiceClassEnum("Business");
    public final static FlightServiceClassEnum PREMIUM_ECONOMY = new FlightServiceClassEnum("PremiumEconomy");
    public final static FlightServiceClassEnum ECONOMY = new FlightServiceClassEnum("Economy");

    /**
     * Must stay in ascending String order for the binary search in convert, and position i must
     * match instances[i]. Adding a class means inserting its text and its constant at the same
     * sorted position; convert("economy") returns null, since matching is case-sensitive.
     */
    private static final String[] values = {"Business", "Economy", "First", "PremiumEconomy"};
    private static final FlightServiceClassEnum[] instances = {FlightServiceClassEnum.BUSINESS, FlightServiceClassEnum.ECONOMY, FlightServiceClassEnum.FIRST, FlightServiceClassEnum.PREMIUM_ECONOMY};

    private final String value;

    private FlightServiceClassEnum(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    public static FlightServiceClassEnum convert(final String value) {
        int index = Arrays.binarySearch(values, value);
        return (index >= 0) ? instances[index] : null;
    }

    public static FlightServiceClassEnum fromValue(final String isoCode) {
        FlightServiceClassEnum value = convert(isoCode);
        if (value == null) {
            throw new IllegalArgumentException("Value '" + isoCode + "' is not allowed");
        }
        return value;
    }

}
