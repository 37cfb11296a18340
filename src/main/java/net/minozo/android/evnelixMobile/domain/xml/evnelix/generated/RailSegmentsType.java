/*
 * Wraps the array of trains that make up a rail segment and stores the given array reference, so
 * null or empty arrays pass through unchanged.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

public class RailSegmentsType implements Serializable {
    private static final long serialVersionUID = -7856559538692131609L;
    private RailSegmentsTypeTrain[] Trains;

    public RailSegmentsTypeTrain[] getTrains() {
        return Trains;
    }

    public void setTrains(RailSegmentsTypeTrain[] trains) {
        Trains = trains;
    }
}
