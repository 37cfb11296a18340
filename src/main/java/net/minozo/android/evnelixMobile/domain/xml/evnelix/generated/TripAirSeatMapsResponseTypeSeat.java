/*
 * Describes one seat as a serializable bean: its name, its column, a type value and whether an
 * aisle lies to its left, each with a getter and setter that store values unchanged.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

/**
 * Seat in a seat map row.
 */
public class TripAirSeatMapsResponseTypeSeat implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String column;
    private TripAirSeatMapsResponseTypeType type;
    /**
     * A boxed Boolean that is null when unset, so unboxing it without a check throws.
     */
    private Boolean aisleAtLeft;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    public String getColumn() {
        return column;
    }

    public void setColumn(String value) {
        column = value;
    }

    public TripAirSeatMapsResponseTypeType getType() {
        return type;
    }

    public void setType(TripAirSeatMapsResponseTypeType value) {
        type = value;
    }

    public Boolean getAisleAtLeft() {
        return aisleAtLeft;
    }

    public void setAisleAtLeft(Boolean value) {
        aisleAtLeft = value;
    }

}
