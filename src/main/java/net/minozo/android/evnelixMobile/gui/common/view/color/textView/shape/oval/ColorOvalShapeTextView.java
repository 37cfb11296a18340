/*
 * Colors a text view's background from a configured value during construction. Each constructor
 * lets the platform apply its attributes, then init combines the color and drawable supplied by
 * the subclass. A light color also switches the text to the dark default.
 */
package net.minozo.android.evnelixMobile.gui.common.view.color.textView.shape.oval;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;

public abstract class ColorOvalShapeTextView extends AppCompatTextView {

    public ColorOvalShapeTextView(Context context) {
        super(context);
        init();
    }

    public ColorOvalShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ColorOvalShapeTextView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Runs inside the constructor chain, before any subclass field is assigned, so both abstract
     * methods must work without them. A color of 0 counts as unset. Any other value is read a
     * second time.
     */
    private void init() {
        if (getEvnelixColor() == 0) {
            setBackgroundDrawable(getDefaultDrawable());
        } else {
            int changeColor = getEvnelixColor();
            Drawable background = getDefaultDrawable();
            // mutate() keeps the tint on this view's copy rather than on every drawable loaded
            // from the same resource. Any other drawable type is shown as loaded.
            if (background instanceof ShapeDrawable) {
                ((ShapeDrawable) background.mutate()).getPaint().setColor(changeColor);
            } else if (background instanceof GradientDrawable) {
                ((GradientDrawable) background.mutate()).setColor(changeColor);
            } else if (background instanceof ColorDrawable) {
                ((ColorDrawable) background.mutate()).setColor(changeColor);
            }
            setBackgroundDrawable(background);
            // Only the text changes, for contrast. The background keeps the light color, and a
            // dark color leaves the text color from the attributes.
            if (ColorUtil.isColorLight(changeColor)) {
                setTextColor(ColorUtil.getDefaultDarkColor());
            }
        }
    }

    /**
     * Gets the evnelix color.
     *
     * @return the evnelix color
     */
    protected abstract int getEvnelixColor();

    protected abstract Drawable getDefaultDrawable();

}
