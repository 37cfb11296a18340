/*
 * Describes a rental car to the XML layer through plain serializable fields. Two attributes are
 * each held twice: air conditioning as its raw string and as a boolean, and transmission as its
 * raw string and as a CarSegmentTypeType value. The setters do not link the members of a pair, so
 * whoever fills the object must keep each pair in step.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

/**
 * Description of a rental car; the air-conditioning flag is a plain boolean.
 */
public class CarSegmentTypeCarDescription implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;
    private String airConditionedEtcString;
    /**
     * This is a primitive, so it reads false when never set. It cannot tell an unknown value from
     * a car with no air conditioning.
     */
    private boolean airConditionedEtcIsAC;
    private String category;
    private String type;
    private String transmissionString;
    private CarSegmentTypeType transmissionType;
    private String model;

    public String getCode() {
        return code;
    }

    public void setCode(String value) {
        code = value;
    }

    public String getAirConditionedEtcString() {
        return airConditionedEtcString;
    }

    public void setAirConditionedEtcString(String value) {
        airConditionedEtcString = value;
    }

    /**
     * The getter uses the boolean "is" prefix, so bean tools see the property as
     * airConditionedEtcIsAC.
     */
    public boolean isAirConditionedEtcIsAC() {
        return airConditionedEtcIsAC;
    }

    public void setAirConditionedEtcIsAC(boolean value) {
        airConditionedEtcIsAC = value;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String value) {
        category = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        type = value;
    }

    public String getTransmissionString() {
        return transmissionString;
    }

    public void setTransmissionString(String value) {
        transmissionString = value;
    }

    public CarSegmentTypeType getTransmissionType() {
        return transmissionType;
    }

    public void setTransmissionType(CarSegmentTypeType value) {
        transmissionType = value;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String value) {
        model = value;
    }

}
