/*
 * Holds the price of a ticket: an array of FareType fares, total price and total fee as PriceType,
 * rebooking and cancellation surcharges as SurchargeType, and four Boolean flags. Each field
 * starts null and is set only by its setter, which keeps the given reference. No totals are
 * computed or checked against the fares, so totalPrice and the fares array can disagree unless the
 * caller keeps them consistent.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

public class TicketPriceType
    implements java.io.Serializable
{
    /**
     * Stored and returned as the same array, so edits through either reference show up in both.
     */
    private net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.FareType[] Fares;
    private net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PriceType totalPrice;
    private net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PriceType totalFee;
    /**
     * Each surcharge pairs a fee with a SurchargeTypeType; read the kind through getType, which
     * can be null, before using the fee.
     */
    private net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SurchargeType rebookingSurgarge;
    private net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SurchargeType cancellationSurgarge;
    /**
     * Boxed flags with three states each; unboxing a null one, as in if
     * (price.getInstantPurchase()), throws NullPointerException.
     */
    private Boolean instantPurchase;
    private Boolean isDynaWeb;
    private Boolean isPayAsYouFly;
    private Boolean isTravelPassCorporate;

    public net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.FareType[] getFares() {
        return Fares;
    }

    public void setFares(net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.FareType[] Fares) {
        this.Fares = Fares;
    }

    public net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PriceType getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PriceType totalPrice) {
        this.totalPrice = totalPrice;
    }

    public net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PriceType getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PriceType totalFee) {
        this.totalFee = totalFee;
    }

    public net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SurchargeType getRebookingSurgarge() {
        return rebookingSurgarge;
    }

    public void setRebookingSurgarge(net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SurchargeType rebookingSurgarge) {
        this.rebookingSurgarge = rebookingSurgarge;
    }

    public net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SurchargeType getCancellationSurgarge() {
        return cancellationSurgarge;
    }

    public void setCancellationSurgarge(net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SurchargeType cancellationSurgarge) {
        this.cancellationSurgarge = cancellationSurgarge;
    }

    /**
     * Returns null when the flag was never set.
     */
    public Boolean getInstantPurchase() {
        return instantPurchase;
    }

    public void setInstantPurchase(Boolean instantPurchase) {
        this.instantPurchase = instantPurchase;
    }

    /**
     * The getter keeps "Is" in its name, giving getIsDynaWeb rather than isDynaWeb.
     */
    public Boolean getIsDynaWeb() {
        return isDynaWeb;
    }

    public void setIsDynaWeb(Boolean isDynaWeb) {
        this.isDynaWeb = isDynaWeb;
    }

    public Boolean getIsPayAsYouFly() {
        return isPayAsYouFly;
    }

    public void setIsPayAsYouFly(Boolean isPayAsYouFly) {
        this.isPayAsYouFly = isPayAsYouFly;
    }

    public Boolean getIsTravelPassCorporate() {
        return isTravelPassCorporate;
    }

    public void setIsTravelPassCorporate(Boolean isTravelPassCorporate) {
        this.isTravelPassCorporate = isTravelPassCorporate;
    }

}
