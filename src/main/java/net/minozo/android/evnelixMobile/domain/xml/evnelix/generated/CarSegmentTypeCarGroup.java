/*
 * Holds a car group's code and display name together with its picture, an ImageType with a source
 * and a title. All three fields are null until set, and none is checked.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

/**
 * Car group with its code, name and picture.
 */
public class CarSegmentTypeCarGroup implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;
    private String name;
    private ImageType picture;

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

    public ImageType getPicture() {
        return picture;
    }

    public void setPicture(ImageType value) {
        picture = value;
    }

}
