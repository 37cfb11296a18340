package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

/**
 * Traveler of a trip: a person with its trip-local id and person id.
 */
public class TripTypeTraveler extends PersonType implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Both ids add to the fields of PersonType; either may be null until set.
     */
    private String id;
    private String personID;

    public String getId() {
        return id;
    }

    public void setId(String value) {
        id = value;
    }

    public String getPersonID() {
        return personID;
    }

    public void setPersonID(String value) {
        personID = value;
    }

}
