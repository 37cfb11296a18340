package com.siemens.simobility.journeyplanner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.siemens.simobility.TrafficType;

import java.util.ArrayList;
import java.util.List;

/**
 * A consecutive list of segments. Each segment is unique identified on server side with the attribute segmentId. Its not expected from the client that the segment id can use for any further analyze. the valid time span of the route is depic throught the valid time span of the segment ids.
 * 
 */
public class TripProposal {

    /**
     * Describes the cost factor of the full trip.
     * 
     */
    @SerializedName("costs")
    @Expose
    private Costs costs;
    /**
     * A human readably description of the trip
     * 
     */
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Url to access the described trip modalitition
     * 
     */
    @SerializedName("url")
    @Expose
    private String url;
    /**
     * 
     * (Required)
     * 
     */
    @SerializedName("origin")
    @Expose
    private LocationPoint origin;
    /**
     * 
     * (Required)
     * 
     */
    @SerializedName("destination")
    @Expose
    private LocationPoint destination;
    /**
     * The type of the used traffic modalities
     * 
     */
    @SerializedName("trafficTypes")
    @Expose
    private List<TrafficType> trafficTypes = new ArrayList<TrafficType>();

    /**
     * Url to access the described trip modalitition
     * 
     */
    public String getUrl() {
        // A plain String, not a URI, so malformed values are not rejected during deserialization.
        return url;
    }

    /**
     * Url to access the described trip modalitition
     * 
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 
     * (Required)
     * 
     */
    public LocationPoint getOrigin() {
        return origin;
    }

    /**
     * 
     * (Required)
     * 
     */
    public void setOrigin(LocationPoint origin) {
        this.origin = origin;
    }

    /**
     * 
     * (Required)
     * 
     */
    public LocationPoint getDestination() {
        return destination;
    }

    /**
     * 
     * (Required)
     * 
     */
    public void setDestination(LocationPoint destination) {
        this.destination = destination;
    }

    /**
     * The type of the used traffic modalities
     * 
     */
    public List<TrafficType> getTrafficTypes() {
        // Empty list by default. It lists the modes used by the trip and may contain duplicates,
        // since it is a List and not a Set.
        return trafficTypes;
    }

    /**
     * The type of the used traffic modalities
     * 
     */
    public void setTrafficTypes(List<TrafficType> trafficTypes) {
        // Stores the caller's list itself, not a copy.
        this.trafficTypes = trafficTypes;
    }

    /**
     * A human readably description of the trip
     * 
     */
    public String getDescription() {
        return description;
    }

    /**
     * A human readably description of the trip
     * 
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Describes the cost factor of the full trip.
     * 
     */
    public Costs getCosts() {
        // Costs for the whole trip. Nothing here checks that they match the sum of the segment
        // costs.
        return costs;
    }

    /**
     * Describes the cost factor of the full trip.
     * 
     */
    public void setCosts(Costs costs) {
        this.costs = costs;
    }

}
