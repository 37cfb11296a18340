/*
 * Rounded colored text view for the EXPENSE setting type: the base class loads
 * rounded_corners_orange and, when the EXPENSE color from ColorUtil is nonzero, paints the
 * drawable with it.
 */
package net.minozo.android.evnelixMobile.gui.common.view.color.textView.shape.rounded;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType;
import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;

public class ExpenseColorShapeTextView extends ColorShapeTextView {

    public ExpenseColorShapeTextView(Context context) {
        super(context);
    }

    public ExpenseColorShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpenseColorShapeTextView(
            Context context,
            AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The only rounded variant that uses rounded_corners_orange. It runs inside the base
     * constructor, so it can't read fields of this class.
     */
    @Override
    protected Drawable getDefaultDrawable() {
        return getContext().getResources()
                .getDrawable(R.drawable.rounded_corners_orange);
    }

    /**
     * 0 keeps the orange resource color. A light color becomes the dark default in the background.
     */
    @Override
    protected int getEvnelixColor() {
        return ColorUtil.getColor(getContext(),SystemSettingsResponseTypeType.EXPENSE);
    }
}
