/*
 * Serializable data holder for an origin, a destination and an array of flights between them. The
 * setters store the references they are given, so the array passed to setFlights is the same one
 * getFlights returns later.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

public class AirSegmentsType implements Serializable {


    private static final long serialVersionUID = -1604157449268739911L;

    private LocationType origin;
    private AirSegmentsTypeFlight[] Flights;
    private LocationType destination;

    public LocationType getOrigin() {
        return this.origin;
    }

    public void setOrigin(LocationType origin) {
        this.origin = origin;
    }

    public AirSegmentsTypeFlight[] getFlights() {
        return this.Flights;
    }

    public void setFlights(AirSegmentsTypeFlight [] flights) {
        this.Flights = flights;
    }

    public LocationType getDestination() {
        return this.destination;
    }

    public void setDestination(LocationType destination) {
        this.destination = destination;
    }

}
