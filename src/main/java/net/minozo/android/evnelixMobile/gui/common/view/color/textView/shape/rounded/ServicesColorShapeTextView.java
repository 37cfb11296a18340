/*
 * Rounded colored text view for the SERVICES setting type: during construction the base class
 * tints rounded_corners_green with the SERVICES color from ColorUtil and adds horizontal padding.
 */
package net.minozo.android.evnelixMobile.gui.common.view.color.textView.shape.rounded;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType;
import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;

public class ServicesColorShapeTextView extends ColorShapeTextView {

    public ServicesColorShapeTextView(Context context) {
        super(context);
    }

    public ServicesColorShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ServicesColorShapeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Invoked from the base constructor, before this subclass is initialised. The drawable it
     * returns is mutated and then tinted.
     */
    @Override
    protected Drawable getDefaultDrawable() {
        return getContext().getResources()
                .getDrawable(R.drawable.rounded_corners_green);
    }

    /**
     * Returning 0 leaves the resource color. A light value is swapped for the dark default.
     */
    @Override
    protected int getEvnelixColor() {
        return ColorUtil.getColor(getContext(),SystemSettingsResponseTypeType.SERVICES);
    }
}
