/*
 * Holds the segments shown on one pager page, plus a flag marking the page as history. The list
 * constructors copy the given segments through ArrayList's copy constructor.
 */
package net.minozo.android.evnelixMobile.gui.screen.trips;

import java.util.ArrayList;
import java.util.List;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;

/**
 * <CODE>TripPagerData</CODE>
 * object representing segment pages of my trips page adapter
 * 
 */
public class TripPagerData extends ArrayList<TripTypeSegment> {

  private static final long serialVersionUID = 4680641169849943763L;
  /**
   * Stays false when the one-argument or no-argument constructor is used.
   */
  private boolean mHistoryTrip;

  public TripPagerData(List<TripTypeSegment> mTripSegments, boolean mHistoryTrip) {
    super(mTripSegments);
    this.mHistoryTrip = mHistoryTrip;
  }

  public TripPagerData(List<TripTypeSegment> mTripSegments) {
    super(mTripSegments);
  }

  public TripPagerData() {
    super();
  }

  public boolean isHistoryTrip() {
    return mHistoryTrip;
  }

  public void setHistoryTrip(boolean mHistoryTrip) {
    this.mHistoryTrip = mHistoryTrip;
  }

  /**
   * Linear scan that returns the first segment whose id equals segmentId, or null when none
   * matches.
   */
  public TripTypeSegment getSegmentById(String segmentId) {
    TripTypeSegment segment = null;
    for (TripTypeSegment mSegment : this) {
      if (mSegment.getId().equals(segmentId)) {
        segment = mSegment;
        break;
      }
    }
    return segment;
  }
}
