/*
 * Holds an array of flights in a Serializable wrapper and returns the same array reference it was
 * given.
 */
package net.evnelix.pns.garleno;

import java.io.Serializable;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.AirSegmentsTypeFlight;

public class PastFlightsWrapper implements Serializable {

    private AirSegmentsTypeFlight[] flights;

    public PastFlightsWrapper(AirSegmentsTypeFlight[] f) {
        flights = f;
    }

    public AirSegmentsTypeFlight[] getFlights() {
        return flights;
    }
}
