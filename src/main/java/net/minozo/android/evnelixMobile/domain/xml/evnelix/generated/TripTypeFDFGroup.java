/*
 * Gathers a group id, a name and an array of TripTypeFDF fields in one serializable bean.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

/**
 * Group of FDF fields.
 */
public class TripTypeFDFGroup implements Serializable {

    private static final long serialVersionUID = 1L;

    private String groupID;
    private String name;
    /**
     * The getter and setter hand over this same array without copying, so changes to it show
     * through both; it may be null.
     */
    private TripTypeFDF[] FDFs;

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String value) {
        groupID = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    public TripTypeFDF[] getFDFs() {
        return FDFs;
    }

    public void setFDFs(TripTypeFDF[] value) {
        FDFs = value;
    }

}
