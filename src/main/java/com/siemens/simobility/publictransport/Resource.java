/*
 * Adds a modification flag to the shared resource model, read and written by Gson as the "modFlag"
 * JSON member. The nested enum turns each JSON string into one constant and back.
 */
package com.siemens.simobility.publictransport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class Resource extends com.siemens.simobility.Resource {

    @SerializedName("modFlag")
    @Expose
    private ModFlag modFlag;

    /**
     * 
     * @return
     *     The modFlag
     */
    public ModFlag getModFlag() {
        return modFlag;
    }

    /**
     * 
     * @param modFlag
     *     The modFlag
     */
    public void setModFlag(ModFlag modFlag) {
        this.modFlag = modFlag;
    }


    public static enum ModFlag {
        @SerializedName("New")
        NEW("New"),
        @SerializedName("Modified")
        MODIFIED("Modified"),
        @SerializedName("Relocated")
        RELOCATED("Relocated"),
        @SerializedName("Deleted")
        DELETED("Deleted");
        private final String value;
        /**
         * Built once from values() and keyed by each constant's string.
         */
        private static Map<String, Resource.ModFlag> constants = new HashMap<String, Resource.ModFlag>();

        static {
            Resource.ModFlag[] flags = values();
            int count = flags.length;

            for(int i = 0; i < count; ++i) {
                Resource.ModFlag c = flags[i];
                constants.put(c.value, c);
            }

        }

        private ModFlag(String value) {
            this.value = value;
        }

        public String toString() {
            return this.value;
        }

        /**
         * Exact, case-sensitive lookup: "Relocated" gives RELOCATED, while "relocated" or null
         * finds no entry and throws IllegalArgumentException carrying that input.
         */
        public static Resource.ModFlag fromValue(String value) {
            Resource.ModFlag constant = constants.get(value);
            if(constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }
    }
}
