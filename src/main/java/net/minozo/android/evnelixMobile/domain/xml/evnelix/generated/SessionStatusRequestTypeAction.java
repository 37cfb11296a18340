/*
 * Closed set of two actions for a session status request, Peek and Poke, held as shared constants
 * that wrap their text. convert finds a constant by a binary search over the sorted values array,
 * uses the same index into instances, and returns null when nothing matches. fromValue raises
 * IllegalArgumentException instead of returning null, and toString returns the text. equals and
 * hashCode depend only on the wrapped text.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

public class SessionStatusRequestTypeAction
    implements java.io.Serializable
{
    private static final long serialVersionUID = -2395021905848614270L;
    public static final net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SessionStatusRequestTypeAction PEEK = new net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SessionStatusRequestTypeAction("Peek");
    public static final net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SessionStatusRequestTypeAction POKE = new net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SessionStatusRequestTypeAction("Poke");
    /**
     * Sorted ascending ("Peek" before "Poke", since 'e' precedes 'o') so that binarySearch works;
     * keep this array in step with instances.
     */
    private final static String[] values = {
    		                "Peek",                "Poke"                };
    private final static net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SessionStatusRequestTypeAction[] instances = {
    		                PEEK,                POKE                };
    private final String value;

    private SessionStatusRequestTypeAction(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    public static net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SessionStatusRequestTypeAction convert(String value) {
        int i;
        // Trace for "peek": mid 0 gives "Peek", which sorts lower, so low moves to 1. "Poke" also
        // sorts lower, so the search ends at -3 and convert returns null.
        if ((i = java.util.Arrays.binarySearch(values, value)) >= 0) {
            return instances[i];
        }
        return null;
    }

    public static net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SessionStatusRequestTypeAction fromValue(String value) {
        net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SessionStatusRequestTypeAction result = convert(value);
        if (result == null) {
            throw new IllegalArgumentException("Value '"+ value +"' is not allowed");
        }
        return result;
    }

    public boolean equals(Object obj) {
        if ((obj instanceof net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SessionStatusRequestTypeAction)) {
            return ((net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SessionStatusRequestTypeAction) obj).value.equals(this.value);
        }
        return false;
    }

    public int hashCode() {
        return this.value.hashCode();
    }

}
