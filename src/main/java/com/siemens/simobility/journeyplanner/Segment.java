package com.siemens.simobility.journeyplanner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.siemens.simobility.TrafficType;

import java.util.ArrayList;
import java.util.List;

/**
 * One leg of a trip, using one traffic type between two location points.
 */
public class Segment {

    /**
     * The namespace of segmentId is the localize mobility web service. CAUTION! this id are not
     * portable between services! in addition the id are given with nearest time horizon, so after changes on the infrastructure normally it must computed again.
     * 
     */
    @SerializedName("segmentId")
    @Expose
    private String segmentId;
    /**
     * Some metadata for translating or a url to computing this segment again with the same id
     * 
     */
    @SerializedName("description")
    @Expose
    private String description;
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
     * 
     * (Required)
     * 
     */
    @SerializedName("trafficType")
    @Expose
    private TrafficType trafficType;
    /**
     * In the public transport world the line refers to connect exactly two waypoints. In most cases the line is the only identification of the used transport. A leg may contain exactly one line but a Line may cover several legs.
     * 
     */
    @SerializedName("line")
    @Expose
    private String line;
    /**
     * The cost factor of the segment
     * 
     */
    @SerializedName("cost")
    @Expose
    private Costs cost;
    /**
     * 
     * (Required)
     * 
     */
    @SerializedName("wayPoints")
    @Expose
    private WayPoints wayPoints;
    /**
     * If the transportation of the segment are public transport or parking all known guiding
     * 
     */
    @SerializedName("guidingPoints")
    @Expose
    private List<GuidingPoint> guidingPoints = new ArrayList<GuidingPoint>();

    /**
     * The namespace of segmentId is the localize mobility web service. CAUTION! this id are not
     * portable between services! in addition the id are given with nearest time horizon, so after changes on the infrastructure normally it must computed again.
     * 
     */
    public String getSegmentId() {
        // Valid only within the service that issued it, and possibly only for a limited time. Do
        // not store it long term or share it across services.
        return segmentId;
    }

    /**
     * The namespace of segmentId is the localize mobility web service. CAUTION! this id are not
     * portable between services! in addition the id are given with nearest time horizon, so after changes on the infrastructure normally it must computed again.
     * 
     */
    public void setSegmentId(String segmentId) {
        this.segmentId = segmentId;
    }

    /**
     * Some metadata for translating or a url to computing this segment again with the same id
     * 
     */
    public String getDescription() {
        return description;
    }

    /**
     * Some metadata for translating or a url to computing this segment again with the same id
     * 
     */
    public void setDescription(String description) {
        this.description = description;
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
     * In the public transport world the line refers to connect exactly two waypoints. In most cases the line is the only identification of the used transport. A leg may contain exactly one line but a Line may cover several legs.
     * 
     */
    public String getLine() {
        // Null for legs without a named line, such as walking.
        return line;
    }

    /**
     * In the public transport world the line refers to connect exactly two waypoints. In most cases the line is the only identification of the used transport. A leg may contain exactly one line but a Line may cover several legs.
     * 
     */
    public void setLine(String line) {
        this.line = line;
    }

    /**
     * The cost factor of the segment
     * 
     */
    public Costs getCost() {
        // Optional. Null means no costs were reported for this segment.
        return cost;
    }

    /**
     * The cost factor of the segment
     * 
     */
    public void setCost(Costs cost) {
        this.cost = cost;
    }

    /**
     * 
     * (Required)
     * 
     */
    public WayPoints getWayPoints() {
        return wayPoints;
    }

    /**
     * 
     * (Required)
     * 
     */
    public void setWayPoints(WayPoints wayPoints) {
        this.wayPoints = wayPoints;
    }

    /**
     * If the transportation of the segment are public transport or parking all known guiding
     * 
     */
    public List<GuidingPoint> getGuidingPoints() {
        // Empty list by default. A JSON null or a setter call can make it null.
        return guidingPoints;
    }

    /**
     * If the transportation of the segment are public transport or parking all known guiding
     * 
     */
    public void setGuidingPoints(List<GuidingPoint> guidingPoints) {
        // Stores the caller's list itself, not a copy.
        this.guidingPoints = guidingPoints;
    }

}
