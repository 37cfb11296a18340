/*
 * Serializable flight segment linking a departure and an arrival, each a CtwEndPointType that
 * carries a place and a time. The two are set independently; nothing here checks that the arrival
 * follows the departure or that either is present, so callers must handle nulls.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

public class CtwFlightSegmentType implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CtwEndPointType departure;
    private net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CtwEndPointType arrival;

    public CtwFlightSegmentType() {
    }

    public net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CtwEndPointType getDeparture() {
        return departure;
    }

    public void setDeparture(
            net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CtwEndPointType departure) {
        this.departure = departure;
    }

    public net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CtwEndPointType getArrival() {
        return arrival;
    }

    public void setArrival(
            net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CtwEndPointType arrival) {
        this.arrival = arrival;
    }
}
