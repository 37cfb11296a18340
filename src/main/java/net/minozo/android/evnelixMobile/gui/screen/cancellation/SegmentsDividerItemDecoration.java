/*
 * Draws a thin divider between list rows. getItemOffsets reserves mSize pixels after every row
 * except the last, and onDraw paints a rectangle into that gap, so both must agree on orientation
 * and size.
 */
package net.minozo.android.evnelixMobile.gui.screen.cancellation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;

/**
 * A thin line between the rows of a list, below each row but the last. The orientation is that of
 * the list: 1 (vertical) draws horizontal lines, 0 (horizontal) vertical ones.
 */
public class SegmentsDividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final int mOrientation;
    private final int mSize;
    private final Paint mPaint = new Paint();

    public SegmentsDividerItemDecoration(Context context, int orientation) {
        mOrientation = orientation;
        // Thickness for both the reserved gap and the painted line, from fromPixelToDip(context,
        // 1).
        mSize = EvnelixMobileApplication.fromPixelToDip(context, 1);
        mPaint.setColor(context.getResources().getColor(R.color.evnelixGrayLineColor));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Compares the adapter position with the item count. A view being removed reports
        // NO_POSITION (-1), which matches only when the count is 0.
        if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == VERTICAL) {
            outRect.set(0, 0, 0, mSize);
        } else {
            outRect.set(0, 0, mSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Loops over the attached children except the last one on screen. Lines follow each
        // child's current bottom or right edge, so they move with the rows.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            if (mOrientation == VERTICAL) {
                // Spans the list's width inside its padding, from the row's bottom down by mSize.
                canvas.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                        child.getBottom() + mSize, mPaint);
            } else {
                canvas.drawRect(child.getRight(), parent.getPaddingTop(), child.getRight() + mSize,
                        parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }
}
