/*
 * Two-member enumeration of places, Dashboard and MenuBar, as shared constants that wrap their
 * text. convert binary-searches the values array and returns the instance at the same index, or
 * null. fromValue throws IllegalArgumentException on that null. With no equals override, equality
 * is identity, which works because the private constructor limits instances to the two constants.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

public class SystemSettingsResponseTypePlace
    implements java.io.Serializable
{
    public static final net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypePlace DASHBOARD = new net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypePlace("Dashboard");
    public static final net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypePlace MENU_BAR = new net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypePlace("MenuBar");
    /**
     * binarySearch requires ascending order ("Dashboard" before "MenuBar"), and instances must
     * mirror that order.
     */
    private final static String[] values = {
    		                "Dashboard",                "MenuBar"                };
    private final static net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypePlace[] instances = {
    		                DASHBOARD,                MENU_BAR                };
    private final String value;

    private SystemSettingsResponseTypePlace(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    public static net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypePlace convert(String value) {
        int i;
        // Exact text only: "menubar" sorts after both entries, gives -3 and yields null.
        if ((i = java.util.Arrays.binarySearch(values, value)) >= 0) {
            return instances[i];
        }
        return null;
    }

    public static net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypePlace fromValue(String value) {
        net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypePlace result = convert(value);
        if (result == null) {
            throw new IllegalArgumentException("Value '"+ value +"' is not allowed");
        }
        return result;
    }

}
