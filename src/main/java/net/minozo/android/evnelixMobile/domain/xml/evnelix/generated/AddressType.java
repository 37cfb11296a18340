/*
 * Holds the parts of a postal address as plain strings for the XML converters. Each getter returns
 * whatever its setter last stored, which is null until set; values are not checked or trimmed.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

/**
 * Postal address; every part is optional.
 */
public class AddressType implements Serializable {

    /**
     * A fixed serial version, so the version is not computed from the class shape and stored
     * instances stay readable.
     */
    private static final long serialVersionUID = 1L;

    private String street;
    private String zip;
    private String city;
    private String state;
    private String country;

    public String getStreet() {
        return street;
    }

    public void setStreet(String value) {
        street = value;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String value) {
        zip = value;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String value) {
        city = value;
    }

    public String getState() {
        return state;
    }

    public void setState(String value) {
        state = value;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String value) {
        country = value;
    }

}
