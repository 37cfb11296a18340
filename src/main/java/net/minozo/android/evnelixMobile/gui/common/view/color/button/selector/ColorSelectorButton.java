package net.minozo.android.evnelixMobile.gui.common.view.color.button.selector;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;

/**
 * The Class ColorSelectorButton, creates a button which changes its color on selection from pressed to not pressed.
 *
 */
public abstract class ColorSelectorButton extends AppCompatButton {

    /**
     * Instantiates a new color selector button.
     *
     * @param context
     *            the context
     * @param attrs
     *            the attrs
     * @param defStyle
     *            the def style
     */
    public ColorSelectorButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Instantiates a new color selector button.
     *
     * @param context
     *            the context
     * @param attrs
     *            the attrs
     */
    public ColorSelectorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Instantiates a new color selector button.
     *
     * @param context
     *            the context
     */
    public ColorSelectorButton(Context context) {
        super(context);
        init();
    }

    /**
     * Runs from every constructor, so getEvnelixColor is called before subclass fields exist. The
     * background is built from the rounded_corners resources, not from getDefaultDrawable.
     */
    private void init() {
        Drawable defaultDrawable = getResources().getDrawable(R.drawable.rounded_corners_proceed);
        Drawable pressedDrawable = getResources().getDrawable(R.drawable.rounded_corners_proceed_pressed);
        Drawable mDrawableDisabled = getResources().getDrawable(R.drawable.transparent);
        // Zero means no color is set; the shapes then keep their resource colors.
        if (getEvnelixColor() != 0) {
            defaultDrawable.setColorFilter(getEvnelixColor(), PorterDuff.Mode.MULTIPLY);
            pressedDrawable.setColorFilter(getEvnelixColor(), PorterDuff.Mode.MULTIPLY);
        }

        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable uses the first matching state, so the not-pressed and pressed entries
        // are listed first; the empty catch-all entry is reached only when neither matches.
        drawable.addState(new int[] { -android.R.attr.state_pressed }, defaultDrawable);
        drawable.addState(new int[] { android.R.attr.state_pressed }, pressedDrawable);
        drawable.addState(new int[] {}, mDrawableDisabled);
        this.setBackground(drawable);

        int[][] states = new int[][] { new int[] { -android.R.attr.state_pressed }, // not pressed
                new int[] { android.R.attr.state_pressed }, // pressed
        };

        // The order must match the states above: the color for not pressed, the contrast color for
        // pressed. When no color is set, the not-pressed text keeps the current text color.
        int[] colors = new int[] { this.getEvnelixColor() != 0 ? this.getEvnelixColor() : getCurrentTextColor(),
                getPressedStateTextColor(), };

        ColorStateList csl = new ColorStateList(states, colors);
        setTextColor(csl);

    }

    /**
     * Picks the pressed text color against the filled background: dark gray on a light color,
     * white on a dark one.
     */
    private int getPressedStateTextColor() {
        int result;
        if (ColorUtil.isColorLight(getEvnelixColor())) {
            result = Color.DKGRAY;
        } else {
            result = Color.WHITE;
        }
        return result;
    }

    /**
     * Gets the default drawable
     *
     * @return the default drawable
     */
    protected abstract Drawable getDefaultDrawable();

    /**
     * Gets the color of evnelix.
     *
     * @return the evnelix color
     */
    protected abstract int getEvnelixColor();

}
