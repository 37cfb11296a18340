/*
 * Closed set holding one shared constant, USER; convert and fromValue map the text "User" back to
 * it, and equals and hashCode follow that text.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

public class CurrenciesResponseTypePreferred implements java.io.Serializable {
    private static final long serialVersionUID = 8840009653806285394L;
    public static final CurrenciesResponseTypePreferred USER = new CurrenciesResponseTypePreferred(
            "User");
    /**
     * A one-element array is still sorted, so binarySearch returns 0 for "User" and a negative
     * index for anything else, including "user".
     */
    private static final String[] values = { "User" };
    /**
     * Declared after USER so the array holds the constant rather than null.
     */
    private static final CurrenciesResponseTypePreferred[] instances = { USER };
    private final String value;

    private CurrenciesResponseTypePreferred(java.lang.String value) {
        this.value = value;
    }

    public java.lang.String toString() {
        return value;
    }

    public static CurrenciesResponseTypePreferred convert(java.lang.String value) {
        int index = java.util.Arrays.binarySearch(values, value);
        return (index >= 0) ? instances[index]
                : null;
    }

    /**
     * Turns a null from convert into an IllegalArgumentException that names the rejected text.
     */
    public static CurrenciesResponseTypePreferred fromValue(java.lang.String value) {
        CurrenciesResponseTypePreferred obj = convert(value);

        if (obj == null) {
            throw new java.lang.IllegalArgumentException(
                    "CurrenciesResponseTypePreferred Value \'" + value + "\' is not allowed");
        }

        return obj;
    }

    public boolean equals(java.lang.Object obj) {
        return (obj instanceof CurrenciesResponseTypePreferred) ? ((CurrenciesResponseTypePreferred) obj).value
                .equals(value)
                : false;
    }

    public int hashCode() {
        return value.hashCode();
    }
}
