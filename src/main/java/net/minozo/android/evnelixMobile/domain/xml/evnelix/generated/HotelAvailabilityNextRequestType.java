/*
 * Mutable bean holding the parameters of a follow-up hotel availability request: a session ID, a
 * sort order, a hotel limit and group boundaries, with a getter and setter per field and no
 * checks.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

public class HotelAvailabilityNextRequestType implements Serializable{
    private String sessionID;

    private HotelSortOrder order;

    /**
     * Integer rather than int, so null can stand for a value that was never set, where a primitive
     * would default to 0.
     */
    private Integer hotelLimit;

    private HotelGroup firstHotelGroup;

    /**
     * Also boxed, so it stays null until set; unboxing the result of getFirstHotelIndex into an
     * int while it is null throws NullPointerException.
     */
    private Integer firstHotelIndex;

    private HotelGroup lastHotelGroup;

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public HotelSortOrder getOrder() {
        return order;
    }

    public void setOrder(HotelSortOrder order) {
        this.order = order;
    }

    public Integer getHotelLimit() {
        return hotelLimit;
    }

    public void setHotelLimit(Integer hotelLimit) {
        this.hotelLimit = hotelLimit;
    }

    public HotelGroup getFirstHotelGroup() {
        return firstHotelGroup;
    }

    public void setFirstHotelGroup(HotelGroup firstHotelGroup) {
        this.firstHotelGroup = firstHotelGroup;
    }

    public Integer getFirstHotelIndex() {
        return firstHotelIndex;
    }

    public void setFirstHotelIndex(Integer firstHotelIndex) {
        this.firstHotelIndex = firstHotelIndex;
    }

    public HotelGroup getLastHotelGroup() {
        return lastHotelGroup;
    }

    public void setLastHotelGroup(HotelGroup lastHotelGroup) {
        this.lastHotelGroup = lastHotelGroup;
    }
}
