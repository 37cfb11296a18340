/*
 * Type-safe enumeration of two seat positions, Aisle and Window, each a shared constant that wraps
 * its text. convert maps text to a constant by a binary search over the values array and returns
 * null when nothing matches. fromValue turns that null into an IllegalArgumentException, and
 * toString gives the text back. equals and hashCode compare only the wrapped text, so two
 * instances with the same text are interchangeable.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

public class SeatPosition
    implements java.io.Serializable
{
    private static final long serialVersionUID = 6992182297254419532L;
    public static final net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SeatPosition AISLE = new net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SeatPosition("Aisle");
    public static final net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SeatPosition WINDOW = new net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SeatPosition("Window");
    /**
     * Must stay in ascending String order for binarySearch, and index i here must match index i of
     * instances.
     */
    private final static String[] values = {
    		                "Aisle",                "Window"                };
    private final static net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SeatPosition[] instances = {
    		                AISLE,                WINDOW                };
    private final String value;

    private SeatPosition(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    public static net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SeatPosition convert(String value) {
        int i;
        // Matching is exact and case-sensitive: "aisle" sorts after "Window" because lower-case
        // letters follow upper-case ones, so the search returns -3 and convert returns null.
        if ((i = java.util.Arrays.binarySearch(values, value)) >= 0) {
            return instances[i];
        }
        return null;
    }

    public static net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SeatPosition fromValue(String value) {
        net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SeatPosition result = convert(value);
        if (result == null) {
            throw new IllegalArgumentException("SeatPosition Value '"+ value +"' is not allowed");
        }
        return result;
    }

    public boolean equals(Object obj) {
        if ((obj instanceof net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SeatPosition)) {
            return ((net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SeatPosition) obj).value.equals(this.value);
        }
        return false;
    }

    public int hashCode() {
        return this.value.hashCode();
    }

}
