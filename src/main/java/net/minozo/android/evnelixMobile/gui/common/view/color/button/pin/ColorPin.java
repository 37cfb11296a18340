package net.minozo.android.evnelixMobile.gui.common.view.color.button.pin;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType;
import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;

/**
 * The Class ColorPin.
 */
public class ColorPin extends AppCompatImageView {

    /**
     * Instantiates a new color pin of map
     */
    public ColorPin(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Instantiates a new color pin of map
     */
    public ColorPin(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Instantiates a new color pin of map
     */
    public ColorPin(Context context) {
        super(context);
        init();
    }

    /**
     * With a trips color set, the pin is tinted, and a light color is swapped for the default dark
     * color so the pin stays visible; with none, the untinted trip_location_icon is shown.
     */
    private void init() {
        if (getEvnelixColor() != 0) {
            setImageDrawable(getDefaultDrawable());
            int newColor;
            if (ColorUtil.isColorLight(getEvnelixColor())) {
                newColor = ColorUtil.getDefaultDarkColor();
            } else {
                newColor = getEvnelixColor();
            }
            // MULTIPLY keeps the shading of the pin, so the color darkens it and does not paint it
            // over flat.
            getDrawable().setColorFilter(newColor, PorterDuff.Mode.MULTIPLY);
        }else{
            setImageDrawable(getContext().getResources().getDrawable(R.drawable.trip_location_icon));
        }

    }

    /**
     * Gets the default drawable
     *
     * @return the default drawable
     */
    protected Drawable getDefaultDrawable() {
        return getContext().getResources().getDrawable(R.drawable.pin_location_icon);
    }

    /**
     * Gets the color of evnelix.
     *
     * @return the evnelix color
     */
    protected int getEvnelixColor() {
        return ColorUtil.getColor(getContext(), SystemSettingsResponseTypeType.TRIPS);
    }

}
