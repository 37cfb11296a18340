/*
 * Paints a text view's background with a configured color during construction and gives it fixed
 * horizontal padding. Each constructor lets the platform apply its attributes, then init combines
 * the color and drawable supplied by the subclass. A light color is replaced in the background by
 * the dark default, and the text color is never touched.
 */
package net.minozo.android.evnelixMobile.gui.common.view.color.textView.shape.rounded;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;

public abstract class ColorShapeTextView extends AppCompatTextView {

    public ColorShapeTextView(Context context) {
        super(context);
        init();
    }

    public ColorShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ColorShapeTextView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Runs in the constructor chain before subclass fields exist. A color of 0 counts as unset,
     * and any other value is read a second time.
     */
    private void init() {
        if (getEvnelixColor() == 0) {
            setBackgroundDrawable(getDefaultDrawable());
        } else {
            int changeColor = getEvnelixColor();
            // A light configured color is swapped, so the background shows the dark default
            // instead of the configured color.
            if (ColorUtil.isColorLight(changeColor)) {
                changeColor = ColorUtil.getDefaultDarkColor();
            }
            Drawable background = getDefaultDrawable();
            // mutate() confines the tint to this view's drawable. Types other than these three
            // stay as loaded.
            if (background instanceof ShapeDrawable) {
                ((ShapeDrawable) background.mutate()).getPaint().setColor(changeColor);
            } else if (background instanceof GradientDrawable) {
                ((GradientDrawable) background.mutate()).setColor(changeColor);
            } else if (background instanceof ColorDrawable) {
                ((ColorDrawable) background.mutate()).setColor(changeColor);
            }
            setBackgroundDrawable(background);
        }
        // Applies in both branches and overrides any padding from the attributes: 10dp left and
        // right, 0 top and bottom. At density 1.5 that is 15px. At 0.75 it is 7.5, truncated to 7.
        Float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        setPadding(px.intValue(),0,px.intValue(),0);
    }

    /**
     * Gets the evnelix color.
     *
     * @return the evnelix color
     */
    protected abstract int getEvnelixColor();

    /**
     * Gets the default drawable.
     *
     * @return the default drawable
     */
    protected abstract Drawable getDefaultDrawable();

}
