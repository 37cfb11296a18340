/*
 * Booking variant of ColorSelectorButton that fills the two abstract hooks. The base tints its
 * rounded pressed and unpressed backgrounds and its unpressed text with the BOOKING color from
 * ColorUtil. When that color is 0, the backgrounds stay untinted and the text keeps its current
 * color.
 */
package net.minozo.android.evnelixMobile.gui.common.view.color.button.selector;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType;
import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;

/**
 * The Class BookingColorSelectorButton.
 *
 */
public class BookingColorSelectorButton extends ColorSelectorButton {

    public BookingColorSelectorButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BookingColorSelectorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BookingColorSelectorButton(Context context) {
        super(context);
    }

    @Override
    protected Drawable getDefaultDrawable() {
        return getContext().getResources().getDrawable(R.drawable.proceed_button);
    }

    /**
     * Called from the base constructor before this class's constructor body runs, so it must rely
     * only on getContext.
     */
    @Override
    protected int getEvnelixColor() {
        return ColorUtil.getColor(getContext(), SystemSettingsResponseTypeType.BOOKING);
    }
}
