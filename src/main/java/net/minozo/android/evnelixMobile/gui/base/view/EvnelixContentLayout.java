/*
 * Keeps at most one body view inside a LinearLayout and tracks it in bodyView so it can be swapped
 * or cleared. Before adding or removing, each view's parent is checked so the field stays in step
 * with the real child list.
 */
package net.minozo.android.evnelixMobile.gui.base.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Layout holding a single replaceable body view
 */
public final class EvnelixContentLayout extends LinearLayout {

    private View bodyView = null;

    public EvnelixContentLayout(Context context) {
        super(context);
    }

    public final View getBodyView() {
        return bodyView;
    }

    /**
     * Set body view
     *
     * @param view view to set
     */
    public final void setBodyView(View view) {
        // When the same view is passed again, it is re-added only if it was detached, so it is
        // never added twice.
        if (bodyView == view) {
            if (view.getParent() == null) {
                addView(view);
            }
        } else {
            if (bodyView != null) {
                if (bodyView.getParent() == this) {
                    removeView(bodyView);
                }
            }
            bodyView = view;
            addView(bodyView);
        }
    }

    public final void clearBodyView() {
        if (bodyView != null) {
            if (bodyView.getParent() == this) {
                removeView(bodyView);
            }
        }
        bodyView = null;
    }
}
