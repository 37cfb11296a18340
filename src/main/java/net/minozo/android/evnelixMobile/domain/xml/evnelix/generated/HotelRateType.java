/*
 * Describes one bookable hotel rate: room and rate text, rate information and free extras, an
 * average rate, per-night daily rates, a total, a code, a night count, a breakfast flag and a
 * cancellation date. Every member is a plain field with a getter and setter. Nothing here ties the
 * daily rates, nights and total together, so any consistency among them is up to whoever fills the
 * object.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

import net.minozo.android.evnelixMobile.domain.base.ZoneDate;

public class HotelRateType implements Serializable {
    /**
     * Set explicitly so the JVM does not derive a version from the class structure; field edits
     * keep the same ID unless it is changed by hand.
     */
    private final static long serialVersionUID = 6674335703866163806L;

    private String roomDescription;

    private String rateDescription;

    private HotelRateTypeRateInformation[] RateInformations;

    private String[] FreeExtras;

    private PriceType averageRate;

    private HotelRateTypeDailyRate[] DailyRates;

    private PriceDetailsType totalRate;

    private String code;

    /**
     * A primitive int, so an unset count reads as 0 rather than null, unlike the boxed fields.
     */
    private int nights;

    /**
     * Boxed Boolean, giving three states: true, false, or null when never set; unboxing a null
     * value into a boolean throws NullPointerException.
     */
    private Boolean breakfast;

    private ZoneDate cancellationDate;

    public String getRoomDescription() {
        return roomDescription;
    }

    public void setRoomDescription(String roomDescription) {
        this.roomDescription = roomDescription;
    }

    public String getRateDescription() {
        return rateDescription;
    }

    public void setRateDescription(String rateDescription) {
        this.rateDescription = rateDescription;
    }

    public HotelRateTypeRateInformation[] getRateInformations() {
        return RateInformations;
    }

    public void setRateInformations(HotelRateTypeRateInformation[] rateInformations) {
        RateInformations = rateInformations;
    }

    public String[] getFreeExtras() {
        return FreeExtras;
    }

    public void setFreeExtras(String[] freeExtras) {
        FreeExtras = freeExtras;
    }

    public PriceType getAverageRate() {
        return averageRate;
    }

    public void setAverageRate(PriceType averageRate) {
        this.averageRate = averageRate;
    }

    public HotelRateTypeDailyRate[] getDailyRates() {
        return DailyRates;
    }

    public void setDailyRates(HotelRateTypeDailyRate[] dailyRates) {
        DailyRates = dailyRates;
    }

    public PriceDetailsType getTotalRate() {
        return totalRate;
    }

    public void setTotalRate(PriceDetailsType totalRate) {
        this.totalRate = totalRate;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getNights() {
        return nights;
    }

    public void setNights(int nights) {
        this.nights = nights;
    }

    public Boolean getBreakfast() {
        return breakfast;
    }

    public void setBreakfast(Boolean breakfast) {
        this.breakfast = breakfast;
    }

    public ZoneDate getCancellationDate() {
        return cancellationDate;
    }

    public void setCancellationDate(ZoneDate cancellationDate) {
        this.cancellationDate = cancellationDate;
    }
}
