/*
 * Holds an image's source string and its title. src is kept exactly as set, so deciding whether it
 * is a path or a full link is up to whoever reads it.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

/**
 * Image source and title.
 */
public class ImageType implements Serializable {

    private static final long serialVersionUID = 1L;

    private String src;
    private String title;

    public String getSrc() {
        return src;
    }

    public void setSrc(String value) {
        src = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        title = value;
    }

}
