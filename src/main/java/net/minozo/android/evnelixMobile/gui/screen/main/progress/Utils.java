/*
 * Converts dp to whole pixels, and finds a view's offset from the activity content root by adding
 * its own top or left to its parents' offsets until it reaches the view whose id is
 * android.R.id.content.
 */
package net.minozo.android.evnelixMobile.gui.screen.main.progress;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

/**
 * Utility class to convert between dp and px. Also some position utilities.
 */
public class Utils {

    /**
     * The float result is truncated toward zero, so 1.5 dp at density 1.0 gives 1 px.
     */
    public static int dpToPx(final float dp, final Resources r) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }
    public static int getRelativeTop(final View myView) {
        return myView.getId() == android.R.id.content ? myView.getTop() : myView.getTop() + getRelativeTop((View) myView.getParent());
    }
    public static int getRelativeLeft(final View myView) {
        return myView.getId() == android.R.id.content ? myView.getLeft() : myView.getLeft() + getRelativeLeft((View) myView.getParent());
    }
}
