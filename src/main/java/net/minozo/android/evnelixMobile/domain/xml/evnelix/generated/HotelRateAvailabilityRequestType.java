/*
 * Mutable bean for a rate availability request on one hotel, carrying the hotel reference, the
 * session ID and the room occupancy, each with an unchecked getter and setter.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

public class HotelRateAvailabilityRequestType implements Serializable {
    private HotelReferenceType hotel;

    private String sessionID;

    /**
     * Typed as the HotelRoomOccupancy constant set, so only its predefined values or null can be
     * stored.
     */
    private HotelRoomOccupancy occupancy;

    public HotelReferenceType getHotel() {
        return hotel;
    }

    public void setHotel(HotelReferenceType hotel) {
        this.hotel = hotel;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public HotelRoomOccupancy getOccupancy() {
        return occupancy;
    }

    public void setOccupancy(HotelRoomOccupancy occupancy) {
        this.occupancy = occupancy;
    }
}
