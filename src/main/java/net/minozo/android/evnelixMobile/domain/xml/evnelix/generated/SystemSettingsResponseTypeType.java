/*
 * Four-member enumeration (Booking, Trips, Expense, Services), each a shared constant that wraps
 * its text, with a fixed serialVersionUID for Java serialization. convert binary-searches the
 * sorted values array and returns the instance at the same index, or null. fromValue raises
 * IllegalArgumentException for unknown text, and toString returns the text. No equals or hashCode
 * is defined, so comparison is by identity. The private constructor keeps the four constants as
 * the only results of convert.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

public class SystemSettingsResponseTypeType
    implements java.io.Serializable
{
    private static final long serialVersionUID = -6932204363638897286L;
    public static final net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType BOOKING = new net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType("Booking");
    public static final net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType TRIPS = new net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType("Trips");
    public static final net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType EXPENSE = new net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType("Expense");
    public static final net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType SERVICES = new net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType("Services");
    /**
     * Alphabetical order (Booking, Expense, Services, Trips) differs from declaration order but is
     * what binarySearch needs; instances is arranged to match.
     */
    private final static String[] values = {
    		                "Booking",                "Expense",                "Services",                "Trips"                };
    private final static net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType[] instances = {
    		                BOOKING,                EXPENSE,                SERVICES,                TRIPS                };
    private final String value;

    private SystemSettingsResponseTypeType(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    public static net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType convert(String value) {
        int i;
        // Trace for "Trips": low 0, high 3, mid 1 is "Expense", which sorts lower, so low becomes
        // 2. mid 2 is "Services", also lower, so low becomes 3. mid 3 matches and returns TRIPS.
        if ((i = java.util.Arrays.binarySearch(values, value)) >= 0) {
            return instances[i];
        }
        return null;
    }

    public static net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType fromValue(String value) {
        net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType result = convert(value);
        if (result == null) {
            throw new IllegalArgumentException("Value '"+ value +"' is not allowed");
        }
        return result;
    }

}
