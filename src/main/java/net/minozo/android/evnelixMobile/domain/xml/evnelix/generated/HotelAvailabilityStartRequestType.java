/*
 * Mutable bean for starting a hotel availability search: session ID, check-in and check-out dates,
 * occupancy, a hotel limit, a last hotel group, and a search origin given either as a location
 * reference or as geographic coordinates. The two origin setters share the choiceSelect marker, so
 * whichever is called first locks the choice until clearChoiceSelect resets it. The other fields
 * have plain accessors with no checks.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

import net.minozo.android.evnelixMobile.domain.base.ZoneDate;

public class HotelAvailabilityStartRequestType implements Serializable {
    private final static  int LOCATION_CHOICE = 0;
    private final static  int COORDINTATES_CHOICE = 1;

    private String sessionID;

    private LocationReferenceType location;

    private GeographicCoordinatesType coordintates;

    /**
     * -1 means no origin has been chosen yet, so ifLocation and ifCoordintates both return false
     * before any origin setter runs.
     */
    private int choiceSelect = -1;

    /**
     * The first call fixes the choice; repeating the same choice passes, and a different one
     * throws IllegalStateException. Example: setLocation(a) stores 0, setLocation(b) replaces a,
     * then setCoordintates(c) throws.
     */
    private void setChoiceSelect(int choice) {
        if (choiceSelect == -1)
            choiceSelect = choice;
        else {
            if (choiceSelect != choice)
                throw new IllegalStateException("Need to call clearChoiceSelect() before changing existing choice");
        }
    }

    /**
     * Resets only the marker; the location or coordinates set earlier keep their values.
     */
    public void clearChoiceSelect() {
        this.choiceSelect = -1;
    }

    public boolean ifLocation() {
        return this.choiceSelect == LOCATION_CHOICE;
    }

    public LocationReferenceType getLocation() {
        return this.location;
    }

    public void setLocation(LocationReferenceType location) {
        // Checked before assigning, so a rejected call leaves location untouched; passing null
        // still marks the location choice.
        setChoiceSelect(LOCATION_CHOICE);
        this.location = location;
    }

    public boolean ifCoordintates() {
        return this.choiceSelect == COORDINTATES_CHOICE;
    }

    public GeographicCoordinatesType getCoordintates() {
        return this.coordintates;
    }

    public void setCoordintates(GeographicCoordinatesType coordintates) {
        setChoiceSelect(COORDINTATES_CHOICE);
        this.coordintates = coordintates;
    }

    private ZoneDate checkInDate;

    private ZoneDate checkOutDate;

    private HotelRoomOccupancy occupancy;

    private Integer hotelLimit;

    private HotelGroup lastHotelGroup;

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public ZoneDate getCheckInDate() {
        return checkInDate;
    }

    public void setCheckInDate(ZoneDate checkInDate) {
        this.checkInDate = checkInDate;
    }

    public ZoneDate getCheckOutDate() {
        return checkOutDate;
    }

    public void setCheckOutDate(ZoneDate checkOutDate) {
        this.checkOutDate = checkOutDate;
    }

    public HotelRoomOccupancy getOccupancy() {
        return occupancy;
    }

    public void setOccupancy(HotelRoomOccupancy occupancy) {
        this.occupancy = occupancy;
    }

    public Integer getHotelLimit() {
        return hotelLimit;
    }

    public void setHotelLimit(Integer hotelLimit) {
        this.hotelLimit = hotelLimit;
    }

    public HotelGroup getLastHotelGroup() {
        return lastHotelGroup;
    }

    public void setLastHotelGroup(HotelGroup lastHotelGroup) {
        this.lastHotelGroup = lastHotelGroup;
    }
}
