/*
 * Holds one named requisite of a cloud service segment. name identifies it and string carries its
 * value as a single piece of text; both are stored as given, without checks.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

/**
 * Named requisite of a cloud service; string holds the element text.
 */
public class CloudServiceSegmentTypeRequisite implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String string;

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

}
