package net.minozo.android.evnelixMobile.gui.common.view.color.button.selector;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType;
import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;

/**
 * The Class ExpenseColorSelectorButton.
 *
 */
public class ExpenseColorSelectorButton extends ColorSelectorButton {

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
    public ExpenseColorSelectorButton(Context context, AttributeSet attrs, int defStyle) {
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
    public ExpenseColorSelectorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Instantiates a new expense color button.
     *
     * @param context
     *            the context
     */
    public ExpenseColorSelectorButton(Context context) {
        super(context);
    }

    /**
     * Returns proceed_button; ColorSelectorButton.init never calls this method.
     */
    @Override
    protected Drawable getDefaultDrawable() {
        return getContext().getResources().getDrawable(R.drawable.proceed_button);
    }

    /**
     * Expense color from the settings; zero leaves the superclass without a tint.
     */
    @Override
    protected int getEvnelixColor() {
        return ColorUtil.getColor(getContext(), SystemSettingsResponseTypeType.EXPENSE);
    }
}
