package com.siemens.simobility.journeyplanner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.siemens.simobility.ValueDefinition;

/**
 * Emission values that apply over the stated distance.
 */
public class Emission {

    /**
     * The distance for which the emission below are valid
     * (Required)
     * 
     */
    @SerializedName("distance")
    @Expose
    private ValueDefinition distance;
    /**
     * Arithmetic mean of the particles (gramm per minute). If null no mass of particles known
     * 
     */
    @SerializedName("mass")
    @Expose
    private ValueDefinition mass;

    /**
     * Arithmetic mean of the particles (gramm per minute). If null no mass of particles known
     * 
     */
    public ValueDefinition getMass() {
        // Optional. Null means the particle mass is unknown, which is distinct from a zero value.
        return mass;
    }

    /**
     * Arithmetic mean of the particles (gramm per minute). If null no mass of particles known
     * 
     */
    public void setMass(ValueDefinition mass) {
        this.mass = mass;
    }

    /**
     * The distance for which the emission below are valid
     * (Required)
     * 
     */
    public ValueDefinition getDistance() {
        // Required by contract. It gives the reference distance for mass, but nothing links the
        // two in code.
        return distance;
    }

    /**
     * The distance for which the emission below are valid
     * (Required)
     * 
     */
    public void setDistance(ValueDefinition distance) {
        this.distance = distance;
    }

}
