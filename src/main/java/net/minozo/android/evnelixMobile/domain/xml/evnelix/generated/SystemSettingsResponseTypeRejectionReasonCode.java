/*
 * Holds one rejection reason as a plain serializable bean: a code, a flag for whether it is the
 * default choice, and its text, each with a getter and setter that store values unchanged.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

/**
 * Rejection reason code; default marks the preselected one.
 */
public class SystemSettingsResponseTypeRejectionReasonCode implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;
    /**
     * A boxed Boolean that stays null until set, so callers must check it before unboxing.
     */
    private Boolean isDefault;
    private String string;

    public String getCode() {
        return code;
    }

    public void setCode(String value) {
        code = value;
    }

    public Boolean getDefault() {
        return isDefault;
    }

    public void setDefault(Boolean value) {
        isDefault = value;
    }

    public String getString() {
        return string;
    }

    public void setString(String value) {
        string = value;
    }

}
