/*
 * Holds the four rail service classes as shared constants, looked up from their text by binary
 * search over a sorted name table. convert returns null for unknown text, while fromValue throws
 * IllegalArgumentException.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;
import java.util.Arrays;

public class RailServiceClassEnum implements Serializable {
    public static final RailServiceClassEnum PREMIER = new RailServiceClassEnum("Premier");
    public static final RailServiceClassEnum BUSINESS = new RailServiceClassEnum("Business");
    public static final RailServiceClassEnum STANDARD = new RailServiceClassEnum("Standard");
    public static final RailServiceClassEnum FIRST = new RailServiceClassEnum("First");
    /**
     * Alphabetical and index-aligned with instances, unlike the declaration order; "Premier" is
     * found at index 2, which gives PREMIER.
     */
    private static final String[] values = {"Business", "First", "Premier", "Standard"};
    private static final RailServiceClassEnum[] instances = {BUSINESS, FIRST, PREMIER, STANDARD};
    private final String value;

    private RailServiceClassEnum(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    public static RailServiceClassEnum convert(String value) {
        int i = Arrays.binarySearch(values, value);
        return i < 0 ? null : instances[i];
    }

    public static RailServiceClassEnum fromValue(String value) {
        RailServiceClassEnum result = convert(value);
        // A null result means the text matched none of the four names; matching is case-sensitive.
        if (result == null) {
            throw new IllegalArgumentException("Value '" + value + "' is not allowed");
        } else {
            return result;
        }
    }
}
