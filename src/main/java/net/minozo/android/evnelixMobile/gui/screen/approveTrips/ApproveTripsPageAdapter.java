/*
 * Pager adapter with one page per day of approval history. Each page holds a ListView that shows
 * that day's segment groups through ApproveTripsSegmentsListAdapter. The page count is fixed when
 * the adapter is built. Helper methods give the first segment group on a page and look up the trip
 * that owns a segment by its id.
 */
package net.minozo.android.evnelixMobile.gui.screen.approveTrips;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.List;
import java.util.Map;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeSegment;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;

public class ApproveTripsPageAdapter extends PagerAdapter {

	private EvnelixApproveTripsActivity mActivity;
	/**
	 * The outer list is indexed by page position; each element is a list of segment groups.
	 */
	private List<List<List<TripTypeSegment>>> mHistorySegments;
	private int mDaysInHistory;
	private Map<String, TripType> mSegmentToTripMap;

	public ApproveTripsPageAdapter(EvnelixApproveTripsActivity activity, List<List<List<TripTypeSegment>>> historySegments, Map<String, TripType> segmentToTripMap) {
		mActivity = activity;
		mHistorySegments = historySegments;
		// The count is read once, so later changes to the list are not reflected in getCount().
		mDaysInHistory = historySegments.size();
		mSegmentToTripMap = segmentToTripMap;
	}

	@Override
	public Object instantiateItem(View collection, int position) {
		// Inflated with no parent, then added to the pager below, and removed again in
		// destroyItem.
		View page = mActivity.getLayoutInflater().inflate(R.layout.approve_trips_page, null);
		TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(mActivity), (ViewGroup)page);

		ListView segmentsListView = (ListView)page.findViewById(R.id.segmentsPageList);
		segmentsListView.setAdapter(new ApproveTripsSegmentsListAdapter(mActivity, mHistorySegments.get(position)));

		((ViewPager)collection).addView(page);

		return page;
	}

	@Override
	public void destroyItem(View collection, int position, Object view) {
		((ViewPager)collection).removeView((View)view);
	}

	@Override
	public int getCount() {
		return mDaysInHistory;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		// The page view itself is the key object returned by instantiateItem, so identity
		// comparison is enough.
		return view == obj;
	}

	public List<TripTypeSegment> getSegmentsOnPosition(int position) {
		List<TripTypeSegment> segments = null;

		try {
			// Only the first group is returned. An out-of-range page or an empty page yields null
			// instead of an exception.
			segments = mHistorySegments.get(position).get(0);
		} catch (IndexOutOfBoundsException ignored) {
		}

		return segments;
	}

	public TripType getTripFromSegment(TripTypeSegment segment) {
		TripType result = null;

		if (segment != null) {
			// Removing "return" makes a return segment map to the same trip as its outbound id,
			// for example "S1return" becomes "S1". The result is null if the map has no entry.
			String segmentId = segment.getId().replace("return", "");
			result = mSegmentToTripMap.get(segmentId);
		}

		return result;
	}

}
