/*
 * Holds a location's id next to its IATA code. Both strings are optional, and nothing checks that
 * either one is set or that the two name the same place.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

/**
 * Reference to a location by id and IATA code.
 */
public class LocationReferenceType implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String iataCode;

    public String getId() {
        return id;
    }

    public void setId(String value) {
        id = value;
    }

    public String getIataCode() {
        return iataCode;
    }

    public void setIataCode(String value) {
        iataCode = value;
    }

}
