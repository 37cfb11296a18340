/*
 * Pairs an amount with a currency string. The amount is a boxed Double, so an absent amount
 * differs from zero, and neither rounding nor a currency-code check is applied.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

/**
 * Amount and currency; either may be null.
 */
public class PriceType implements Serializable {

    private static final long serialVersionUID = 1L;

    private Double amount;
    private String currency;

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double value) {
        amount = value;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String value) {
        currency = value;
    }

}
