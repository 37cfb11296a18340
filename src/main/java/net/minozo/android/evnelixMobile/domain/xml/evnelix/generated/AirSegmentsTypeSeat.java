/*
 * Serializable pair of a seat text, held in the field named string, and the travelerID it belongs
 * to; both are unchecked strings that may be null.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

public class AirSegmentsTypeSeat implements Serializable {


    private String string;
    private String travelerID;

    public String getString() {
        return this.string;
    }

    public void setString(String string) {
        this.string = string;
    }

    public String getTravelerID() {
        return this.travelerID;
    }

    public void setTravelerID(String travelerID) {
        this.travelerID = travelerID;
    }

}
