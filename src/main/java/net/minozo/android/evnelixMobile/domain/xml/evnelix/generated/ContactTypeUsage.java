/*
 * Closed set of usage levels for a telephone contact, International, National and Local, each a
 * shared constant; text from outside maps back to it through convert or fromValue, and equality
 * follows the wrapped text.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

public class ContactTypeUsage implements java.io.Serializable {
    private static final long serialVersionUID = -6938924216492778834L;
    public static final ContactTypeUsage INTERNATIONAL = new ContactTypeUsage("International");
    public static final ContactTypeUsage NATIONAL = new ContactTypeUsage("National");
    public static final ContactTypeUsage LOCAL = new ContactTypeUsage("Local");
    /**
     * Alphabetical order, not declaration order, so that binarySearch works; instances follows the
     * same order, so convert("Local") lands on index 1 and returns LOCAL.
     */
    private static final String[] values = { "International", "Local", "National" };
    private static final ContactTypeUsage[] instances = { INTERNATIONAL, LOCAL, NATIONAL };
    private final String value;

    private ContactTypeUsage(java.lang.String value) {
        this.value = value;
    }

    public java.lang.String toString() {
        return value;
    }

    public static ContactTypeUsage convert(java.lang.String value) {
        int index = java.util.Arrays.binarySearch(values, value);
        return (index >= 0) ? instances[index]
                : null;
    }

    /**
     * Strict form of convert: unknown text such as "Regional" throws IllegalArgumentException
     * instead of yielding null.
     */
    public static ContactTypeUsage fromValue(java.lang.String value) {
        ContactTypeUsage obj = convert(value);

        if (obj == null) {
            throw new java.lang.IllegalArgumentException("ContactTypeUsage Value \'" + value
                    + "\' is not allowed");
        }

        return obj;
    }

    public boolean equals(java.lang.Object obj) {
        return (obj instanceof ContactTypeUsage) ? ((ContactTypeUsage) obj).value.equals(value)
                : false;
    }

    public int hashCode() {
        return value.hashCode();
    }
}
