package com.siemens.simobility;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Response wrapper for stations. Both fields are JSON arrays, even though metaData normally
 * describes a single provider.
 */
public class PublicTransport {

    /**
     * An array containing an object describing the REST service provider and.
     * (Required)
     * 
     */
    @SerializedName("metaData")
    @Expose
    private List<MetaData> metaData = new ArrayList<MetaData>();
    /**
     * An array containing an objects containing the information about the station.
     * (Required)
     * 
     */
    @SerializedName("resources")
    @Expose
    private List<com.siemens.simobility.publictransport.Resource> resources = new ArrayList<com.siemens.simobility.publictransport.Resource>();

    /**
     * An array containing an object describing the REST service provider and.
     * (Required)
     * 
     */
    public List<MetaData> getMetaData() {
        // Empty by default. Index 0 only exists once the list has been filled.
        return metaData;
    }

    /**
     * An array containing an object describing the REST service provider and.
     * (Required)
     * 
     */
    public void setMetaData(List<MetaData> metaData) {
        this.metaData = metaData;
    }

    /**
     * An array containing an objects containing the information about the station.
     * (Required)
     * 
     */
    public List<com.siemens.simobility.publictransport.Resource> getResources() {
        // Uses the Resource type from the publictransport package. It is a different class from
        // the one in PublicTransportTimetables.
        return resources;
    }

    /**
     * An array containing an objects containing the information about the station.
     * (Required)
     * 
     */
    public void setResources(List<com.siemens.simobility.publictransport.Resource> resources) {
        // Stores the caller's list itself, not a copy.
        this.resources = resources;
    }

}
