/*
 * Holds a vendor code, a name and an array of URLType entries in a serializable bean.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

/**
 * Vendor with code, name and URLs.
 */
public class VendorType implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;
    private String name;
    /**
     * The getter and setter share this array by reference without copying it; it is null until
     * set.
     */
    private URLType[] URLs;

    public String getCode() {
        return code;
    }

    public void setCode(String value) {
        code = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    public URLType[] getURLs() {
        return URLs;
    }

    public void setURLs(URLType[] value) {
        URLs = value;
    }

}
