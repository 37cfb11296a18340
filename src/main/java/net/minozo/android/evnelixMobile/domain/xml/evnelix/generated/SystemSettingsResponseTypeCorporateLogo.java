/*
 * Extends ImageType with one extra field, place, which holds a SystemSettingsResponseTypePlace
 * constant (Dashboard or MenuBar) or null. All image data comes from the inherited ImageType
 * members.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

public class SystemSettingsResponseTypeCorporateLogo
    extends net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ImageType
{

    private net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypePlace place;

    public net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypePlace getPlace() {
        return place;
    }

    public void setPlace(net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypePlace place) {
        this.place = place;
    }

}
