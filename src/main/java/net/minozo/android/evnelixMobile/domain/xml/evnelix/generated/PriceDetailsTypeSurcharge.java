/*
 * Holds one surcharge amount as a boxed Double with no currency field. A null amount marks a
 * missing value rather than zero.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

/**
 * Amount of one surcharge.
 */
public class PriceDetailsTypeSurcharge implements Serializable {

    private static final long serialVersionUID = 1L;

    private Double amount;

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double value) {
        amount = value;
    }

}
