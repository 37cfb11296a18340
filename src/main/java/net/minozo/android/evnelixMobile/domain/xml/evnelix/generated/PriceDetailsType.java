package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

/**
 * Extends PriceType with an array of surcharges and a total, adding only plain accessors over
 * these two fields.
 */
public class PriceDetailsType extends PriceType implements Serializable {
    private static final long serialVersionUID = 2113809416285328341L;
    private PriceDetailsTypeSurcharge[] Surcharges;
    /**
     * Boxed, so it is null until set; unboxing it into a double before then throws
     * NullPointerException.
     */
    private Double total;

    public PriceDetailsTypeSurcharge[] getSurcharges() {
        return Surcharges;
    }

    public void setSurcharges(PriceDetailsTypeSurcharge[] surcharges) {
        Surcharges = surcharges;
    }

    public Double getTotal() {
        return total;
    }

    public void setTotal(Double total) {
        this.total = total;
    }
}
