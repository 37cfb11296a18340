/*
 * Describes an event at a location: its name, location and region strings, a
 * LocationInformationResponseTypeType category, and a start and end ZoneDate. All fields are plain
 * values set one at a time. The class does not require endDate to follow startDate, and either
 * date may be null, so code that shows an event's span must handle a missing end.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;
import net.minozo.android.evnelixMobile.domain.base.ZoneDate;

/**
 * Event at a location.
 */
public class LocationInformationResponseTypeEvent implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String location;
    private String region;
    private LocationInformationResponseTypeType type;
    private ZoneDate startDate;
    private ZoneDate endDate;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String value) {
        location = value;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String value) {
        region = value;
    }

    public LocationInformationResponseTypeType getType() {
        return type;
    }

    public void setType(LocationInformationResponseTypeType value) {
        type = value;
    }

    public ZoneDate getStartDate() {
        return startDate;
    }

    public void setStartDate(ZoneDate value) {
        startDate = value;
    }

    public ZoneDate getEndDate() {
        return endDate;
    }

    public void setEndDate(ZoneDate value) {
        endDate = value;
    }

}
