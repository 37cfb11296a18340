/*
 * Closed set of four presentation states for a field, Hidden, Disabled, Optional or Mandatory,
 * each a shared constant; convert and fromValue map text back to the constant.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

public class FieldPresentation implements java.io.Serializable {
    private static final long serialVersionUID = -7654956512881444663L;
    public static final FieldPresentation HIDDEN = new FieldPresentation("Hidden");
    public static final FieldPresentation DISABLED = new FieldPresentation("Disabled");
    public static final FieldPresentation OPTIONAL = new FieldPresentation("Optional");
    public static final FieldPresentation MANDATORY = new FieldPresentation("Mandatory");
    /**
     * Alphabetical, unlike the declaration order, so that binarySearch can find entries;
     * convert("Mandatory") finds index 2 and returns instances[2], MANDATORY.
     */
    private static final String[] values = { "Disabled", "Hidden", "Mandatory", "Optional" };
    private static final FieldPresentation[] instances = { DISABLED, HIDDEN, MANDATORY, OPTIONAL };
    private final String value;

    private FieldPresentation(java.lang.String value) {
        this.value = value;
    }

    public java.lang.String toString() {
        return value;
    }

    public static FieldPresentation convert(java.lang.String value) {
        int index = java.util.Arrays.binarySearch(values, value);
        return (index >= 0) ? instances[index]
                : null;
    }

    /**
     * Same lookup as convert, but unknown text such as "Required" throws IllegalArgumentException
     * instead of returning null.
     */
    public static FieldPresentation fromValue(java.lang.String value) {
        FieldPresentation obj = convert(value);

        if (obj == null) {
            throw new java.lang.IllegalArgumentException("FieldPresentation Value \'" + value
                    + "\' is not allowed");
        }

        return obj;
    }
}
