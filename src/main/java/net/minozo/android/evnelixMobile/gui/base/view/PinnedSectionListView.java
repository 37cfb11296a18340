/*
 * Keeps a section header drawn on top of a list while the section's items scroll. The list
 * registers its own scroll listener with ListView and forwards every event to the listener the
 * application sets. On each scroll it finds the nearest header at or above the first visible row
 * and builds a detached copy of it through the adapter. dispatchDraw then paints that copy over
 * the rows, shifted up by mTranslateY.
 */
package net.minozo.android.evnelixMobile.gui.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * List view that keeps the header of the current section drawn on top of the list while its
 * items scroll by. Which view types are section headers is told by the adapter. The next header
 * pushes the pinned one out as it reaches the top.
 */
public class PinnedSectionListView extends ListView {

	/**
	 * Adapter of a PinnedSectionListView.
	 */
	public interface PinnedSectionListAdapter extends ListAdapter {
		/**
		 * True for the view types that are section headers.
		 */
		boolean isItemViewTypePinned(int viewType);
	}

	/**
	 * The application's scroll listener receives each event forwarded from mOnScrollListener.
	 */
	private OnScrollListener mDelegateScrollListener;
	private View mPinnedView;
	/**
	 * -1 means no header is pinned; it is reset together with mPinnedView.
	 */
	private int mPinnedPosition = -1;
	/**
	 * Vertical offset of the pinned copy. It is 0 or negative, and it is negative only while the
	 * next header overlaps it.
	 */
	private int mTranslateY;

	private final OnScrollListener mOnScrollListener = new OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (mDelegateScrollListener != null) {
				mDelegateScrollListener.onScrollStateChanged(view, scrollState);
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			if (mDelegateScrollListener != null) {
				mDelegateScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
			// The delegate is informed first, then the pinned header is recomputed for the new
			// first row.
			updatePinnedView(firstVisibleItem, visibleItemCount);
		}
	};

	public PinnedSectionListView(Context context) {
		super(context);
		// super is called because the overridden setOnScrollListener only stores a delegate. The
		// internal listener can therefore not be replaced from outside.
		super.setOnScrollListener(mOnScrollListener);
	}

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(mOnScrollListener);
	}

	public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		super.setOnScrollListener(mOnScrollListener);
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		mDelegateScrollListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The cached header view and its position belong to the old adapter, so they are dropped
		// before the new one is set.
		clearPinnedView();
		super.setAdapter(adapter);
	}

	private boolean isPinned(int position) {
		ListAdapter adapter = getAdapter();
		// Positions past the adapter's count can arrive from the look-ahead loop, so they are
		// rejected. An adapter that is not a PinnedSectionListAdapter never pins anything.
		return adapter instanceof PinnedSectionListAdapter && position >= 0 && position < adapter.getCount()
				&& ((PinnedSectionListAdapter) adapter).isItemViewTypePinned(adapter.getItemViewType(position));
	}

	private void updatePinnedView(int firstVisibleItem, int visibleItemCount) {
		if (getAdapter() == null || visibleItemCount == 0) {
			clearPinnedView();
			return;
		}
		// a header that is itself at the top needs no copy
		View first = getChildAt(0);
		// A top at or below the top padding means the header row is fully in place, so drawing a
		// copy would only duplicate it.
		if (isPinned(firstVisibleItem) && first != null && first.getTop() >= getPaddingTop()) {
			clearPinnedView();
			return;
		}
		int sectionPosition = firstVisibleItem;
		// Walks back to the header of the current section. For example, with headers at 0 and 5
		// and first visible row 7, the search stops at 5.
		while (sectionPosition >= 0 && !isPinned(sectionPosition)) {
			sectionPosition--;
		}
		if (sectionPosition < 0) {
			clearPinnedView();
			return;
		}
		// A new copy is built only when the section changes, not on every scroll event.
		if (sectionPosition != mPinnedPosition || mPinnedView == null) {
			createPinnedView(sectionPosition);
		}
		// the next header on screen pushes the pinned one up
		mTranslateY = 0;
		// Only the first header below the top row matters. With a pinned height of 40, top padding
		// 0 and the next header's top at 25, mTranslateY becomes 25 - 40 = -15.
		for (int i = 1; i < visibleItemCount; i++) {
			if (isPinned(firstVisibleItem + i)) {
				View next = getChildAt(i);
				int bottom = getPaddingTop() + mPinnedView.getHeight();
				if (next != null && next.getTop() < bottom) {
					mTranslateY = next.getTop() - bottom;
				}
				break;
			}
		}
		invalidate();
	}

	private void createPinnedView(int position) {
		// A null convertView makes the adapter build a fresh view that is not one of the list's
		// recycled rows. The copy is measured to the list's inner width and its natural height.
		View view = getAdapter().getView(position, null, this);
		int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
		int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		view.measure(widthSpec, heightSpec);
		// The copy is laid out at the origin because dispatchDraw moves the canvas to the right
		// place before drawing it.
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		mPinnedView = view;
		mPinnedPosition = position;
	}

	private void clearPinnedView() {
		if (mPinnedView != null) {
			mPinnedView = null;
			mPinnedPosition = -1;
			invalidate();
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The rows are drawn first so that the pinned header appears above them.
		super.dispatchDraw(canvas);
		if (mPinnedView != null) {
			int saved = canvas.save();
			// The clip keeps a header that is pushed upward from drawing into the top padding.
			canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight());
			canvas.translate(getPaddingLeft(), getPaddingTop() + mTranslateY);
			mPinnedView.draw(canvas);
			canvas.restoreToCount(saved);
		}
	}
}
