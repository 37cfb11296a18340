package com.siemens.simobility.journeyplanner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.siemens.simobility.ValueDefinition;

/**
 * Cost figures for a segment or a whole trip. Each value carries its own unit through
 * ValueDefinition.
 */
public class Costs {

    /**
     * The distance of the segment
     * (Required)
     * 
     */
    @SerializedName("distance")
    @Expose
    private ValueDefinition distance;
    /**
     * The estimated time to pass the trip.
     * (Required)
     * 
     */
    @SerializedName("duration")
    @Expose
    private ValueDefinition duration;
    /**
     * Describes the price of the assoziate segment.
     * 
     */
    @SerializedName("price")
    @Expose
    private ValueDefinition price;
    /**
     * The factor describes the emission of the segment.
     * 
     */
    @SerializedName("emission")
    @Expose
    private Emission emission;
    /**
     * If the best ticket for this trip are yet known the associate price are here.
     * 
     */
    @SerializedName("ticketPrice")
    @Expose
    private TicketPrice ticketPrice;

    /**
     * The distance of the segment
     * (Required)
     * 
     */
    public ValueDefinition getDistance() {
        // Required by contract, but not checked. Null until set or deserialized.
        return distance;
    }

    /**
     * The distance of the segment
     * (Required)
     * 
     */
    public void setDistance(ValueDefinition distance) {
        this.distance = distance;
    }

    /**
     * The estimated time to pass the trip.
     * (Required)
     * 
     */
    public ValueDefinition getDuration() {
        return duration;
    }

    /**
     * The estimated time to pass the trip.
     * (Required)
     * 
     */
    public void setDuration(ValueDefinition duration) {
        this.duration = duration;
    }

    /**
     * Describes the price of the assoziate segment.
     * 
     */
    public ValueDefinition getPrice() {
        // Optional. Null means the price is unknown, not that it is free.
        return price;
    }

    /**
     * Describes the price of the assoziate segment.
     * 
     */
    public void setPrice(ValueDefinition price) {
        this.price = price;
    }

    /**
     * The factor describes the emission of the segment.
     * 
     */
    public Emission getEmission() {
        // Optional. Null means no emission data was provided.
        return emission;
    }

    /**
     * The factor describes the emission of the segment.
     * 
     */
    public void setEmission(Emission emission) {
        this.emission = emission;
    }

    /**
     * If the best ticket for this trip are yet known the associate price are here.
     * 
     */
    public TicketPrice getTicketPrice() {
        // Optional. Null until a concrete ticket is known.
        return ticketPrice;
    }

    /**
     * If the best ticket for this trip are yet known the associate price are here.
     * 
     */
    public void setTicketPrice(TicketPrice ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

}
