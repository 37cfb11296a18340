/*
 * Extends TicketPriceType with a single segmentID string, which is stored as given without any
 * lookup or check.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

public class PriceGroupTypeTicketPrice extends TicketPriceType {
    private String segmentID;

    public String getSegmentID() {
        return segmentID;
    }

    public void setSegmentID(String segmentID) {
        this.segmentID = segmentID;
    }
}
