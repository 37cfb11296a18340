/*
 * Holds a traveler's rail card: the vendor, number and type as plain strings, and an expiry
 * ZoneDate. Unlike MembershipCardType, the vendor here is a bare string, not a VendorType. Nothing
 * checks the expiry, so an expired or null date is kept as set.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;
import net.minozo.android.evnelixMobile.domain.base.ZoneDate;

/**
 * Rail card of a traveler.
 */
public class RailCardType implements Serializable {

    private static final long serialVersionUID = 1L;

    private String vendor;
    private String number;
    private String type;
    private ZoneDate expiryDate;

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String value) {
        vendor = value;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String value) {
        number = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        type = value;
    }

    public ZoneDate getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(ZoneDate value) {
        expiryDate = value;
    }

}
