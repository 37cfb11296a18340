package net.minozo.android.evnelixMobile.gui.common;

import java.util.Comparator;

import net.minozo.android.evnelixMobile.domain.base.ZoneDate;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlTripTypeSegment;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;

/**
 * Comparator to compare two segments by start date.
 */
public class SegmentStartDateComparator implements Comparator<TripTypeSegment> {

    /**
     * Compares the two segments by start date. If either start date is null
     * the segments are considered to be equal, otherwise the start dates are
     * compared.
     *
     * @param segment        travel segment
     * @param anotherSegment another travel segment
     * @return the comparison result of the two start dates, or zero if
     * either of them is missing
     */
    @Override
    public int compare(TripTypeSegment segment, TripTypeSegment anotherSegment) {
        // Segments where either start date is null compare as equal. Such a comparator is not
        // transitive, so sorting mixed lists can give an order that is not fully sorted.
        int result = 0;
        final ZoneDate segmentDepartureDate = XmlTripTypeSegment.getStartDate(segment);
        final ZoneDate anotherDepartureDate = XmlTripTypeSegment.getStartDate(anotherSegment);
        if ((segmentDepartureDate != null) && (anotherDepartureDate != null)) {
            result = segmentDepartureDate.compareTo(anotherDepartureDate);
        }
        return (result);
    }

}
