/*
 * Floating action button from the clans fab library that colors itself once, at construction, with
 * the SERVICES color from ColorUtil, or with the services_color resource when that lookup yields
 * 0. When the custom color is one ColorUtil judges light and an icon exists, the icon is
 * multiplied by the default dark color. setImageResource repeats that icon step for every icon set
 * later.
 */
package net.minozo.android.evnelixMobile.gui.common.view.color.button.floating;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import com.github.clans.fab.FloatingActionButton;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType;
import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;

/**
 * The Class FloatingActionColorButton.
 * 
 */
public class FloatingActionColorButton extends FloatingActionButton {

    public FloatingActionColorButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public FloatingActionColorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FloatingActionColorButton(Context context) {
        super(context);
        init();
    }

    /**
     * A zero from getEvnelixColor picks the default color for both normal and pressed states.
     * Within init, the icon filter is applied only in the custom-color branch.
     */
    private void init() {
        if (getEvnelixColor() == 0) {
            this.setColorNormal(getDefaultColor());
            this.setColorPressed(getDefaultColor());
        } else {
            this.setColorNormal(getEvnelixColor());
            this.setColorPressed(getEvnelixColor());
            fixImageColor();
        }
    }

    private void fixImageColor() {
        if (ColorUtil.isColorLight(getEvnelixColor()) && getIconDrawable()!=null) {
            getIconDrawable().setColorFilter(ColorUtil.getDefaultDarkColor(), PorterDuff.Mode.MULTIPLY);

        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        fixImageColor();
    }

    protected int getDefaultColor() {
        return getContext().getResources().getColor(R.color.services_color);
    }

    protected int getEvnelixColor() {
        return ColorUtil.getColor(getContext(), SystemSettingsResponseTypeType.SERVICES);
    }

}
