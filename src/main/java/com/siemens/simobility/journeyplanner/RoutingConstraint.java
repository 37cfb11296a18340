package com.siemens.simobility.journeyplanner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.siemens.simobility.TrafficType;
import com.siemens.simobility.ValueDefinition;

/**
 * Limits routing results to a range of one cost factor, applied to one traffic type.
 */
public class RoutingConstraint {

    /**
     * The type of the routing constraint. One of [distance, duration, price, emission].
     * (Required)
     * 
     */
    @SerializedName("routingConstraintType")
    @Expose
    private CostFactor routingConstraintType;
    /**
     * 
     * (Required)
     * 
     */
    @SerializedName("trafficType")
    @Expose
    private TrafficType trafficType;
    /**
     * The minimal value if type is duration the assotiate mass must be given in seconds computed in this service
     * 
     */
    @SerializedName("min")
    @Expose
    private ValueDefinition min;
    /**
     * The maximal value if type is duration the assotiate mass must be given in seconds computed in this service
     * 
     */
    @SerializedName("max")
    @Expose
    private ValueDefinition max;

    /**
     * The type of the routing constraint. One of [distance, duration, price, emission].
     * (Required)
     * 
     */
    public CostFactor getRoutingConstraintType() {
        // Any CostFactor value is allowed.
        return routingConstraintType;
    }

    /**
     * The type of the routing constraint. One of [distance, duration, price, emission].
     * (Required)
     * 
     */
    public void setRoutingConstraintType(CostFactor routingConstraintType) {
        this.routingConstraintType = routingConstraintType;
    }

    /**
     * 
     * (Required)
     * 
     */
    public TrafficType getTrafficType() {
        return trafficType;
    }

    /**
     * 
     * (Required)
     * 
     */
    public void setTrafficType(TrafficType trafficType) {
        this.trafficType = trafficType;
    }

    /**
     * The minimal value if type is duration the assotiate mass must be given in seconds computed in this service
     * 
     */
    public ValueDefinition getMin() {
        // Optional lower bound. Null leaves the range open below. min is not checked to be at most
        // max.
        return min;
    }

    /**
     * The minimal value if type is duration the assotiate mass must be given in seconds computed in this service
     * 
     */
    public void setMin(ValueDefinition min) {
        this.min = min;
    }

    /**
     * The maximal value if type is duration the assotiate mass must be given in seconds computed in this service
     * 
     */
    public ValueDefinition getMax() {
        // Optional upper bound. Null leaves the range open above.
        return max;
    }

    /**
     * The maximal value if type is duration the assotiate mass must be given in seconds computed in this service
     * 
     */
    public void setMax(ValueDefinition max) {
        this.max = max;
    }

}
