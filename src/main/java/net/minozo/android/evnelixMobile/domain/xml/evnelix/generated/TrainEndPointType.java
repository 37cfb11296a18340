/*
 * Holds one end point of a train leg: a location given either as a station or as a place, plus a
 * date-time and a track string. The station and place alternatives form an exclusive choice
 * tracked in choiceSelect. The first of setStation or setPlace to be called fixes the choice.
 * Calling the other setter afterwards throws IllegalStateException unless clearChoiceSelect() is
 * called in between. ifStation and ifPlace report which alternative is active. The date-time and
 * track are independent of the choice.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

import net.minozo.android.evnelixMobile.domain.base.ZoneDate;

public class TrainEndPointType implements Serializable {

    static final private long serialVersionUID = -3227375760809850844L;

    private static final int STATION_CHOICE = 0;
    private static final int PLACE_CHOICE = 1;

    /**
     * -1 means no choice has been made yet; otherwise it holds STATION_CHOICE or PLACE_CHOICE.
     */
    private int choiceSelect = -1;
    /**
     * Setting the same choice again is allowed, so setStation twice passes; only a switch, such as
     * setStation then setPlace, throws.
     */
    private void setChoiceSelect(int value) {
        if (choiceSelect == -1) {
            choiceSelect = value;
        } else if (choiceSelect != value) {
            throw new java.lang.IllegalStateException("Need to call clearChoiceSelect() before changing existing choice");
        }
    }
    /**
     * Only resets the marker; a station or place stored earlier stays in its field and its getter
     * still returns it.
     */
    public void clearChoiceSelect() {
        choiceSelect = -1;
    }

    public boolean ifStation() {return (choiceSelect == STATION_CHOICE);}
    private LocationType station;
    public LocationType getStation() {
        return station;
    }
    public void setStation(LocationType value) {
        // The choice is checked before the field is written, so a rejected call leaves station
        // unchanged.
        setChoiceSelect(STATION_CHOICE);
        this.station = value;
    }
    public boolean ifPlace() {return (choiceSelect == PLACE_CHOICE);}
    private PlaceType place;
    public PlaceType getPlace() {
        return place;
    }
    public void setPlace(PlaceType value) {
        // Same order as in setStation: a conflicting call throws before place is overwritten.
        setChoiceSelect(PLACE_CHOICE);
        this.place = value;
    }

    private ZoneDate dateTime;
    public ZoneDate getDateTime() {
        return dateTime;
    }
    public void setDateTime(ZoneDate value) {
        this.dateTime = value;
    }

    private String track;
    public String getTrack() {
        return track;
    }
    public void setTrack(String value) {
        this.track = value;
    }

}
