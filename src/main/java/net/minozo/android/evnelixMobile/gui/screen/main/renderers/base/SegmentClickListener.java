/*
 * Click handler for a segment card: it maps the clicked segment to its trip, sorts that trip's
 * segments by start date and finds the clicked segment's index. It then sends a
 * SHOW_TRIP_INFO_SCREEN message carrying the trip, that index, the BOOKINGS mode and the map's
 * trips. A segment with no matching trip does nothing.
 */
package net.minozo.android.evnelixMobile.gui.screen.main.renderers.base;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.domain.message.TripBean;
import net.minozo.android.evnelixMobile.domain.trip.TripInfoMode;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlTripTypeSegment;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;
import net.minozo.android.evnelixMobile.framework.message.Message;
import net.minozo.android.evnelixMobile.message.UserMessageType;

public class SegmentClickListener implements View.OnClickListener {

    private final TripTypeSegment segment;
    private final Map<String, TripType> segmentToTripMap;
    private final Activity activity;

    public SegmentClickListener(final TripTypeSegment segment, final Map<String, TripType> segmentToTripMap, final Activity activity) {
        this.segment = segment;
        this.segmentToTripMap = segmentToTripMap;
        this.activity = activity;
    }

    /**
     * The map key is the segment id with every "return" substring removed, so a segment with id
     * "12return" finds the trip stored under "12".
     */
    @Override
    public void onClick(final View v) {
        // strip "return" from the segment id to look up the trip
        TripType trip = segmentToTripMap.get(segment.getId().replace("return", ""));
        if (trip == null) {
            return;
        }
        // Arrays.asList wraps the array without copying it, so sorting the list reorders the array
        // that getSegments returned here.
        List<TripTypeSegment> segments = Arrays.asList(trip.getSegments());
        Collections.sort(segments, new Comparator<TripTypeSegment>() {
            @Override
            public int compare(final TripTypeSegment lhs, final TripTypeSegment rhs) {
                return XmlTripTypeSegment.getStartDate(lhs).compareTo(XmlTripTypeSegment.getStartDate(rhs));
            }
        });
        // The search compares the full, unstripped id and calls getSegments again, so the index
        // follows the sorted order only if that call returns the array just sorted. With no match
        // the position stays 0, the first segment.
        int segmentPosition = 0;
        for (int i = 0; i < trip.getSegments().length; i++) {
            if (trip.getSegments()[i].getId().equals(segment.getId())) {
                segmentPosition = i;
                break;
            }
        }

        if (trip != null) {
            // Map.values holds one entry per key, so a trip reached through several segment ids
            // appears in this list that many times.
            ArrayList<TripType> allTrips = new ArrayList<>();
            allTrips.addAll(segmentToTripMap.values());

            Message message = new Message(UserMessageType.SHOW_TRIP_INFO_SCREEN, activity, new TripBean(trip, segmentPosition, TripInfoMode.BOOKINGS, allTrips));
            EvnelixMobileApplication.sendMessage(message);
        }
    }
}
