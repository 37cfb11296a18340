/*
 * Names the four measures that a cost function weights and a routing constraint limits, with the
 * JSON text for each.
 */
package com.siemens.simobility.journeyplanner;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum CostFactor {

    @SerializedName("Distance")
    DISTANCE("Distance"),
    @SerializedName("Duration")
    DURATION("Duration"),
    @SerializedName("Price")
    PRICE("Price"),
    @SerializedName("Emission")
    EMISSION("Emission");
    private final String value;
    private static Map<String, CostFactor> constants = new HashMap<String, CostFactor>();

    static {
        for (CostFactor c: values()) {
            constants.put(c.value, c);
        }
    }

    private CostFactor(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    /**
     * Expects the capitalised wire text such as "Price"; a lowercase "price", the constant name
     * "PRICE" or null finds no map entry and throws IllegalArgumentException.
     */
    public static CostFactor fromValue(String value) {
        CostFactor constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
