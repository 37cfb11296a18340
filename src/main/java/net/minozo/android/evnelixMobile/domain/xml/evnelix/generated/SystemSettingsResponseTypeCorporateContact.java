/*
 * Extends PersonType with a description string, so a contact carries the person's names, greeting,
 * contact details and type plus free text. The added field is null until set.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

/**
 * Corporate contact: a person with a description.
 */
public class SystemSettingsResponseTypeCorporateContact extends PersonType implements Serializable {

    private static final long serialVersionUID = 1L;

    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        description = value;
    }

}
