/*
 * Holds a payment card's number, type and expiry date for the XML layer. The number and type are
 * free strings and the expiry is a ZoneDate. None of them is validated, so a null or past date
 * passes through unchanged.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;
import net.minozo.android.evnelixMobile.domain.base.ZoneDate;

/**
 * Credit card number, type and expiry date.
 */
public class CreditCardType implements Serializable {

    private static final long serialVersionUID = 1L;

    private String number;
    private String type;
    private ZoneDate expiryDate;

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
