package com.siemens.simobility.journeyplanner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Ticket identifiers added on top of the fields inherited from TicketPriceParent. Gson also
 * serializes fields of the superclass.
 */
public class TicketPrice
    extends TicketPriceParent
{

    /**
     * Id of the ticket operator
     * (Required)
     * 
     */
    @SerializedName("operatorId")
    @Expose
    private String operatorId;
    /**
     * Id of the ticket price
     * (Required)
     * 
     */
    @SerializedName("ticketId")
    @Expose
    private String ticketId;
    /**
     * Level of tariff
     * (Required)
     * 
     */
    @SerializedName("tariffLevel")
    @Expose
    private String tariffLevel;
    /**
     * Starting zone for the ticket price
     * (Required)
     * 
     */
    @SerializedName("departureZone")
    @Expose
    private String departureZone;

    /**
     * Id of the ticket operator
     * (Required)
     * 
     */
    public String getOperatorId() {
        // Required by contract, but not checked here.
        return operatorId;
    }

    /**
     * Id of the ticket operator
     * (Required)
     * 
     */
    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    /**
     * Id of the ticket price
     * (Required)
     * 
     */
    public String getTicketId() {
        return ticketId;
    }

    /**
     * Id of the ticket price
     * (Required)
     * 
     */
    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    /**
     * Level of tariff
     * (Required)
     * 
     */
    public String getTariffLevel() {
        // Kept as free text, not an enum or number, so any tariff label passes through unchanged.
        return tariffLevel;
    }

    /**
     * Level of tariff
     * (Required)
     * 
     */
    public void setTariffLevel(String tariffLevel) {
        this.tariffLevel = tariffLevel;
    }

    /**
     * Starting zone for the ticket price
     * (Required)
     * 
     */
    public String getDepartureZone() {
        // A zone identifier kept as a String. It is not validated here.
        return departureZone;
    }

    /**
     * Starting zone for the ticket price
     * (Required)
     * 
     */
    public void setDepartureZone(String departureZone) {
        this.departureZone = departureZone;
    }

}
