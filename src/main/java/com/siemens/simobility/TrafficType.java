/*
 * Lists the transport modes that requests, own vehicles, routing constraints, segments and trip
 * proposals name, each tied to its wire string. Gson uses the @SerializedName text, and fromValue
 * and toString convert the same text in code.
 */
package com.siemens.simobility;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum TrafficType {

    @SerializedName("Bike")
    BIKE("Bike"),
    @SerializedName("BikeSharing")
    BIKE_SHARING("BikeSharing"),
    @SerializedName("OwnBike")
    OWN_BIKE("OwnBike"),
    @SerializedName("Bus")
    BUS("Bus"),
    @SerializedName("Car")
    CAR("Car"),
    @SerializedName("CarSharing")
    CAR_SHARING("CarSharing"),
    @SerializedName("OwnCar")
    OWN_CAR("OwnCar"),
    @SerializedName("CityTrain")
    CITY_TRAIN("CityTrain"),
    @SerializedName("Ferry")
    FERRY("Ferry"),
    @SerializedName("Metro")
    METRO("Metro"),
    @SerializedName("RegioTrain")
    REGIO_TRAIN("RegioTrain"),
    @SerializedName("Unknown")
    UNKNOWN("Unknown"),
    @SerializedName("Train")
    TRAIN("Train"),
    @SerializedName("Tram")
    TRAM("Tram"),
    @SerializedName("Walk")
    WALK("Walk"),
    @SerializedName("UBahn")
    U_BAHN("UBahn");
    private final String value;
    /**
     * Filled once by the static block below, after every constant exists; each wire string is
     * distinct, so no entry overwrites another.
     */
    private static Map<String, TrafficType> constants = new HashMap<String, TrafficType>();

    static {
        for (TrafficType c: values()) {
            constants.put(c.value, c);
        }
    }

    private TrafficType(String value) {
        this.value = value;
    }

    /**
     * Returns the wire text, for example "UBahn" for U_BAHN, not the constant name.
     */
    public String toString() {
        return this.value;
    }

    public static TrafficType fromValue(String value) {
        TrafficType constant = constants.get(value);
        // UNKNOWN is an ordinary constant, not a fallback: only the exact string "Unknown" reaches
        // it, and any other unmatched text throws.
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
