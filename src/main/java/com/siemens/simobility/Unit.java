/*
 * Names the measurement units a value can carry, each paired with the text used in JSON and
 * returned by toString.
 */
package com.siemens.simobility;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum Unit {

    @SerializedName("meter")
    METER("meter"),
    @SerializedName("kilometer")
    KILOMETER("kilometer"),
    @SerializedName("minute")
    MINUTE("minute"),
    @SerializedName("second")
    SECOND("second"),
    @SerializedName("Euro")
    EURO("Euro"),
    @SerializedName("gram")
    GRAM("gram");
    private final String value;
    private static Map<String, Unit> constants = new HashMap<String, Unit>();

    static {
        for (Unit c: values()) {
            constants.put(c.value, c);
        }
    }

    private Unit(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    /**
     * Matching is case-sensitive against the stored text, so "Euro" returns EURO while "euro" or
     * "EURO" throws IllegalArgumentException; null also throws.
     */
    public static Unit fromValue(String value) {
        Unit constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
