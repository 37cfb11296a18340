/*
 * Closed set of five surcharge kinds (NO, RULES, FULL, FREE, FEE), each a shared constant that
 * wraps its text. convert looks up text by a binary search in values, picks the instance at the
 * same index and returns null when the text is absent. fromValue throws IllegalArgumentException
 * on that null. equals and hashCode are not overridden, so comparison is by object identity. This
 * holds because the private constructor leaves the five constants as the only instances convert
 * can return.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

public class SurchargeTypeType
    implements java.io.Serializable
{
    public static final net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SurchargeTypeType NO = new net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SurchargeTypeType("NO");
    public static final net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SurchargeTypeType RULES = new net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SurchargeTypeType("RULES");
    public static final net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SurchargeTypeType FULL = new net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SurchargeTypeType("FULL");
    public static final net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SurchargeTypeType FREE = new net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SurchargeTypeType("FREE");
    public static final net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SurchargeTypeType FEE = new net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SurchargeTypeType("FEE");
    /**
     * Listed alphabetically, not in declaration order, as binarySearch requires. instances repeats
     * that order, so a new kind must be inserted at its sorted position in both arrays.
     */
    private final static String[] values = {
    		                "FEE",                "FREE",                "FULL",                "NO",                "RULES"                };
    private final static net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SurchargeTypeType[] instances = {
    		                FEE,                FREE,                FULL,                NO,                RULES                };
    private final String value;

    private SurchargeTypeType(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    public static net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SurchargeTypeType convert(String value) {
        int i;
        // Example: "FULL" is found at once at mid index 2. "FOO" narrows past "FEE" and "FREE",
        // yields -2 and maps to null.
        if ((i = java.util.Arrays.binarySearch(values, value)) >= 0) {
            return instances[i];
        }
        return null;
    }

    public static net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SurchargeTypeType fromValue(String value) {
        net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SurchargeTypeType result = convert(value);
        if (result == null) {
            throw new IllegalArgumentException("Value '"+ value +"' is not allowed");
        }
        return result;
    }

}
