/*
 * Groups the hotels from an availability response under one HotelGroup type, together with a size
 * count and a HotelType array. size is stored separately from the array, and nothing ties the two
 * together, so size can differ from hotels.length.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

/**
 * Group of available hotels of one HotelGroup type.
 */
public class HotelAvailabilityResponseTypeHotelGroup implements Serializable {

    private static final long serialVersionUID = 1L;

    private HotelGroup type;
    private Integer size;
    private HotelType[] hotels;

    public HotelGroup getType() {
        return type;
    }

    public void setType(HotelGroup value) {
        type = value;
    }

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer value) {
        size = value;
    }

    public HotelType[] getHotels() {
        return hotels;
    }

    public void setHotels(HotelType[] value) {
        hotels = value;
    }

}
