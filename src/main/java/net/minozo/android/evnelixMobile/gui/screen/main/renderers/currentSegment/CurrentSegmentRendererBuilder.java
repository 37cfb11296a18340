/*
 * Holds the five constructor arguments of a current-segment renderer and, on build(), creates the
 * concrete renderer that matches the segment's kind. The values are passed unchanged to whichever
 * renderer is created.
 */
package net.minozo.android.evnelixMobile.gui.screen.main.renderers.currentSegment;

import android.app.Activity;
import android.view.View;

import java.util.Map;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;

/**
 * Builder for today screen's current section
 */
public class CurrentSegmentRendererBuilder {

  protected Activity activity;
  protected TripTypeSegment segment;
  protected TripTypeSegment nextHotelSegment;
  protected Map<String, TripType> segmentToTripMap;
  protected View parent;

  public CurrentSegmentRendererBuilder(Activity activity, TripTypeSegment segment, TripTypeSegment nextHotelSegment, Map<String, TripType> segmentToTripMap, View parent) {
    this.activity = activity;
    this.segment  = segment;
    this.nextHotelSegment = nextHotelSegment;
    this.segmentToTripMap = segmentToTripMap;
    this.parent   = parent;
  }

  public CurrentSegmentRenderer build() {
    // Kinds are tested in the order car, air, hotel, rail, so the first match wins. When the
    // segment is none of these four, build() returns null.
    return segment.ifCar() ? new CarCurrentSegmentRenderer   (activity, segment, nextHotelSegment, segmentToTripMap, parent)
         : segment.ifAir() ? new AirCurrentSegmentRenderer   (activity, segment, nextHotelSegment, segmentToTripMap, parent)
         : segment.ifHotel()?new HotelCurrentSegmentRenderer (activity, segment, nextHotelSegment, segmentToTripMap, parent)
         : segment.ifRail()? new RailCurrentSegmentRenderer  (activity, segment, nextHotelSegment, segmentToTripMap, parent) : null;
  }

}
