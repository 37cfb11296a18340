/*
 * Closed set of telephone kinds, each a shared constant wrapping its text; convert and fromValue
 * map incoming text back to the constant, and equals and hashCode compare by that text.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

public class ContactTypeType implements java.io.Serializable {
    private static final long serialVersionUID = -596392680627288117L;
    public static final ContactTypeType VOICE = new ContactTypeType("Voice");
    public static final ContactTypeType FAX = new ContactTypeType("Fax");
    public static final ContactTypeType MOBILE = new ContactTypeType("Mobile");
    /**
     * Must stay sorted for binarySearch and aligned index by index with instances:
     * convert("Mobile") finds index 1 and returns instances[1], MOBILE.
     */
    private static final String[] values = { "Fax", "Mobile", "Voice" };
    /**
     * Declared after the three constants so that it holds them rather than nulls.
     */
    private static final ContactTypeType[] instances = { FAX, MOBILE, VOICE };
    private final String value;

    private ContactTypeType(java.lang.String value) {
        this.value = value;
    }

    public java.lang.String toString() {
        return value;
    }

    public static ContactTypeType convert(java.lang.String value) {
        // Matching is case-sensitive, so "mobile" gives a negative index and therefore null.
        int index = java.util.Arrays.binarySearch(values, value);
        return (index >= 0) ? instances[index]
                : null;
    }

    public static ContactTypeType fromValue(java.lang.String value) {
        ContactTypeType obj = convert(value);

        if (obj == null) {
            throw new java.lang.IllegalArgumentException("ContactTypeType Value \'" + value
                    + "\' is not allowed");
        }

        return obj;
    }

    public boolean equals(java.lang.Object obj) {
        return (obj instanceof ContactTypeType) ? ((ContactTypeType) obj).value.equals(value)
                : false;
    }

    public int hashCode() {
        return value.hashCode();
    }
}
