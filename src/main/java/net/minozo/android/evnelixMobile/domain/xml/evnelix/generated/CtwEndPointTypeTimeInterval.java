/*
 * Closed set of four day periods for an end point's time, each a shared constant wrapping its
 * text, with convert and fromValue turning incoming text back into the constant.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

public class CtwEndPointTypeTimeInterval implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    public static final CtwEndPointTypeTimeInterval ANYTIME = new CtwEndPointTypeTimeInterval(
            "Anytime");
    public static final CtwEndPointTypeTimeInterval MORNING = new CtwEndPointTypeTimeInterval(
            "Morning");
    public static final CtwEndPointTypeTimeInterval AFTERNOON = new CtwEndPointTypeTimeInterval(
            "Afternoon");
    public static final CtwEndPointTypeTimeInterval EVENING = new CtwEndPointTypeTimeInterval(
            "Evening");
    /**
     * Sorted alphabetically for binarySearch, with instances in the same order: convert("Evening")
     * finds index 2 and returns EVENING, while "Night" gives a negative index and so null.
     */
    private static final String[] values = { "Afternoon", "Anytime", "Evening", "Morning" };
    private static final CtwEndPointTypeTimeInterval[] instances = { AFTERNOON, ANYTIME, EVENING, MORNING };
    private final String value;

    private CtwEndPointTypeTimeInterval(java.lang.String value) {
        this.value = value;
    }

    public java.lang.String toString() {
        return value;
    }

    public static CtwEndPointTypeTimeInterval convert(java.lang.String value) {
        int index = java.util.Arrays.binarySearch(values, value);
        return (index >= 0) ? instances[index]
                : null;
    }

    /**
     * Throws IllegalArgumentException where convert would return null; a null argument fails
     * earlier, inside binarySearch, with NullPointerException.
     */
    public static CtwEndPointTypeTimeInterval fromValue(java.lang.String value) {
        CtwEndPointTypeTimeInterval obj = convert(value);

        if (obj == null) {
            throw new java.lang.IllegalArgumentException("Value \'" + value + "\' is not allowed");
        }

        return obj;
    }
}
