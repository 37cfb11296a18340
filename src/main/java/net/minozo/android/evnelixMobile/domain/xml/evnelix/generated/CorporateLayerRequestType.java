/*
 * Request bean that centres a search on either a location reference or geographic coordinates,
 * with a radius and a session id alongside. The choiceSelect field records which of the two
 * setters ran first; calling the same setter again is allowed, while calling the other throws
 * IllegalStateException until clearChoiceSelect resets the flag. The radius and session id lie
 * outside this choice and can be set in any order.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

public class CorporateLayerRequestType implements java.io.Serializable {
    private net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationReferenceType location;
    private net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.GeographicCoordinatesType coordinates;
    private java.lang.Float radius;
    private java.lang.String sessionID;
    /**
     * -1 means no choice has been made yet, so ifLocation and ifCoordinates both return false on a
     * fresh object.
     */
    private int choiceSelect = -1;
    public static final int LOCATION_CHOICE = 0;
    public static final int COORDINATES_CHOICE = 1;

    private void setChoiceSelect(int choiceNumber) {
        if (choiceSelect == -1) {
            choiceSelect = choiceNumber;
        } else if (choiceSelect != choiceNumber) {
            throw new java.lang.IllegalStateException(
                    "Need to call clearChoiceSelect() before changing existing choice");
        }
    }

    /**
     * Resets only the flag; a location set earlier stays in its field after a switch to
     * coordinates.
     */
    public void clearChoiceSelect() {
        choiceSelect = -1;
    }

    public CorporateLayerRequestType() {
    }

    public boolean ifLocation() {
        return choiceSelect == LOCATION_CHOICE;
    }

    public net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationReferenceType getLocation() {
        return location;
    }

    public void setLocation(
            net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationReferenceType location) {
        // Runs before the assignment, so a rejected call leaves the field untouched; a null
        // argument still selects this branch.
        setChoiceSelect(LOCATION_CHOICE);
        this.location = location;
    }

    public boolean ifCoordinates() {
        return choiceSelect == COORDINATES_CHOICE;
    }

    public net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.GeographicCoordinatesType getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(
            net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.GeographicCoordinatesType coordinates) {
        setChoiceSelect(COORDINATES_CHOICE);
        this.coordinates = coordinates;
    }

    public java.lang.Float getRadius() {
        return radius;
    }

    public void setRadius(java.lang.Float radius) {
        this.radius = radius;
    }

    public java.lang.String getSessionID() {
        return sessionID;
    }

    public void setSessionID(java.lang.String sessionID) {
        this.sessionID = sessionID;
    }
}
