package com.siemens.simobility.journeyplanner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One weighted entry of a request's cost preferences. For example, Duration 60 plus Price 40 gives
 * a 60/40 weighting.
 */
public class CostFunction {

    /**
     * 
     * (Required)
     * 
     */
    @SerializedName("costType")
    @Expose
    private CostFactor costType;
    /**
     * How important is the costFactor relative to the other factors. In short 43 (=43%)
     * (Required)
     * 
     */
    @SerializedName("percentage")
    @Expose
    private Integer percentage;

    /**
     * 
     * (Required)
     * 
     */
    public CostFactor getCostType() {
        return costType;
    }

    /**
     * 
     * (Required)
     * 
     */
    public void setCostType(CostFactor costType) {
        this.costType = costType;
    }

    /**
     * How important is the costFactor relative to the other factors. In short 43 (=43%)
     * (Required)
     * 
     */
    public Integer getPercentage() {
        // Whole percent as a boxed Integer. The range 0 to 100 is not enforced, and null means
        // unset.
        return percentage;
    }

    /**
     * How important is the costFactor relative to the other factors. In short 43 (=43%)
     * (Required)
     * 
     */
    public void setPercentage(Integer percentage) {
        this.percentage = percentage;
    }

}
