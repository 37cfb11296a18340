/*
 * Trips-themed ColorButton whose hooks give its ColorButton base the TRIPS color from
 * ColorUtil.getColor and, as the resource color, bookings_color.
 */
package net.minozo.android.evnelixMobile.gui.common.view.color.button;

import android.content.Context;
import android.util.AttributeSet;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType;
import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;

/**
 * The Class TripsColorButton.
 *
 */
public class TripsColorButton extends ColorButton {



    public TripsColorButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public TripsColorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public TripsColorButton(Context context) {
        super(context);
    }

    @Override
    protected int getDefaultColor() {
        return getContext().getResources().getColor(R.color.bookings_color);
    }

    /**
     * Keeps no state and reads only the context, so each call performs a fresh lookup of the TRIPS
     * setting.
     */
    @Override
    protected int getEvnelixColor() {
        return ColorUtil.getColor(getContext(), SystemSettingsResponseTypeType.TRIPS);
    }


}
