/*
 * Holds a reason code together with a free string in a serializable bean; both start null and are
 * stored and returned as set, with no check that they match.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

/**
 * Out-of-policy reason of a reservation.
 */
public class TripTypeOutOfPolicy implements Serializable {

    private static final long serialVersionUID = 1L;

    private String reasonCode;
    private String string;

    public String getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(String value) {
        reasonCode = value;
    }

    public String getString() {
        return string;
    }

    public void setString(String value) {
        string = value;
    }

}
