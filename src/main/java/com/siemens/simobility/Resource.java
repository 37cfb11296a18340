/*
 * Gson model of the station fields that the stations and timetable replies share; the timetable
 * Resource extends it with its departures. It has only getters, so values arrive by Gson setting
 * the fields. @Expose keeps them when Gson is built to skip unannotated fields.
 */
package com.siemens.simobility;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import geojson.geometry.Point;

import java.util.List;

/**
 * Common part of a station resource in the stations and timetable replies.
 */
public class Resource {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("stationType")
    @Expose
    private StationType stationType;
    @SerializedName("stationTypes")
    @Expose
    private List<StationType> stationTypes;
    /**
     * GeoJSON point: coordinates are [longitude, latitude].
     */
    @SerializedName("location")
    @Expose
    private Point location;

    public Integer getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public StationType getStationType() {
        return stationType;
    }

    public List<StationType> getStationTypes() {
        return stationTypes;
    }

    public Point getLocation() {
        return location;
    }
}
