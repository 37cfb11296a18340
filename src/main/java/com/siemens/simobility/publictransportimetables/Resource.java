package com.siemens.simobility.publictransportimetables;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A station with its departures, as the timetable reply carries it.
 */
public class Resource extends com.siemens.simobility.Resource {

    /**
     * Starts empty, so a station without "departures" gives an empty list. An explicit JSON null
     * still sets null.
     */
    @SerializedName("departures")
    @Expose
    private List<Departure> departures = new ArrayList<Departure>();

    public List<Departure> getDepartures() {
        return departures;
    }
}
