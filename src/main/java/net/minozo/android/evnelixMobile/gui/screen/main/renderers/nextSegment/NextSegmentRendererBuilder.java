/*
 * Picks the next-segment renderer that matches the segment's type. It hands that renderer the
 * stored activity, segment, next hotel segment, trip map and parent view unchanged.
 */
package net.minozo.android.evnelixMobile.gui.screen.main.renderers.nextSegment;

import android.app.Activity;
import android.view.View;

import java.util.Map;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;

public class NextSegmentRendererBuilder {

    protected Activity activity;
    protected TripTypeSegment segment;
    protected TripTypeSegment nextHotelSegment;
    protected Map<String, TripType> segmentToTripMap;
    protected View parent;

    public NextSegmentRendererBuilder(
            Activity activity, TripTypeSegment segment, TripTypeSegment nextHotelSegment,
            Map<String, TripType> segmentToTripMap, View parent
    ) {
        this.activity = activity;
        this.segment = segment;
        this.nextHotelSegment = nextHotelSegment;
        this.segmentToTripMap = segmentToTripMap;
        this.parent = parent;
    }

    public NextSegmentRenderer build() {

        // Types are tested in the order car, air, hotel, rail, so a segment that answers true to
        // several gets the first match. A segment that matches none yields null, which callers
        // must handle. Each renderer's constructor calls init(), so that work happens inside
        // build().
        return segment.ifCar() ?
                new CarNextSegmentRenderer(activity, segment, nextHotelSegment, segmentToTripMap, parent) :
                segment.ifAir() ?
                        new AirNextSegmentRenderer(activity, segment, nextHotelSegment, segmentToTripMap, parent) :
                        segment.ifHotel() ?
                                new HotelNextSegmentRenderer(activity, segment, nextHotelSegment, segmentToTripMap, parent) :
                                segment.ifRail() ?
                                        new RailNextSegmentRenderer(activity, segment, nextHotelSegment, segmentToTripMap, parent) :
                                        null;
    }
}
