/*
 * ViewPager adapter base for the pages of a trip's segments. getCount returns the size of mPages,
 * isViewFromObject uses identity, and destroyItem removes the view from the pager, so each page
 * object must be its own view. Subclasses provide one BaseSegmentPageFactory per segment kind,
 * covering standard, CTW and cloud service pages, through the abstract getters and the protected
 * fields.
 */
package net.minozo.android.evnelixMobile.gui.base.tripDetails;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixActivity;

public abstract class BaseTripDetailSegmentPager extends PagerAdapter {

    protected BaseEvnelixActivity mActivity;

    protected BaseSegmentPageFactory mAirSegmentPageFactory;

    protected BaseSegmentPageFactory mHotelSegmentPageFactory;

    protected BaseSegmentPageFactory mCarSegmentPageFactory;

    protected BaseSegmentPageFactory mMyDriverSegmentPageFactory;

    protected BaseSegmentPageFactory mCtwAirSegmentPageFactory;

    protected BaseSegmentPageFactory mCtwHotelSegmentPageFactory;

    protected BaseSegmentPageFactory mCtwCarSegmentPageFactory;

    protected BaseSegmentPageFactory mCtwRailSegmentPageFactory;

    protected BaseSegmentPageFactory mCtwOtherSegmentPageFactory;

    protected BaseSegmentPageFactory mCloudServicePageFactory;

    /**
     * getCount reads this list directly, so it must be assigned before the pager asks for the page
     * count.
     */
    protected List<Object> mPages;
    protected TripType mTrip;

    /**
     * Casts the container to ViewPager and the object to View, so the items created for pages must
     * be the page views themselves.
     */
    @Override
    public void destroyItem(View pager, int position, Object view) {
        ((ViewPager) pager).removeView((View) view);
    }

    @Override
    public int getCount() {
        return mPages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    protected abstract BaseSegmentPageFactory getAirSegmentPageFactory();

    protected abstract BaseSegmentPageFactory getHotelSegmentPageFactory();

    protected abstract BaseSegmentPageFactory getCarSegmentPageFactory();

    protected abstract BaseSegmentPageFactory getMyDriverSegmentPageFactory();

    protected abstract BaseSegmentPageFactory getCtwAirSegmentPageFactory();

    protected abstract BaseSegmentPageFactory getCtwHotelSegmentPageFactory();

    protected abstract BaseSegmentPageFactory getCtwCarSegmentPageFactory();

    protected abstract BaseSegmentPageFactory getCtwRailSegmentPageFactory();

    protected abstract BaseSegmentPageFactory getCtwOtherSegmentPageFactory();

    protected abstract BaseSegmentPageFactory getCloudServiceSegmentPageFactory();
}
