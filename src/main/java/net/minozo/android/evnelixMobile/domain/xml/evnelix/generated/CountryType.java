/*
 * Serializable holder for a country's ISO code and display name, both strings kept exactly as set.
 * Nothing checks the length or case of the code.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

/**
 * Country with ISO code and name.
 */
public class CountryType implements Serializable {

    private static final long serialVersionUID = 1L;

    private String isoCode;
    private String name;

    public String getIsoCode() {
        return isoCode;
    }

    public void setIsoCode(String value) {
        isoCode = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

}
