/*
 * Horizontal scroller that allows a density-scaled overscroll bounce and shows or hides two arrow
 * views in its parent. On every layout and scroll change it checks whether the first and last
 * items of its single child layout overlap the visible area. It shows the left arrow at parent
 * index 0, or the right arrow at parent index 2, only when the matching end is out of view. It
 * assumes its parent is a LinearLayout and its first child is a ViewGroup.
 */
package net.minozo.android.evnelixMobile.gui.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class BounceHorizontalScrollView extends HorizontalScrollView {

    private static final int MAX_X_OVERSCROLL_DISTANCE = 100;

    private Context mContext;
    /**
     * Overscroll limit in pixels, set once from the screen density.
     */
    private int mMaxXOverscrollDistance;

    public BounceHorizontalScrollView(Context context) {
        super(context);
        mContext = context;
        initBounceScrollView();
    }

    public BounceHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initBounceScrollView();
    }

    public BounceHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initBounceScrollView();
    }

    private void initBounceScrollView() {
        // get the density of the screen and do some maths with it on the max overscroll distance
        // variable so that you get similar behaviors no matter what the screen size

        final DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        final float density = metrics.density;

        // Converts the dp limit to pixels: at density 2.0, 100 becomes 200 px, so the bounce looks
        // the same size on every screen.
        mMaxXOverscrollDistance = (int) (MAX_X_OVERSCROLL_DISTANCE * density);

        setOverScrollMode(View.OVER_SCROLL_ALWAYS);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        drawArrows();
    }

    @SuppressLint("NewApi")
    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int
            maxOverScrollY, boolean isTouchEvent) {
        // Only the horizontal limit is replaced; the vertical limit passes through unchanged.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, mMaxXOverscrollDistance, maxOverScrollY, isTouchEvent);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Arrow state is refreshed on each scroll step, before the superclass is notified.
        drawArrows();
        super.onScrollChanged(l, t, oldl, oldt);
    }

    private void drawArrows() {
        // get child's count of the HorizontalScrollView
        if (this.getChildCount() > 0) {
            int cnt = ((ViewGroup) this.getChildAt(0)).getChildCount();
            // check first child
            if (cnt > 0) {
                // check to see if the first child is visible or not
                Rect hitRect = new Rect();
                ((ViewGroup) this.getChildAt(0)).getChildAt(0).getHitRect(hitRect);

                if (isChildVisible(hitRect) == true) {
                    this.setLeftArrowVisibility(false);
                } else {
                    this.setLeftArrowVisibility(true);
                }
            }
            // check last child
            if (cnt > 3) {
                // check to see if the last child is visible or not
                Rect hitRect = new Rect();
                ((ViewGroup) this.getChildAt(0)).getChildAt(cnt - 1).getHitRect(hitRect);

                if (isChildVisible(hitRect) == true) {
                    this.setRightArrowVisibility(false);
                } else {
                    this.setRightArrowVisibility(true);
                }
            }
        }
    }

    /**
     * The drawing rectangle follows the current scroll offset, so a child counts as visible when
     * its hit rectangle overlaps it even partly.
     */
    private boolean isChildVisible(Rect childRect) {
        Rect drawingRect = new Rect();
        this.getDrawingRect(drawingRect);
        return Rect.intersects(drawingRect, childRect);
    }

    /**
     * Parent child 0 is the left arrow; it is made INVISIBLE rather than GONE, so it keeps its
     * space in the layout.
     */
    private void setLeftArrowVisibility(boolean argument) {

        LinearLayout parent = (LinearLayout) this.getParent();

        if (argument == true) {
            parent.getChildAt(0).setVisibility(View.VISIBLE);
        } else {
            parent.getChildAt(0).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Parent child 2 is the right arrow, hidden with INVISIBLE in the same way as the left one.
     */
    private void setRightArrowVisibility(boolean argument) {

        LinearLayout parent = (LinearLayout) this.getParent();

        if (argument == true) {
            parent.getChildAt(2).setVisibility(View.VISIBLE);
        } else {
            parent.getChildAt(2).setVisibility(View.INVISIBLE);
        }
    }

}
