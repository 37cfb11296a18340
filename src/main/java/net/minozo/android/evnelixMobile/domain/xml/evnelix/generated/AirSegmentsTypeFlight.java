/*
 * Serializable data holder for one flight, with plain getters and setters and no checks, so any
 * field may be null. flightID, number, duration, confirmation and ticketNumber are kept as plain
 * strings. status and ticketIssued use value classes whose fromValue rejects unknown text with
 * IllegalArgumentException.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

public class AirSegmentsTypeFlight implements Serializable {


    /**
     * Fixed serialization id; changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = 810634998737601194L;

    private VendorType airline;
    private AirSegmentsTypeOperatedBy operatedBy;
    private FlightEndPointType departure;
    private FlightEndPointType arrival;
    /**
     * Both arrays are stored and returned as the same references, so a caller that changes an
     * array changes what the flight holds.
     */
    private FrequentFlyerCardType [] FrequentFlyerCards;
    private AirSegmentsTypeSeat [] Seats;
    private String flightID;
    private String number;
    private FlightServiceClassEnum serviceClass;
    /**
     * Kept as raw text; nothing here parses or checks its format.
     */
    private String duration;
    /**
     * Holds a shared constant such as CONFIRMED; compare with equals, which matches on the
     * underlying text.
     */
    private AirSegmentsTypeStatus status;
    private String confirmation;
    /**
     * Three-valued (false, maybe or true) rather than a boolean.
     */
    private AirSegmentsTypeTicketIssued ticketIssued;
    private String ticketNumber;

    public VendorType getAirline() {
        return this.airline;
    }

    public void setAirline(VendorType airline) {
        this.airline = airline;
    }

    public AirSegmentsTypeOperatedBy getOperatedBy() {
        return this.operatedBy;
    }

    public void setOperatedBy(AirSegmentsTypeOperatedBy operatedBy) {
        this.operatedBy = operatedBy;
    }

    public FlightEndPointType getDeparture() {
        return this.departure;
    }

    public void setDeparture(FlightEndPointType departure) {
        this.departure = departure;
    }

    public FlightEndPointType getArrival() {
        return this.arrival;
    }

    public void setArrival(FlightEndPointType arrival) {
        this.arrival = arrival;
    }

    public FrequentFlyerCardType[] getFrequentFlyerCards() {
        return this.FrequentFlyerCards;
    }

    public void setFrequentFlyerCards(FrequentFlyerCardType [] frequentFlyerCards) {
        this.FrequentFlyerCards = frequentFlyerCards;
    }

    public AirSegmentsTypeSeat[] getSeats() {
        return this.Seats;
    }

    public void setSeats(AirSegmentsTypeSeat [] seats) {
        this.Seats = seats;
    }

    public String getFlightID() {
        return this.flightID;
    }

    public void setFlightID(String flightID) {
        this.flightID = flightID;
    }

    public String getNumber() {
        return this.number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public FlightServiceClassEnum getServiceClass() {
        return this.serviceClass;
    }

    public void setServiceClass(FlightServiceClassEnum serviceClass) {
        this.serviceClass = serviceClass;
    }

    public String getDuration() {
        return this.duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public AirSegmentsTypeStatus getStatus() {
        return this.status;
    }

    public void setStatus(AirSegmentsTypeStatus status) {
        this.status = status;
    }

    public String getConfirmation() {
        return this.confirmation;
    }

    public void setConfirmation(String confirmation) {
        this.confirmation = confirmation;
    }

    public AirSegmentsTypeTicketIssued getTicketIssued() {
        return this.ticketIssued;
    }

    public void setTicketIssued(AirSegmentsTypeTicketIssued ticketIssued) {
        this.ticketIssued = ticketIssued;
    }

    public String getTicketNumber() {
        return this.ticketNumber;
    }

    public void setTicketNumber(String ticketNumber) {
        this.ticketNumber = ticketNumber;
    }

}
