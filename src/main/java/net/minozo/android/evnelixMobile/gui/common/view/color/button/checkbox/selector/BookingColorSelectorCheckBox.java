package net.minozo.android.evnelixMobile.gui.common.view.color.button.checkbox.selector;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType;
import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;

/**
 * The Class BookingColorSelectorCheckBox.
 *
 */
public class BookingColorSelectorCheckBox extends ColorCheckBox {

    /**
     * Instantiates a new booking color check box.
     *
     * @param context
     *            the context
     * @param attrs
     *            the attrs
     * @param defStyle
     *            the def style
     */
    public BookingColorSelectorCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Instantiates a new booking color check box.
     *
     * @param context
     *            the context
     * @param attrs
     *            the attrs
     */
    public BookingColorSelectorCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Instantiates a new booking color check box.
     *
     * @param context
     *            the context
     */
    public BookingColorSelectorCheckBox(Context context) {
        super(context);
    }

    /**
     * Returns the proceed_remember_me_checkbox drawable; ColorCheckBox.init never calls this
     * method, so it has no effect on what is drawn.
     */
    @Override
    protected Drawable getDefaultDrawable() {
        return getContext().getResources().getDrawable(R.drawable.proceed_remember_me_checkbox);
    }

    /**
     * Bookings color from the settings; ColorCheckBox.init calls this while the superclass
     * constructor runs, so it must not depend on fields of this class.
     */
    @Override
    protected int getEvnelixColor() {
        return ColorUtil.getColor(getContext(), SystemSettingsResponseTypeType.BOOKING);
    }
}
