/*
 * Holds a segment whose content is either air or rail, never both selected. The first of setAir or
 * setRail locks in the choice; ifAir and ifRail report it. Switching to the other kind requires
 * clearChoiceSelect first.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

public class PriceGroupTypeSegment implements Serializable {
    private static final int AIR_CHOICE = 0;
    private static final int RAIL_CHOICE = 1;
    private AirSegmentsType air;
    private String id;
    private RailSegmentsType rail;
    /**
     * -1 means nothing is chosen yet; in that state ifAir and ifRail both return false.
     */
    private int choiceSelect = -1;

    private void setChoiceSelect(int choice) {
        // Calling the same setter again is allowed, but calling the other one throws; for example
        // setAir then setRail fails until clearChoiceSelect is called.
        if (choiceSelect == -1) choiceSelect = choice;
        else if (choiceSelect != choice) throw new IllegalStateException("Need to call clearChoiceSelect() before " + "changing existing choice");
    }

    public void clearChoiceSelect() {
        // Only resets the selector; air and rail keep their earlier values and can still be read.
        choiceSelect = -1;
    }

    public boolean ifAir() {
        return (choiceSelect == AIR_CHOICE);
    }

    public AirSegmentsType getAir() {
        return air;
    }

    public void setAir(AirSegmentsType air) {
        // The choice is checked before the assignment, so a rejected call leaves air unchanged.
        setChoiceSelect(PriceGroupTypeSegment.AIR_CHOICE);
        this.air = air;
    }

    public boolean ifRail() {
        return (choiceSelect == RAIL_CHOICE);
    }

    public RailSegmentsType getRail() {
        return rail;
    }

    public void setRail(RailSegmentsType value) {
        setChoiceSelect(PriceGroupTypeSegment.RAIL_CHOICE);
        rail = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
