/*
 * Holds the rates returned for a hotel as a HotelRateType array, stored and returned as the same
 * array reference.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

public class HotelRateAvailabilityResponseType implements Serializable{
    private HotelRateType[] HotelRates;

    public HotelRateType[] getHotelRates() {
        return HotelRates;
    }

    public void setHotelRates(HotelRateType[] hotelRates) {
        HotelRates = hotelRates;
    }
}
