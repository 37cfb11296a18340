/*
 * Pairs a vendor, held as a VendorType, with a membership card number string. Both are stored as
 * given, and because the number is text, leading zeros are kept.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

/**
 * Membership card of a vendor.
 */
public class MembershipCardType implements Serializable {

    private static final long serialVersionUID = 1L;

    private VendorType vendor;
    private String number;

    public VendorType getVendor() {
        return vendor;
    }

    public void setVendor(VendorType value) {
        vendor = value;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String value) {
        number = value;
    }

}
