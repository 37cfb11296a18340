/*
 * Holds an icon's id string and its ImageType. Neither field is checked, so matching ids to icons
 * is left to the code that reads them.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

/**
 * Map icon referenced by points of interest through its id.
 */
public class CorporateLayerResponseTypeIcon implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private ImageType image;

    public String getId() {
        return id;
    }

    public void setId(String value) {
        id = value;
    }

    public ImageType getImage() {
        return image;
    }

    public void setImage(ImageType value) {
        image = value;
    }

}
