/*
 * Holds one message text tied to a LevelOfSpecificity value, where string carries the text itself.
 * Both fields are null until set, and no link between them is enforced.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

/**
 * Message about a location at a level of specificity.
 */
public class LocationInformationResponseTypeMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    private LevelOfSpecificity level;
    private String string;

    public LevelOfSpecificity getLevel() {
        return level;
    }

    public void setLevel(LevelOfSpecificity value) {
        level = value;
    }

    public String getString() {
        return string;
    }

    public void setString(String value) {
        string = value;
    }

}
