/*
 * Abstract LinearLayout that sets its background from a drawable supplied by a subclass, tints it
 * with a color the subclass also supplies, and then adds 10dp of horizontal padding. Each
 * constructor runs init after the LinearLayout constructor, so the abstract hooks are called
 * before any subclass fields are set.
 */
package net.minozo.android.evnelixMobile.gui.common.view.color.layout.shape;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;

public abstract class ColorShapeLinearLayout extends LinearLayout {

    public ColorShapeLinearLayout(Context context) {
        super(context);
        init();
    }

    public ColorShapeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ColorShapeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init(){
        // A color of 0 keeps the drawable exactly as loaded, neither mutated nor tinted.
        if(getEvnelixColor() == 0){
            setBackgroundDrawable(getDefaultDrawable());
        }else{

            int changeColor = getEvnelixColor();
            if (ColorUtil.isColorLight(changeColor))
                changeColor = ColorUtil.getDefaultDarkColor();

            Drawable background = getDefaultDrawable();
            // mutate stops the setColor calls below from recoloring other drawables loaded from
            // the same resource.
            if (background != null)
                background = background.mutate();
            // Any other drawable type, or null, is set as the background with no tint.
            if (background instanceof ShapeDrawable) {
                ((ShapeDrawable)background).getPaint().setColor(changeColor);
            }
            else if (background instanceof GradientDrawable) {
                ((GradientDrawable)background).setColor(changeColor);
            }
            else if (background instanceof ColorDrawable) {
                ((ColorDrawable)background).setColor(changeColor);
            }

            setBackgroundDrawable(background);
        }

        // At a density of 2.0, 10dp becomes 20.0, which gives 20px of padding on the left and
        // right and none at the top or bottom.
        Float px = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                 10,
                getResources().getDisplayMetrics() );
        setPadding(px.intValue(), 0, px.intValue(), 0);
    }

    protected abstract Drawable getDefaultDrawable();

    protected abstract int getEvnelixColor();
}
