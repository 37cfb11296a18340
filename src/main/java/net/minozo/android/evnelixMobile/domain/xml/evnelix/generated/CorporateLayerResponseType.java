/*
 * Response bean holding two arrays, one of icons and one of points of interest, both null until
 * set. The setters keep the array reference itself and the getters return it, so an element
 * changed through either side is seen by the other.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

public class CorporateLayerResponseType {
    private net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CorporateLayerResponseTypeIcon[] Icons;
    /**
     * Each entry pairs a PlaceType with an iconId string.
     */
    private net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CorporateLayerResponseTypePointOfInterest[] PointOfInterests;

    public CorporateLayerResponseType() {
    }

    public net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CorporateLayerResponseTypeIcon[] getIcons() {
        return Icons;
    }

    public void setIcons(
            net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CorporateLayerResponseTypeIcon[] Icons) {
        this.Icons = Icons;
    }

    public net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CorporateLayerResponseTypePointOfInterest[] getPointOfInterests() {
        return PointOfInterests;
    }

    public void setPointOfInterests(
            net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CorporateLayerResponseTypePointOfInterest[] PointOfInterests) {
        this.PointOfInterests = PointOfInterests;
    }
}
