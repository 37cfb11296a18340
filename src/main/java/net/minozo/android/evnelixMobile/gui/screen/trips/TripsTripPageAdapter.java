/*
 * Pager adapter for the trips tab, with one page per TripPagerData in the given list. Pages are
 * built the same way as in the history adapter, but the list adapter is set to the TRIPS list
 * type. A long press starts the action mode only when none is active. Titles, trip ids and the
 * cancel flag all resolve a page's first segment to its trip through
 * XmlTripTypeSegment.getSegmentTrip over the given trips array.
 */
package net.minozo.android.evnelixMobile.gui.screen.trips;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlTripTypeSegment;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;

/**
 * <CODE>TripsTripPageAdapter</CODE>
 * TripsTripPageAdapter for my trips pager view
 * 
 */
public class TripsTripPageAdapter extends PagerAdapter {

  private List<TripPagerData> mTripSegments;
  /**
   * Page count fixed at construction, so later changes to the list size are not reflected in
   * getCount.
   */
  private int mTripSegmentsCount;
  private EvnelixTripsActivity mActivity;
  /**
   * The array searched to find a segment's trip for titles, ids and the cancel flag.
   */
  private TripType[] mTrips;

  public TripsTripPageAdapter(EvnelixTripsActivity activity, List<TripPagerData> mTripSegments, TripType[] trips) {
    this.mActivity = activity;
    this.mTripSegments = mTripSegments;
    this.mTripSegmentsCount = mTripSegments.size();
    this.mTrips = trips;
  }

  @Override
  public Object instantiateItem(View container, final int position) {
    View page = mActivity.getLayoutInflater().inflate(R.layout.my_trips_trip_page, null);
    TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(mActivity), (ViewGroup) page);
    TripsSegmentsListAdapter segmentsListAdapter = new TripsSegmentsListAdapter(mActivity, mTripSegments.get(position));
    // Switches the list adapter to the TRIPS type; the history adapter leaves the adapter's
    // default type.
    segmentsListAdapter.setListType(TripsSegmentsListAdapter.ListType.TRIPS);
    ListView segmentsListView = (ListView) page.findViewById(R.id.segmentsList);
    segmentsListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
    segmentsListView.setAdapter(segmentsListAdapter);
    segmentsListView.setOnItemClickListener(new SegmentOnItemClickListener(mActivity));
    segmentsListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
        // While a selection is already active, a long press changes nothing but is still consumed.
        if (mActivity.mActionMode == null) {
          mActivity.mActionMode = mActivity.startSupportActionMode(mActivity.new ActionBarCallBack(pos, parent, mTripSegments));
          TripTypeSegment segment = mTripSegments.get(position).get(pos);
          if (segment != null) {
            mActivity.addToSelectedItems(segment.getId());
            mActivity.mActionMode.setTitle(mActivity.selectedItems.size() + " selected");
            view.findViewById(R.id.item).setBackgroundResource(R.drawable.list_selector_background_pressed);
          }
        }
        // Returning true marks the long press as handled, so no item click follows it.
        return true;
      }
    });
    ((ViewPager) container).addView(page);
    return page;
  }

  @Override
  public void destroyItem(View container, int position, Object object) {
    ((ViewPager) container).removeView((View) object);
  }

  @Override
  public int getCount() {
    return this.mTripSegmentsCount;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return getSegmentName(getSegmentsOnPosition(position));
  }

  @Override
  public boolean isViewFromObject(View view, Object obj) {
    return view == obj;
  }

  /**
   * get segment objects on position
   * @param position
   * @return segment objects on position or NULL if no
   */
  public TripPagerData getSegmentsOnPosition(int position) {
    TripPagerData segments = null;
    try {
      // An out-of-range position is caught and yields null, and getSegmentName then returns an
      // empty title.
      segments = mTripSegments.get(position);
    } catch (IndexOutOfBoundsException e) {
    }
    return segments;
  }

  /**
   * get position of specific segment
   * @param segment
   * @param defaultPosition
   * @return position of specific segment
   */
  public int getPositionOfSegment(TripTypeSegment segment, int defaultPosition) {
    int result = defaultPosition;
    TripTypeSegment currentSegment;
    for (int i = 0; i < mTripSegments.size(); i++) {
      // Matches only each page's first segment, so every page must be non-empty or get(0) throws.
      currentSegment = mTripSegments.get(i).get(0);
      if (currentSegment.equals(segment)) {
        result = i;
        break;
      }
    }
    return result;
  }

  /**
   * Get name of the trip of the first segment, or its id if it has no name
   * @param segments
   * @return trip name or id
   */
  private String getSegmentName(TripPagerData segments) {
    String result = "";
    if (segments != null) {
      // A page whose first segment maps to no trip gets an empty title.
      TripType trip = XmlTripTypeSegment.getSegmentTrip(mTrips, segments.get(0));
      if (trip != null) {
        result = trip.getName();
        // A name that is null or only whitespace, such as "  ", which trims to length 0, falls
        // back to the trip id.
        if (result == null || result.trim().length() == 0) {
          result = trip.getId();
        }
      }
    }
    return result;
  }

  /**
   * get trip id of current position
   * @param position
   * @return trip id of current position
   */
  public String getCurrentTripId(int position) {
    String result = "";
    // Unlike getSegmentsOnPosition, an out-of-range position is not caught here; an empty page
    // yields "".
    if (mTripSegments.get(position) != null && mTripSegments.get(position).size() > 0) {
      TripType trip = XmlTripTypeSegment.getSegmentTrip(mTrips, mTripSegments.get(position).get(0));
      if (trip != null) {
        result = trip.getId();
      }
    }
    return result;
  }

  /**
   * can cancel current trip
   * @param position
   * @return true if current trip can be canceled
   */
  public boolean canCancelTrip(int position) {
    boolean result = false;
    // The checks cover a null list and empty pages, but the position must still be in range.
    if (mTripSegments != null && mTripSegments.size() > 0 && mTripSegments.get(position) != null && mTripSegments.get(position).size() > 0) {
      TripType trip = XmlTripTypeSegment.getSegmentTrip(mTrips, mTripSegments.get(position).get(0));
      if (trip != null && trip.getCanCancel() != null) {
        // Unboxed only after the null check, so a trip with no cancel flag counts as not
        // cancelable.
        result = trip.getCanCancel();
      }
    }
    return result;
  }
}
