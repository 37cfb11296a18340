package com.siemens.simobility;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Response wrapper for station timetables. It has the same shape as PublicTransport, but its
 * Resource type comes from a different package.
 */
public class PublicTransportTimetables {

    /**
     * An array containing an object describing the REST service provider
     * (Required)
     * 
     */
    @SerializedName("metaData")
    @Expose
    private List<MetaData> metaData = new ArrayList<MetaData>();
    /**
     * An array containing an objects containing the detailed information about the station timetable.
     * (Required)
     * 
     */
    @SerializedName("resources")
    @Expose
    private List<com.siemens.simobility.publictransportimetables.Resource> resources = new ArrayList<com.siemens.simobility.publictransportimetables.Resource>();

    /**
     * An array containing an object describing the REST service provider
     * (Required)
     * 
     */
    public List<MetaData> getMetaData() {
        // Empty by default. A JSON null or a setter call can make it null.
        return metaData;
    }

    /**
     * An array containing an object describing the REST service provider
     * (Required)
     * 
     */
    public void setMetaData(List<MetaData> metaData) {
        this.metaData = metaData;
    }

    /**
     * An array containing an objects containing the detailed information about the station timetable.
     * (Required)
     * 
     */
    public List<com.siemens.simobility.publictransportimetables.Resource> getResources() {
        // Fully qualified because another Resource class also exists in the codebase.
        return resources;
    }

    /**
     * An array containing an objects containing the detailed information about the station timetable.
     * (Required)
     * 
     */
    public void setResources(List<com.siemens.simobility.publictransportimetables.Resource> resources) {
        // Stores the caller's list itself, not a copy.
        this.resources = resources;
    }

}
