/*
 * Describes one end of a travel segment and serves as the departure or the arrival in
 * CtwFlightSegmentType and CtwRailSegmentType. The place can be given as a structured
 * LocationType, as free text in locationString, or both, since nothing here makes them exclusive.
 * The time can likewise be an exact ZoneDate, a coarse CtwEndPointTypeTimeInterval such as
 * Morning, or both.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

public class CtwEndPointType implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationType location;
    private java.lang.String locationString;
    private net.minozo.android.evnelixMobile.domain.base.ZoneDate dateTime;
    /**
     * One of the four fixed intervals, Anytime, Morning, Afternoon or Evening, or null when unset.
     */
    private net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CtwEndPointTypeTimeInterval timeInterval;

    public CtwEndPointType() {
    }

    public net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationType getLocation() {
        return location;
    }

    public void setLocation(
            net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationType location) {
        this.location = location;
    }

    public java.lang.String getLocationString() {
        return locationString;
    }

    public void setLocationString(java.lang.String locationString) {
        this.locationString = locationString;
    }

    public net.minozo.android.evnelixMobile.domain.base.ZoneDate getDateTime() {
        return dateTime;
    }

    public void setDateTime(net.minozo.android.evnelixMobile.domain.base.ZoneDate dateTime) {
        this.dateTime = dateTime;
    }

    public net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CtwEndPointTypeTimeInterval getTimeInterval() {
        return timeInterval;
    }

    public void setTimeInterval(
            net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CtwEndPointTypeTimeInterval timeInterval) {
        this.timeInterval = timeInterval;
    }
}
