package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

/**
 * Adds a price range (a minimum and a maximum PriceType) and a flag to the inherited route array.
 * The flag is a Boolean, so it is true, false or null when unset; unboxing a null result from
 * isRoutePriceIncludesTaxed throws NullPointerException.
 */
public class AlternativePricedRoutesType extends AlternativeRoutesType implements Serializable {


    private PriceType routePriceMinPrice;
    private PriceType routePriceMaxPrice;
    private Boolean routePriceIncludesTaxed;

    public PriceType getRoutePriceMinPrice() {
        return this.routePriceMinPrice;
    }

    public void setRoutePriceMinPrice(PriceType routePriceMinPrice) {
        this.routePriceMinPrice = routePriceMinPrice;
    }

    public PriceType getRoutePriceMaxPrice() {
        return this.routePriceMaxPrice;
    }

    public void setRoutePriceMaxPrice(PriceType routePriceMaxPrice) {
        this.routePriceMaxPrice = routePriceMaxPrice;
    }

    public Boolean isRoutePriceIncludesTaxed() {
        return this.routePriceIncludesTaxed;
    }

    public void setRoutePriceIncludesTaxed(Boolean routePriceIncludesTaxed) {
        this.routePriceIncludesTaxed = routePriceIncludesTaxed;
    }

}
