/*
 * Holds a closed set of three person roles as shared constants, with the same lookup design as
 * PersonTypeType. Text is mapped to a constant by binary search over a sorted name table, and
 * equality is decided by the stored text.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;
import java.util.Arrays;

public class PersonTypeType1 implements Serializable {
    private static final long serialVersionUID = -13610406966674125L;
    public static final PersonTypeType1 OTHER = new PersonTypeType1("Other");
    public static final PersonTypeType1 SELF = new PersonTypeType1("Self");
    public static final PersonTypeType1 USER = new PersonTypeType1("User");
    /**
     * Sorted ascending and in step with instances; binary search finds "Self" at index 1, which
     * gives SELF.
     */
    private static final String[] values = {"Other", "Self", "User"};
    private static final PersonTypeType1[] instances = {OTHER, SELF, USER};
    private final String value;

    private PersonTypeType1(String v) {
        value = v;
    }

    @Override
    public String toString() {
        return value;
    }

    public static PersonTypeType1 convert(String v) {
        int i = Arrays.binarySearch(values, v);
        return (i < 0) ? null : instances[i];
    }

    /**
     * Unlike convert, this refuses unknown text by throwing IllegalArgumentException instead of
     * returning null.
     */
    public static PersonTypeType1 fromValue(String v) {
        PersonTypeType1 result = convert(v);
        if (result == null) throw new IllegalArgumentException("PersonTypeType1 Value '" + v + "' is not allowed");
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return (o instanceof PersonTypeType1) ? (((PersonTypeType1) o).value.equals(value)) : false;
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
