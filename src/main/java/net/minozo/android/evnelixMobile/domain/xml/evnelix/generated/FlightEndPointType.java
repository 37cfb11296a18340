/*
 * Serializable end point of a flight, giving the airport as a LocationType, a terminal as text and
 * the time as a ZoneDate. Each setter stores its argument unchecked and each getter returns it, so
 * any of the three may be null.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

public class FlightEndPointType implements java.io.Serializable {
    private static final long serialVersionUID = -8639400947977054724L;
    private net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationType airport;
    /**
     * Free text; nothing here checks it against the airport.
     */
    private java.lang.String terminal;
    private net.minozo.android.evnelixMobile.domain.base.ZoneDate dateTime;

    public FlightEndPointType() {
    }

    public net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationType getAirport() {
        return airport;
    }

    public void setAirport(net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationType airport) {
        this.airport = airport;
    }

    public net.minozo.android.evnelixMobile.domain.base.ZoneDate getDateTime() {
        return dateTime;
    }

    public void setDateTime(net.minozo.android.evnelixMobile.domain.base.ZoneDate dateTime) {
        this.dateTime = dateTime;
    }

    public java.lang.String getTerminal() {
        return terminal;
    }

    public void setTerminal(java.lang.String terminal) {
        this.terminal = terminal;
    }
}
