/*
 * Oval colored text view for the EXPENSE setting type: the base class loads expense_approval_shape
 * and, when ColorUtil returns a nonzero EXPENSE color, tints the drawable with it during
 * construction.
 */
package net.minozo.android.evnelixMobile.gui.common.view.color.textView.shape.oval;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType;
import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;

public class ExpenseColorOvalShapeTextView extends ColorOvalShapeTextView {

    public ExpenseColorOvalShapeTextView(Context context) {
        super(context);
    }

    public ExpenseColorOvalShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpenseColorOvalShapeTextView(
            Context context,
            AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Uses a resource different from the other oval variants. It runs inside the base constructor,
     * so it can't rely on fields of this class.
     */
    @Override
    protected Drawable getDefaultDrawable() {
        return getContext().getResources().getDrawable(R.drawable.expense_approval_shape);
    }

    /**
     * A return of 0 keeps expense_approval_shape untinted. A light color also darkens the text.
     */
    @Override
    protected int getEvnelixColor() {
        return ColorUtil.getColor(getContext(),SystemSettingsResponseTypeType.EXPENSE);
    }
}
