/*
 * Pager adapter for the history tab, with one page per TripPagerData in the given list. Each page
 * inflates a list layout, applies the app's custom typeface, and binds a TripsSegmentsListAdapter
 * holding that page's segments. Taps go to SegmentOnItemClickListener, and long presses start the
 * activity's action mode and select the pressed row. A page's title is its first segment's start
 * date, formatted with the activity's day-of-week and date formats.
 */
package net.minozo.android.evnelixMobile.gui.screen.trips;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.Date;
import java.util.List;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.XmlTripTypeSegment;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;

/**
 * <CODE>TripsHistoryPageAdapter</CODE>
 * TripsHistoryPageAdapter for my trips pager view
 * 
 */
public class TripsHistoryPageAdapter extends PagerAdapter {

  private List<TripPagerData> mHistorySegments;
  private EvnelixTripsActivity mActivity;
  /**
   * Page count taken from the list size at construction; later additions to or removals from the
   * list do not change getCount.
   */
  private int mDaysInHistory;

  public TripsHistoryPageAdapter(EvnelixTripsActivity activity, List<TripPagerData> mHistorySegments) {
    this.mActivity = activity;
    this.mHistorySegments = mHistorySegments;
    this.mDaysInHistory = mHistorySegments.size();
  }

  @Override
  public Object instantiateItem(View container, final int position) {
    // Inflated without a parent and added to the container at the end, so destroyItem can later
    // remove that same view.
    View page = mActivity.getLayoutInflater().inflate(R.layout.my_trips_history_page, null);
    TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(mActivity), (ViewGroup) page);
    ListView segmentsListView = (ListView) page.findViewById(R.id.segmentsList);
    segmentsListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
    segmentsListView.setAdapter(new TripsSegmentsListAdapter(mActivity, mHistorySegments.get(position)));
    segmentsListView.setOnItemClickListener(new SegmentOnItemClickListener(mActivity));
    segmentsListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
        // Unlike the trips adapter, this handler starts a new action mode on every long press,
        // even while one is already active.
        mActivity.mActionMode = mActivity.startSupportActionMode(mActivity.new ActionBarCallBack(pos, parent, mHistorySegments));
        // Combines the outer page position with the pressed row index to pick the segment from
        // this page's data.
        TripTypeSegment segment = mHistorySegments.get(position).get(pos);
        if (segment != null) {

          mActivity.addToSelectedItems(segment.getId());
          mActivity.mActionMode.setTitle(mActivity.selectedItems.size() + " selected");
          view.findViewById(R.id.item).setBackgroundResource(R.drawable.list_selector_background_pressed);
        }
        return true;
      }
    });
    ((ViewPager) container).addView(page);
    // The page view itself is the key object, which is why isViewFromObject compares by identity.
    return page;
  }

  @Override
  public void destroyItem(View container, int position, Object object) {
    ((ViewPager) container).removeView((View) object);
  }

  @Override
  public int getCount() {
    return this.mDaysInHistory;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return getSegmentDate(getSegmentsOnPosition(position));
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
    // An out-of-range position, negative included, is caught and yields null; getSegmentDate turns
    // that into an empty title.
    TripPagerData segments = null;
    try {
      segments = mHistorySegments.get(position);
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
    for (int i = 0; i < mHistorySegments.size(); i++) {
      // Only the first segment of each page is compared, using the segment's equals; every page
      // must hold at least one segment, since get(0) throws otherwise.
      currentSegment = mHistorySegments.get(i).get(0);
      if (currentSegment.equals(segment)) {
        result = i;
        break;
      }
    }
    return result;
  }

  /**
   * Get date of segment in determined format
   * @param segments
   * @return date of segment in specific format
   */
  private String getSegmentDate(TripPagerData segments) {
    // Stays empty when there is no page, the start date is null or a formatter throws
    // IllegalArgumentException.
    String result = "";
    if (segments != null) {
      Date date = XmlTripTypeSegment.getStartDate(segments.get(0));
      if (date != null) {
        try {
          result = mActivity.dayOfWeekFormat.format(date) + ", " + mActivity.dateFormat.format(date);
        } catch (IllegalArgumentException e) {
        }
      }
    }
    //remove all dots
    if (result.contains(".")) {
      // Every dot is removed, including any the date format puts between the day and month
      // numbers, not only abbreviation dots.
      result = result.replaceAll("\\.", "");
    }
    return result;
  }
}
