/*
 * Holds one timetable arrival as a plain bean that Gson fills from, or writes to, JSON members of
 * the same names. It has no logic beyond storing each value.
 */
package com.siemens.simobility.publictransportimetables;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.siemens.simobility.TrafficType;

import java.util.Date;

public class Arrival {

    @SerializedName("trafficType")
    @Expose
    private TrafficType trafficType;
    /**
     * Two separate Date fields; how JSON text becomes a Date is set by the Gson instance that
     * parses it, not here.
     */
    @SerializedName("aimedTime")
    @Expose
    private Date aimedTime;
    @SerializedName("line")
    @Expose
    private String line;
    @SerializedName("expectedTime")
    @Expose
    private Date expectedTime;
    @SerializedName("direction")
    @Expose
    private String direction;

    /**
     * Public no-argument constructor lets Gson create the object before setting fields; every
     * field stays null until set.
     */
    public Arrival() {
    }

    /**
     * 
     * @return
     *     The direction
     */
    public String getDirection() {
        return direction;
    }

    /**
     * 
     * @param direction
     *     The direction
     */
    public void setDirection(String direction) {
        this.direction = direction;
    }

    /**
     * 
     * @return
     *     The line
     */
    public String getLine() {
        return line;
    }

    /**
     * 
     * @param line
     *     The line
     */
    public void setLine(String line) {
        this.line = line;
    }

    /**
     * 
     * @return
     *     The trafficType
     */
    public TrafficType getTrafficType() {
        return trafficType;
    }

    /**
     * 
     * @param trafficType
     *     The traffic type
     */
    public void setTrafficType(TrafficType trafficType) {
        this.trafficType = trafficType;
    }

    public Date getAimedTime() {
        return aimedTime;
    }

    /**
     * Stores the caller's Date object itself, so later changes to it also change this arrival; the
     * getter likewise hands out the stored object.
     */
    public void setAimedTime(Date aimedTime) {
        this.aimedTime = aimedTime;
    }

    public Date getExpectedTime() {
        return expectedTime;
    }

    public void setExpectedTime(Date expectedTime) {
        this.expectedTime = expectedTime;
    }
}
