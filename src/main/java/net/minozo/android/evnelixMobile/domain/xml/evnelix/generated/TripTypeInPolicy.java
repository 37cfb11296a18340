/*
 * Holds a single reason code in a serializable bean; the value starts out null and is stored and
 * returned exactly as set.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

/**
 * In-policy reason of a reservation.
 */
public class TripTypeInPolicy implements Serializable {

    private static final long serialVersionUID = 1L;

    private String reasonCode;

    public String getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(String value) {
        reasonCode = value;
    }

}
