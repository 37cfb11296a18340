/*
 * Holds one field as a serializable bean: ids for the field and a traveler, a name, a string value
 * and a boolean value, with getters and setters that store and return values unchanged.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

/**
 * Field of an FDF group; string holds the element text.
 */
public class TripTypeFDF implements Serializable {

    private static final long serialVersionUID = 1L;

    private String fieldID;
    private String travelerID;
    private String name;
    private String string;
    /**
     * A boxed Boolean kept beside string; it is null until set, so callers must check it before
     * unboxing.
     */
    private Boolean booleanValue;

    public String getFieldID() {
        return fieldID;
    }

    public void setFieldID(String value) {
        fieldID = value;
    }

    public String getTravelerID() {
        return travelerID;
    }

    public void setTravelerID(String value) {
        travelerID = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    public String getString() {
        return string;
    }

    public void setString(String value) {
        string = value;
    }

    public Boolean getBooleanValue() {
        return booleanValue;
    }

    public void setBooleanValue(Boolean value) {
        booleanValue = value;
    }

}
