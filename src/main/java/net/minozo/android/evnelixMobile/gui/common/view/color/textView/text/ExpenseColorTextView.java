/*
 * Supplies the expense colors to ColorTextView, which applies them once while the view is being
 * constructed.
 */
package net.minozo.android.evnelixMobile.gui.common.view.color.textView.text;

import android.content.Context;
import android.util.AttributeSet;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType;
import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;

/**
 * Text view for the expense area, tinted with the server-configured EXPENSE color when one is set,
 * otherwise with evnelixExpenseColor.
 */
public class ExpenseColorTextView extends ColorTextView {

    public ExpenseColorTextView(Context context) {
        super(context);
    }

    public ExpenseColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpenseColorTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getDefaultColor() {
        // This resource is used only when ColorUtil.getColor returns 0 for EXPENSE. A light server
        // color is swapped for a dark one by the base class and does not fall back to this
        // resource.
        return getContext().getResources().getColor(R.color.evnelixExpenseColor);
    }

    @Override
    protected int getEvnelixColor() {
        return ColorUtil.getColor(getContext(), SystemSettingsResponseTypeType.EXPENSE);
    }
}
