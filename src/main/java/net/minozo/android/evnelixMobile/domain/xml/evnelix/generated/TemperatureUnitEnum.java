/*
 * Two temperature units, C and F, as shared constants that wrap a one-letter text. convert
 * binary-searches values and returns the instance at the same index, or null. fromValue throws
 * IllegalArgumentException naming the rejected text, and toString returns the letter. equals and
 * hashCode are based on that text, so any instance with the same letter matches, including one
 * restored by deserialization.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

public class TemperatureUnitEnum
    implements java.io.Serializable
{

    private static final long serialVersionUID = 5629304611590657773L;
    public static final net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TemperatureUnitEnum C = new net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TemperatureUnitEnum("C");
    public static final net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TemperatureUnitEnum F = new net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TemperatureUnitEnum("F");
    /**
     * Kept in ascending order for binarySearch and index-aligned with instances.
     */
    private final static String[] values = {
    		                "C",                "F"                };
    private final static net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TemperatureUnitEnum[] instances = {
    		                C,                F                };
    private final String value;

    private TemperatureUnitEnum(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    public static net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TemperatureUnitEnum convert(String value) {
        int i;
        // Case matters: "c" sorts after "F" and yields -3, so convert returns null.
        if ((i = java.util.Arrays.binarySearch(values, value)) >= 0) {
            return instances[i];
        }
        return null;
    }

    public static net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TemperatureUnitEnum fromValue(String value) {
        net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TemperatureUnitEnum result = convert(value);
        if (result == null) {
            throw new IllegalArgumentException("TemperatureUnitEnum Value '"+ value +"' is not allowed");
        }
        return result;
    }

    public boolean equals(Object obj) {
        if ((obj instanceof net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TemperatureUnitEnum)) {
            return ((net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TemperatureUnitEnum) obj).value.equals(this.value);
        }
        return false;
    }

    /**
     * Same as the text's hash, so equal units hash alike; for C that is 67, the char code of 'C'.
     */
    public int hashCode() {
        return this.value.hashCode();
    }

}
