/*
 * Pairs the operating carrier's airline, held as a VendorType, with its flight number. It is a
 * plain serializable holder with no checks.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

/**
 * Airline and flight number of the carrier that operates a flight.
 */
public class AirSegmentsTypeOperatedBy implements Serializable {

    private static final long serialVersionUID = 1L;

    private VendorType airline;
    /**
     * The flight number is kept as a string, so leading zeros or letters are kept exactly as
     * given.
     */
    private String flightNumber;

    public VendorType getAirline() {
        return airline;
    }

    public void setAirline(VendorType value) {
        airline = value;
    }

    public String getFlightNumber() {
        return flightNumber;
    }

    public void setFlightNumber(String value) {
        flightNumber = value;
    }

}
