/*
 * Holds a hotel availability result as an array of HotelAvailabilityResponseTypeHotelGroup entries
 * plus the HotelSortOrder applied to them.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

public class HotelAvailabilityResponseType implements Serializable {
    private HotelSortOrder order;

    private HotelAvailabilityResponseTypeHotelGroup[] HotelGroups;

    public HotelAvailabilityResponseTypeHotelGroup[] getHotelGroups() {
        return HotelGroups;
    }

    /**
     * The parameter differs from the field HotelGroups only in case, so the bare assignment
     * reaches the field; the array reference is stored as passed.
     */
    public void setHotelGroups(HotelAvailabilityResponseTypeHotelGroup[] hotelGroups) {
        HotelGroups = hotelGroups;
    }

    public HotelSortOrder getOrder() {
        return order;
    }

    public void setOrder(HotelSortOrder order) {
        this.order = order;
    }
}
