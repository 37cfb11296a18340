/*
 * Maps station kinds to the exact strings used on the wire. Gson reads and writes the
 * @SerializedName text, while fromValue and toString give the same text for code that converts by
 * hand.
 */
package com.siemens.simobility;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum StationType {

    @SerializedName("BusTramStation")
    BUS_TRAM_STATION("BusTramStation"),
    @SerializedName("MetroStation")
    METRO_STATION("MetroStation"),
    @SerializedName("CityTrainStation")
    CITY_TRAIN_STATION("CityTrainStation"),
    @SerializedName("TrainStation")
    TRAIN_STATION("TrainStation"),
    @SerializedName("BusStation")
    BUS_STATION("BusStation"),
    @SerializedName("TramStation")
    TRAM_STATION("TramStation"),
    @SerializedName("RegioTrain")
    REGIO_TRAIN("RegioTrain"),
    @SerializedName("PublicTransportStation")
    PUBLIC_TRANSPORT_STATION("PublicTransportStation"),
    @SerializedName("FerryStation")
    FERRY_STATION("FerryStation");
    private final String value;
    /**
     * Keyed by wire text, not by constant name, so fromValue("MetroStation") returns METRO_STATION
     * but fromValue("METRO_STATION") throws.
     */
    private static Map<String, StationType> constants = new HashMap<String, StationType>();

    static {
        for (StationType c: values()) {
            constants.put(c.value, c);
        }
    }

    private StationType(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    public static StationType fromValue(String value) {
        StationType constant = constants.get(value);
        // The lookup is exact and case-sensitive, so an unknown or null input finds no entry and
        // ends in an IllegalArgumentException that carries the input as its message.
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
