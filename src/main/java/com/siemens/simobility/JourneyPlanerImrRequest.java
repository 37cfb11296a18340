package com.siemens.simobility;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.siemens.simobility.journeyplanner.CostFunction;
import com.siemens.simobility.journeyplanner.LocationPoint;
import com.siemens.simobility.journeyplanner.OwnVehicle;
import com.siemens.simobility.journeyplanner.RoutingConstraint;

import geojson.geometry.Point;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class JourneyPlanerImrRequest {

    /**
     * The origin of the trip. Null not allowed.
     * (Required)
     * 
     */
    @SerializedName("origin")
    @Expose
    private LocationPoint origin;
    /**
     * The destination of the trip. Null not allowed.
     * (Required)
     * 
     */
    @SerializedName("destination")
    @Expose
    private LocationPoint destination;
    /**
     * The start time or the arrival time of the trip. Null is not allowed
     * (Required)
     * 
     */
    @SerializedName("time")
    @Expose
    private Date time;
    /**
     * True if this is the starttime of the trip. False indicates the arrivaltime
     * (Required)
     * 
     */
    @SerializedName("departureTime")
    @Expose
    private Boolean departureTime;
    /**
     * A list of intermediate points that the trip must pass through. Can be null, for nearly 
     * the same functionality usually viapoints will be used.
     * 
     */
    @SerializedName("viaPoints")
    @Expose
    private List<Point> viaPoints = new ArrayList<Point>();
    /**
     * The preferences how the best route are filtered via this cost functions.
     * 
     */
    @SerializedName("costFunctions")
    @Expose
    private List<CostFunction> costFunctions = new ArrayList<CostFunction>();
    /**
     * If not null the user preferences will taking into account.
     * In the moment only the percentage of public transports is interesting   
     * 
     */
    @SerializedName("userId")
    @Expose
    private String userId;
    /**
     * A single TrafficType, not a list as the plural name suggests. Null when not set; Gson leaves
     * a null field out of the JSON by default.
     */
    @SerializedName("trafficTypes")
    @Expose
    private TrafficType trafficTypes;
    /**
     * A list of additional routing constraints.  The results are filtered by this constraints.
     * If the result set is empty the constraints must be weakened.
     * 
     */
    @SerializedName("routingConstraints")
    @Expose
    private List<RoutingConstraint> routingConstraints = new ArrayList<RoutingConstraint>();
    /**
     * If not null contains a list of the own vehicles of the traveler like cars, Bikes or P+R.
     * 
     */
    @SerializedName("ownVehicles")
    @Expose
    private List<OwnVehicle> ownVehicles = new ArrayList<OwnVehicle>();
    /**
     * What is the maximum number of trip proposals in the planning response
     * 
     */
    @SerializedName("maxRoutingResponses")
    @Expose
    private Integer maxRoutingResponses;
    /**
     * Number of the travelers.
     * 
     */
    @SerializedName("numOfTravelers")
    @Expose
    private Integer numOfTravelers;
    /**
     * Recommanded commitment of the vehicle is adjusted related to the number of luggages
     * 
     */
    @SerializedName("numOfLuggage")
    @Expose
    private Integer numOfLuggage;
    /**
     * Should the traffic situation on the route taken into account
     * 
     */
    @SerializedName("useTrafficSituation")
    @Expose
    private Boolean useTrafficSituation;

    /**
     * The origin of the trip. Null not allowed.
     * (Required)
     * 
     */
    public LocationPoint getOrigin() {
        // Null until set or deserialized, despite the "Null not allowed" contract. Callers have to
        // validate it before sending.
        return origin;
    }

    /**
     * The origin of the trip. Null not allowed.
     * (Required)
     * 
     */
    public void setOrigin(LocationPoint origin) {
        this.origin = origin;
    }

    /**
     * The destination of the trip. Null not allowed.
     * (Required)
     * 
     */
    public LocationPoint getDestination() {
        return destination;
    }

    /**
     * The destination of the trip. Null not allowed.
     * (Required)
     * 
     */
    public void setDestination(LocationPoint destination) {
        this.destination = destination;
    }

    /**
     * The start time or the arrival time of the trip. Null is not allowed
     * (Required)
     * 
     */
    public Date getTime() {
        return time;
    }

    /**
     * The start time or the arrival time of the trip. Null is not allowed
     * (Required)
     * 
     */
    public void setTime(Date time) {
        this.time = time;
    }

    /**
     * True if this is the starttime of the trip. False indicates the arrivaltime
     * (Required)
     * 
     */
    public Boolean getDepartureTime() {
        // Boxed Boolean, so there are three states: true, false, and null for "not given".
        // Unboxing a null into a boolean throws a NullPointerException.
        return departureTime;
    }

    /**
     * True if this is the starttime of the trip. False indicates the arrivaltime
     * (Required)
     * 
     */
    public void setDepartureTime(Boolean departureTime) {
        this.departureTime = departureTime;
    }

    /**
     * A list of intermediate points that the trip must pass through. Can be null, for nearly 
     * the same functionality usually viapoints will be used.
     * 
     */
    public List<Point> getViaPoints() {
        // Starts as an empty list rather than null, so a fresh request can be appended to
        // directly. A JSON null or a setter call can still make it null.
        return viaPoints;
    }

    /**
     * A list of intermediate points that the trip must pass through. Can be null, for nearly 
     * the same functionality usually viapoints will be used.
     * 
     */
    public void setViaPoints(List<Point> viaPoints) {
        // Stores the caller's list itself. Later changes to that list show up in this request.
        this.viaPoints = viaPoints;
    }

    /**
     * The preferences how the best route are filtered via this cost functions.
     * 
     */
    public List<CostFunction> getCostFunctions() {
        return costFunctions;
    }

    /**
     * The preferences how the best route are filtered via this cost functions.
     * 
     */
    public void setCostFunctions(List<CostFunction> costFunctions) {
        // Stores the caller's list itself. Percentages across entries are not checked to add up to
        // any total.
        this.costFunctions = costFunctions;
    }

    /**
     * If not null the user preferences will taking into account.
     * In the moment only the percentage of public transports is interesting   
     * 
     */
    public String getUserId() {
        return userId;
    }

    /**
     * If not null the user preferences will taking into account.
     * In the moment only the percentage of public transports is interesting   
     * 
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public TrafficType getTrafficTypes() {
        return trafficTypes;
    }

    /**
     * Replaces the single traffic type outright. Passing null clears it.
     */
    public void setTrafficTypes(TrafficType trafficTypes) {
        this.trafficTypes = trafficTypes;
    }

    /**
     * A list of additional routing constraints.  The results are filtered by this constraints.
     * If the result set is empty the constraints must be weakened.
     * 
     */
    public List<RoutingConstraint> getRoutingConstraints() {
        return routingConstraints;
    }

    /**
     * A list of additional routing constraints.  The results are filtered by this constraints.
     * If the result set is empty the constraints must be weakened.
     * 
     */
    public void setRoutingConstraints(List<RoutingConstraint> routingConstraints) {
        // Stores the caller's list itself. Constraints are sent as given; no weakening happens
        // here when results come back empty.
        this.routingConstraints = routingConstraints;
    }

    /**
     * If not null contains a list of the own vehicles of the traveler like cars, Bikes or P+R.
     * 
     */
    public List<OwnVehicle> getOwnVehicles() {
        return ownVehicles;
    }

    /**
     * If not null contains a list of the own vehicles of the traveler like cars, Bikes or P+R.
     * 
     */
    public void setOwnVehicles(List<OwnVehicle> ownVehicles) {
        // Stores the caller's list itself. Each OwnVehicle keeps its own required fields, which
        // are not checked here.
        this.ownVehicles = ownVehicles;
    }

    /**
     * What is the maximum number of trip proposals in the planning response
     * 
     */
    public Integer getMaxRoutingResponses() {
        // Boxed Integer: null means no limit was given. Zero and negative values are not rejected.
        return maxRoutingResponses;
    }

    /**
     * What is the maximum number of trip proposals in the planning response
     * 
     */
    public void setMaxRoutingResponses(Integer maxRoutingResponses) {
        this.maxRoutingResponses = maxRoutingResponses;
    }

    /**
     * Number of the travelers.
     * 
     */
    public Integer getNumOfTravelers() {
        // Boxed Integer: null means not given. No range check is done.
        return numOfTravelers;
    }

    /**
     * Number of the travelers.
     * 
     */
    public void setNumOfTravelers(Integer numOfTravelers) {
        this.numOfTravelers = numOfTravelers;
    }

    /**
     * Recommanded commitment of the vehicle is adjusted related to the number of luggages
     * 
     */
    public Integer getNumOfLuggage() {
        return numOfLuggage;
    }

    /**
     * Recommanded commitment of the vehicle is adjusted related to the number of luggages
     * 
     */
    public void setNumOfLuggage(Integer numOfLuggage) {
        this.numOfLuggage = numOfLuggage;
    }

    /**
     * Should the traffic situation on the route taken into account
     * 
     */
    public Boolean getUseTrafficSituation() {
        // Boxed Boolean: null means not given, which is distinct from false.
        return useTrafficSituation;
    }

    /**
     * Should the traffic situation on the route taken into account
     * 
     */
    public void setUseTrafficSituation(Boolean useTrafficSituation) {
        this.useTrafficSituation = useTrafficSituation;
    }

}
