/*
 * Pairs a SystemSettingsResponseTypeType with a colour value string, which is kept as given and
 * not parsed here.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

/**
 * Colour value for one area of the app.
 */
public class SystemSettingsResponseTypeColor implements Serializable {

    private static final long serialVersionUID = 1L;

    private SystemSettingsResponseTypeType type;
    private String value;

    public SystemSettingsResponseTypeType getType() {
        return type;
    }

    public void setType(SystemSettingsResponseTypeType value) {
        type = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        // The parameter has the same name as the field, so "this." is needed; without it, the
        // assignment would only change the parameter.
        this.value = value;
    }

}
