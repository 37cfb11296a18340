/*
 * Holds the five reservation states of a rail seat as shared constants. convert maps text to a
 * constant by binary search and returns null when nothing matches; fromValue throws for such text.
 * equals and hashCode use the text, so instances restored by serialization compare equal to the
 * constants.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;
import java.util.Arrays;

public class RailSegmentsTypeStatus implements Serializable {
    private static final long serialVersionUID = -7373971655420648406L;
    public static final RailSegmentsTypeStatus REQUESTED = new RailSegmentsTypeStatus("Requested");
    public static final RailSegmentsTypeStatus RESERVED = new RailSegmentsTypeStatus("Reserved");
    public static final RailSegmentsTypeStatus NOT_RESERVED = new RailSegmentsTypeStatus("NotReserved");
    public static final RailSegmentsTypeStatus RESERVATION_NOT_POSSIBLE = new RailSegmentsTypeStatus("ReservationNotPossible");
    public static final RailSegmentsTypeStatus UNKNOWN = new RailSegmentsTypeStatus("Unknown");
    /**
     * Kept in ascending String order, which differs from the declaration order above; "Requested"
     * sorts before "ReservationNotPossible" because 'q' comes before 's', and that sorts before
     * "Reserved" because 'a' comes before 'e'. Thus convert("Reserved") finds index 3 and returns
     * RESERVED. Any new value must go in at its sorted position, with instances changed to match.
     */
    private static final String[] values = {"NotReserved", "Requested", "ReservationNotPossible", "Reserved", "Unknown"};
    private static final RailSegmentsTypeStatus[] instances = {NOT_RESERVED, REQUESTED, RESERVATION_NOT_POSSIBLE, RESERVED, UNKNOWN};
    private final String value;

    private RailSegmentsTypeStatus(String v) {
        value = v;
    }

    @Override
    public String toString() {
        return value;
    }

    public static RailSegmentsTypeStatus convert(String v) {
        int i = Arrays.binarySearch(values, v);
        return (i < 0) ? null : instances[i];
    }

    public static RailSegmentsTypeStatus fromValue(String v) {
        RailSegmentsTypeStatus result = convert(v);
        if (result == null) throw new IllegalArgumentException("RailSegmentsTypeStatus Value '" + v + "' is not allowed");
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return (o instanceof RailSegmentsTypeStatus) ? (((RailSegmentsTypeStatus) o).value.equals(value)) : false;
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
