/*
 * A single day's price: inherits the price details from PriceDetailsType and adds the date they
 * apply to.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

import net.minozo.android.evnelixMobile.domain.base.ZoneDate;

public class HotelRateTypeDailyRate extends PriceDetailsType implements Serializable {
    private final static long serialVersionUID = -4865130677235232827L;

    private ZoneDate date;

    public ZoneDate getDate() {
        return date;
    }

    public void setDate(ZoneDate date) {
        this.date = date;
    }
}
