/*
 * Pairs a PriceType fee with a SurchargeTypeType kind; both fields start null and change only
 * through their setters, without checks.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

public class SurchargeType
    implements java.io.Serializable
{
    private PriceType fee;
    private SurchargeTypeType type;

    public PriceType getFee() {
        return fee;
    }

    public void setFee(PriceType fee) {
        this.fee = fee;
    }

    public SurchargeTypeType getType() {
        return type;
    }

    public void setType(SurchargeTypeType type) {
        this.type = type;
    }

}
