/*
 * Holds a single trip id in a serializable bean; setId stores the value as given, without checks.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

/**
 * Reference to a trip by id.
 */
public class TripReferenceType implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String value) {
        id = value;
    }

}
