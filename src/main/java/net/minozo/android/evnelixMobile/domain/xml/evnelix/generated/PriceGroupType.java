/*
 * Groups priced segments with their ticket prices in two parallel arrays. Each ticket price
 * carries a segmentID string, and nothing here checks that the string matches any segment's id.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

public class PriceGroupType implements Serializable {
    private PriceGroupTypeSegment[] Segments;
    private PriceGroupTypeTicketPrice[] TicketPrices;

    public PriceGroupTypeTicketPrice[] getTicketPrices() {
        return TicketPrices;
    }

    public void setTicketPrices(PriceGroupTypeTicketPrice[] ticketPrices) {
        TicketPrices = ticketPrices;
    }

    public PriceGroupTypeSegment[] getSegments() {
        return Segments;
    }

    public void setSegments(PriceGroupTypeSegment[] segments) {
        Segments = segments;
    }
}
