/*
 * Data holder for one route whose segments are set as either air or rail. choiceSelect records
 * which kind of segment setter ran first. A later setter of the other kind throws until
 * clearChoiceSelect resets the record, and ifAir and ifRail report the recorded choice.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

import net.minozo.android.evnelixMobile.domain.base.ZoneDate;

public class AlternativeRoutesTypeRoute implements Serializable {


    private static final int AIR_CHOICE = 0;
    private static final int RAIL_CHOICE = 1;

    private LocationType origin;
    /**
     * -1 means no choice yet; otherwise the value is AIR_CHOICE or RAIL_CHOICE.
     */
    private int choiceSelect = -1;
    private AirSegmentsType [] Airs;
    private RailSegmentsType [] Rails;
    private LocationType destination;
    private String id;
    private ZoneDate date;

    public LocationType getOrigin() {
        return this.origin;
    }

    public void setOrigin(LocationType origin) {
        this.origin = origin;
    }


    private void setChoiceSelect(int choice)
    {
        // Repeating the same choice is allowed, so setAirs may be called twice. Switching kinds
        // without clearing throws IllegalStateException before the new array is stored.
        if (choiceSelect == -1)
        {
            choiceSelect = choice;
        }
        else if (choiceSelect != choice)
        {
            throw new IllegalStateException(
                    "Need to call clearChoiceSelect() before changing existing choice");
        }
    }



    public void clearChoiceSelect()
    {
        // Only the marker is reset; any Airs or Rails array already stored stays in place.
        choiceSelect = -1;
    }




    public boolean ifAir()
    {
        return choiceSelect == AIR_CHOICE;
    }


    public AirSegmentsType[] getAirs() {
        return this.Airs;
    }

    public void setAirs(AirSegmentsType[] airs)
    {
        // The choice is recorded even when airs is null, so setAirs(null) still makes ifAir true
        // and blocks setRails.
        setChoiceSelect(AIR_CHOICE);
        Airs = airs;
    }



    public boolean ifRail()
    {
        return choiceSelect == RAIL_CHOICE;
    }


    public RailSegmentsType[] getRails() {
        return this.Rails;
    }


    public void setRails(RailSegmentsType[] rails)
    {
        setChoiceSelect(RAIL_CHOICE);
        Rails = rails;
    }

    public LocationType getDestination() {
        return this.destination;
    }

    public void setDestination(LocationType destination) {
        this.destination = destination;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ZoneDate getDate() {
        return this.date;
    }

    public void setDate(ZoneDate date) {
        this.date = date;
    }

}
