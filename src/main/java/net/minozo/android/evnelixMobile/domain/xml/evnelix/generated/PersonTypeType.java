/*
 * Stands for a fixed set of salutations as four shared constants. convert maps a text value to its
 * constant, and fromValue does the same but throws for text outside the set. equals and hashCode
 * go by the text, so an instance rebuilt by Java serialization still equals the matching constant.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;
import java.util.Arrays;

public class PersonTypeType implements Serializable {
    private static final long serialVersionUID = 5246466325339454421L;
    public static final PersonTypeType MISS = new PersonTypeType("Miss");
    public static final PersonTypeType MR = new PersonTypeType("Mr");
    public static final PersonTypeType MRS = new PersonTypeType("Mrs");
    public static final PersonTypeType MS = new PersonTypeType("Ms");
    /**
     * Must stay in ascending String order and index-aligned with instances, because convert uses
     * binary search; for example "Mrs" is found at index 2, which gives MRS.
     */
    private static final String[] values = {"Miss", "Mr", "Mrs", "Ms"};
    private static final PersonTypeType[] instances = {MISS, MR, MRS, MS};
    private final String value;

    private PersonTypeType(String v) {
        value = v;
    }

    @Override
    public String toString() {
        return value;
    }

    public static PersonTypeType convert(String v) {
        // Matching is exact and case-sensitive, so "mr" gives a negative index and therefore null.
        int i = Arrays.binarySearch(values, v);
        return (i < 0) ? null : instances[i];
    }

    public static PersonTypeType fromValue(String v) {
        PersonTypeType result = convert(v);
        if (result == null) throw new IllegalArgumentException("PersonTypeType Value '" + v + "' is not allowed");
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return (o instanceof PersonTypeType) ? (((PersonTypeType) o).value.equals(value)) : false;
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
