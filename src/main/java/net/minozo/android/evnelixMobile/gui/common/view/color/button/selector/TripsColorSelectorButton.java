/*
 * Trips variant of ColorSelectorButton that feeds the TRIPS color from ColorUtil into the base's
 * background and text states. getDefaultDrawable returns proceed_button, the same resource the
 * booking, expense and services variants return.
 */
package net.minozo.android.evnelixMobile.gui.common.view.color.button.selector;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType;
import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;

/**
 * The Class TripsColorSelectorButton.
 *
 */
public class TripsColorSelectorButton extends ColorSelectorButton {


    public TripsColorSelectorButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public TripsColorSelectorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public TripsColorSelectorButton(Context context) {
        super(context);
    }

    @Override
    protected Drawable getDefaultDrawable() {
        return getContext().getResources().getDrawable(R.drawable.proceed_button);
    }

    /**
     * The base skips all tinting when this returns 0, so that value leaves the button with its
     * plain resources and current text color.
     */
    @Override
    protected int getEvnelixColor() {
        return ColorUtil.getColor(getContext(), SystemSettingsResponseTypeType.TRIPS);
    }
}
