/*
 * Describes a travel segment of any type by the names of its origin and destination and by a first
 * and last ZoneDate. The places are plain strings, not location references. The class does not
 * require lastDate to come after firstDate, so any ordering check belongs to the code that fills
 * or reads the object.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;
import net.minozo.android.evnelixMobile.domain.base.ZoneDate;

/**
 * Free segment entered outside the booking system: a type, two places and a date span.
 */
public class CtwOtherSegmentType implements Serializable {

    private static final long serialVersionUID = 1L;

    private String type;
    private String origin;
    private String destination;
    private ZoneDate firstDate;
    private ZoneDate lastDate;

    public String getType() {
        return type;
    }

    public void setType(String value) {
        type = value;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String value) {
        origin = value;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String value) {
        destination = value;
    }

    public ZoneDate getFirstDate() {
        return firstDate;
    }

    public void setFirstDate(ZoneDate value) {
        firstDate = value;
    }

    public ZoneDate getLastDate() {
        return lastDate;
    }

    public void setLastDate(ZoneDate value) {
        lastDate = value;
    }

}
