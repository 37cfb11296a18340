/*
 * Hotel stay bean giving where the stay is, as either a LocationType or a PlaceType, and when, as
 * check-in and check-out ZoneDate values. The where part is an exclusive choice tracked in
 * choiceSelect: the first of setLocation or setPlace fixes it, repeating that setter is allowed,
 * and calling the other throws IllegalStateException until clearChoiceSelect runs. The two dates
 * sit outside the choice and are not checked against each other.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

public class CtwHotelSegmentType implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationType location;
    private net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PlaceType place;
    private net.minozo.android.evnelixMobile.domain.base.ZoneDate checkInDate;
    private net.minozo.android.evnelixMobile.domain.base.ZoneDate checkOutDate;
    private int choiceSelect = -1;
    /**
     * Private, so callers test the choice through ifLocation and ifPlace; both return false until
     * a setter has run.
     */
    private static final int LOCATION_CHOICE = 0;
    private static final int PLACE_CHOICE = 1;

    private void setChoiceSelect(int choiceNumber) {
        if (choiceSelect == -1) {
            choiceSelect = choiceNumber;
        } else if (choiceSelect != choiceNumber) {
            throw new java.lang.IllegalStateException(
                    "Need to call clearChoiceSelect() before changing existing choice");
        }
    }

    /**
     * Only the flag goes back to -1; a place set earlier still comes back from getPlace after a
     * later setLocation.
     */
    public void clearChoiceSelect() {
        choiceSelect = -1;
    }

    public CtwHotelSegmentType() {
    }

    public boolean ifLocation() {
        return choiceSelect == LOCATION_CHOICE;
    }

    public net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationType getLocation() {
        return location;
    }

    public void setLocation(
            net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationType location) {
        setChoiceSelect(LOCATION_CHOICE);
        this.location = location;
    }

    public boolean ifPlace() {
        return choiceSelect == PLACE_CHOICE;
    }

    public net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PlaceType getPlace() {
        return place;
    }

    public void setPlace(net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PlaceType place) {
        // Runs before the assignment, so a rejected call keeps the old place.
        setChoiceSelect(PLACE_CHOICE);
        this.place = place;
    }

    public net.minozo.android.evnelixMobile.domain.base.ZoneDate getCheckInDate() {
        return checkInDate;
    }

    public void setCheckInDate(net.minozo.android.evnelixMobile.domain.base.ZoneDate checkInDate) {
        this.checkInDate = checkInDate;
    }

    public net.minozo.android.evnelixMobile.domain.base.ZoneDate getCheckOutDate() {
        return checkOutDate;
    }

    public void setCheckOutDate(net.minozo.android.evnelixMobile.domain.base.ZoneDate checkOutDate) {
        this.checkOutDate = checkOutDate;
    }
}
