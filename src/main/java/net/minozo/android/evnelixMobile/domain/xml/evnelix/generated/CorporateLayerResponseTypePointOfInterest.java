/*
 * Pairs a PlaceType with an iconId string as one entry of the point-of-interest array in
 * CorporateLayerResponseType; both fields are null until set and are stored without checks.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

public class CorporateLayerResponseTypePointOfInterest {
    private net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PlaceType place;
    /**
     * Kept as a plain string; nothing here checks it against any icon.
     */
    private java.lang.String iconId;

    public CorporateLayerResponseTypePointOfInterest() {
    }

    public net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PlaceType getPlace() {
        return place;
    }

    public void setPlace(net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PlaceType place) {
        this.place = place;
    }

    public java.lang.String getIconId() {
        return iconId;
    }

    public void setIconId(java.lang.String iconId) {
        this.iconId = iconId;
    }
}
