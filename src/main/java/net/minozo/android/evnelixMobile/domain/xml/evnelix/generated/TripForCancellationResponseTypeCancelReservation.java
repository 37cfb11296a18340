package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

/**
 * Id of a reservation that can be cancelled in the app.
 */
public class TripForCancellationResponseTypeCancelReservation implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The id is the only state; null until setId is called.
     */
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String value) {
        id = value;
    }

}
