package com.siemens.simobility.journeyplanner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.siemens.simobility.TrafficType;

import geojson.geometry.Point;

/**
 * A vehicle the traveler already owns, offered to the planner as a travel option.
 */
public class OwnVehicle {

    /**
     * 
     * (Required)
     * 
     */
    @SerializedName("trafficType")
    @Expose
    private TrafficType trafficType;
    /**
     * Is parking for this car necessary
     * (Required)
     * 
     */
    @SerializedName("useParking")
    @Expose
    private Boolean useParking;
    /**
     * Is usage of park an ride infrastructure recommended
     * 
     */
    @SerializedName("useParkAndRide")
    @Expose
    private Boolean useParkAndRide;
    /**
     * The current location of the car as geojson formatted WGS84 points
     * (Required)
     * 
     */
    @SerializedName("location")
    @Expose
    private Point location;

    /**
     * 
     * (Required)
     * 
     */
    public TrafficType getTrafficType() {
        // Any TrafficType is accepted here. Nothing limits it to the Own* values.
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
     * Is parking for this car necessary
     * (Required)
     * 
     */
    public Boolean getUseParking() {
        // Boxed Boolean: null means not given, even though the field is required.
        return useParking;
    }

    /**
     * Is parking for this car necessary
     * (Required)
     * 
     */
    public void setUseParking(Boolean useParking) {
        this.useParking = useParking;
    }

    /**
     * Is usage of park an ride infrastructure recommended
     * 
     */
    public Boolean getUseParkAndRide() {
        // Optional. Null is distinct from false.
        return useParkAndRide;
    }

    /**
     * Is usage of park an ride infrastructure recommended
     * 
     */
    public void setUseParkAndRide(Boolean useParkAndRide) {
        this.useParkAndRide = useParkAndRide;
    }

    /**
     * The current location of the car as geojson formatted WGS84 points
     * (Required)
     * 
     */
    public Point getLocation() {
        // A GeoJSON Point in WGS84. Coordinate order follows the geojson library in use.
        return location;
    }

    /**
     * The current location of the car as geojson formatted WGS84 points
     * (Required)
     * 
     */
    public void setLocation(Point location) {
        this.location = location;
    }

}
