/*
 * Shows a single page-counter label of the form "current / count", with the current page numbered
 * from 1.
 */
package net.minozo.android.evnelixMobile.gui.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;

public class PagingLayout extends LinearLayout {

    private int count;

    private TextView text;

    private int selectedPosition;

    public PagingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Must run before onPageSelected, which writes to the label created here. Each call rebuilds
     * the label from scratch; with selectedPosition 0 and count 5 it reads "1 / 5".
     */
    public void initPager(int count, int selectedPosition) {
        setCount(count);
        setSelectedPosition(selectedPosition);
        this.removeAllViews();
        text = new TextView(getContext());
        // Addition runs left to right, so position + 1 is computed as a number before the text is
        // joined.
        text.setText(getSelectedPosition() + 1 + " / " + count);
        TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(getContext()), text);
        this.addView(text);
    }

    public void onPageSelected(int selectedPage) {
        // Only the label changes; the stored selectedPosition keeps the value given to initPager.
        text.setText(selectedPage + 1 + " / " + count);
    }

}
