/*
 * Serializable car segment made of a pick-up end point and a drop-off end point, both of type
 * CarRentalEndPointType. The two fields are independent: nothing here checks their order in time
 * or that either is set, and each setter simply keeps the reference it is given.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

public class CtwCarSegmentType implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CarRentalEndPointType pickUp;
    private net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CarRentalEndPointType dropOff;

    public CtwCarSegmentType() {
    }

    public net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CarRentalEndPointType getPickUp() {
        return pickUp;
    }

    public void setPickUp(
            net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CarRentalEndPointType pickUp) {
        this.pickUp = pickUp;
    }

    public net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CarRentalEndPointType getDropOff() {
        return dropOff;
    }

    public void setDropOff(
            net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CarRentalEndPointType dropOff) {
        this.dropOff = dropOff;
    }
}
