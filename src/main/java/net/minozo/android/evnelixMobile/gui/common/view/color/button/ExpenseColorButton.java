package net.minozo.android.evnelixMobile.gui.common.view.color.button;

import android.content.Context;
import android.util.AttributeSet;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType;
import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;

/**
 * The Class ExpenseColorButton.
 *
 */
public class ExpenseColorButton extends ColorButton {

    /**
     * Instantiates a new expense color button.
     *
     * @param context
     *            the context
     * @param attrs
     *            the attrs
     * @param defStyle
     *            the def style
     */
    public ExpenseColorButton(Context context, AttributeSet attrs, int defStyle) {
        // Passes all three values straight to ColorButton; this class adds no state of its own.
        super(context, attrs, defStyle);
    }

    /**
     * Instantiates a new expense color button.
     *
     * @param context
     *            the context
     * @param attrs
     *            the attrs
     */
    public ExpenseColorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Instantiates a new expense color button.
     *
     * @param context
     *            the context
     */
    public ExpenseColorButton(Context context) {
        super(context);
    }

    /**
     * Fallback for expense screens, taken from the evnelixExpenseColor resource rather than a
     * server setting.
     */
    @Override
    protected int getDefaultColor() {
        return getContext().getResources().getColor(R.color.evnelixExpenseColor);
    }

    /**
     * Reads the expense color from the settings through ColorUtil, keyed by EXPENSE.
     */
    @Override
    protected int getEvnelixColor() {
        return ColorUtil.getColor(getContext(), SystemSettingsResponseTypeType.EXPENSE);
    }

}
