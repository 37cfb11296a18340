/*
 * Two display modes, Standard and Expert, as shared constants that wrap their text. convert finds
 * the text by a binary search in values and returns the instance at that index, or null. fromValue
 * turns null into IllegalArgumentException, and toString returns the text. Equality is inherited
 * object identity, and since the constructor is private, convert can only return these two
 * constants.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

public class SystemSettingsResponseTypeServiceClassDisplay
    implements java.io.Serializable
{
    public static final net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeServiceClassDisplay STANDARD = new net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeServiceClassDisplay("Standard");
    public static final net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeServiceClassDisplay EXPERT = new net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeServiceClassDisplay("Expert");
    /**
     * Sorted, so "Expert" comes first even though STANDARD is declared first; instances follows
     * the same order, index for index.
     */
    private final static String[] values = {
    		                "Expert",                "Standard"                };
    private final static net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeServiceClassDisplay[] instances = {
    		                EXPERT,                STANDARD                };
    private final String value;

    private SystemSettingsResponseTypeServiceClassDisplay(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    public static net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeServiceClassDisplay convert(String value) {
        int i;
        // Example: "Standard" is found at index 1 and returns instances[1], STANDARD. "Basic"
        // sorts before "Expert", yields -1 and gives null.
        if ((i = java.util.Arrays.binarySearch(values, value)) >= 0) {
            return instances[i];
        }
        return null;
    }

    public static net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeServiceClassDisplay fromValue(String value) {
        net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeServiceClassDisplay result = convert(value);
        if (result == null) {
            throw new IllegalArgumentException("Value '"+ value +"' is not allowed");
        }
        return result;
    }

}
