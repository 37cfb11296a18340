package net.minozo.android.evnelixMobile.gui.common.view.color.button.checkbox.selector;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

import net.minozo.android.evnelixMobile.R;

/**
 * The Class ColorCheckBox.
 *
 */
public abstract class ColorCheckBox extends AppCompatCheckBox {

    /**
     * Instantiates a new color check box.
     *
     * @param context
     *            the context
     * @param attrs
     *            the attrs
     * @param defStyle
     *            the def style
     */
    public ColorCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Instantiates a new color check box.
     *
     * @param context
     *            the context
     * @param attrs
     *            the attrs
     */
    public ColorCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Instantiates a new color check box.
     *
     * @param context
     *            the context
     */
    public ColorCheckBox(Context context) {
        super(context);
        init();
    }

    /**
     * Runs from every constructor, so the subclass hooks are called before subclass fields are
     * set. When a color is set, the two tinted drawables replace the resource picked below as
     * the right-hand compound drawable.
     */
    private void init() {
        Drawable unCheckedDrawable = getResources().getDrawable(R.drawable.ic_login_remember_no);
        Drawable checkedDrawable = getResources().getDrawable(R.drawable.ic_login_remember_yes);
        getResources().getDrawable(R.drawable.transparent);
        // Zero means no color is set, and the drawables are then left untinted.
        if (getEvnelixColor() != 0) {
            unCheckedDrawable.setColorFilter(getEvnelixColor(), PorterDuff.Mode.MULTIPLY);
            checkedDrawable.setColorFilter(getEvnelixColor(), PorterDuff.Mode.MULTIPLY);
        }

        // Picks the right-hand compound drawable by platform level: M and above get one resource,
        // older levels the dark variant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.proceed_remember_me_checkbox, 0);
        }else{
            this.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.proceed_remember_me_checkbox_dark, 0);

        }
        if (getEvnelixColor() != 0) {
            StateListDrawable states = new StateListDrawable();
            states.addState(new int[] {android.R.attr.state_checked}, checkedDrawable);
            states.addState(new int[] {}, unCheckedDrawable);
            this.setCompoundDrawablesWithIntrinsicBounds(null, null, states, null);
        }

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
