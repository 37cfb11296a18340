/*
 * Holds a traveler's frequent flyer card: the airline as a VendorType, the card number, the
 * program name and a travelerID string. Every field is stored as given, without checks, and is
 * null until set.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

/**
 * Frequent flyer card of a traveler.
 */
public class FrequentFlyerCardType implements Serializable {

    private static final long serialVersionUID = 1L;

    private VendorType airline;
    private String number;
    private String program;
    private String travelerID;

    public VendorType getAirline() {
        return airline;
    }

    public void setAirline(VendorType value) {
        airline = value;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String value) {
        number = value;
    }

    public String getProgram() {
        return program;
    }

    public void setProgram(String value) {
        program = value;
    }

    public String getTravelerID() {
        return travelerID;
    }

    public void setTravelerID(String value) {
        travelerID = value;
    }

}
