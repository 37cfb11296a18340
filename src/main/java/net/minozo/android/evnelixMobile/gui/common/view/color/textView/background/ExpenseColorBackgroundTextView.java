package net.minozo.android.evnelixMobile.gui.common.view.color.textView.background;

import android.content.Context;
import android.util.AttributeSet;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType;
import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;

/**
 * Background text view for the expense area. It uses the configured EXPENSE color, or
 * evnelixExpenseColor when none is set.
 */
public class ExpenseColorBackgroundTextView extends ColorBackgroundTextView {

    public ExpenseColorBackgroundTextView(Context context) {
        super(context);
    }

    public ExpenseColorBackgroundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpenseColorBackgroundTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * This fallback applies only when getEvnelixColor() returns 0.
     */
    protected int getDefaultColor(){
        return getContext().getResources().getColor(R.color.evnelixExpenseColor);
    }

    /**
     * The value 0 is the "not configured" signal that the base class checks.
     */
    protected int getEvnelixColor(){
        return ColorUtil.getColor(getContext(), SystemSettingsResponseTypeType.EXPENSE);
    }
}
