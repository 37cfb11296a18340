package net.minozo.android.evnelixMobile.gui.common.view.color.button;

import android.content.Context;
import android.util.AttributeSet;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType;
import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;

/**
 * The Class BookingColorButton.
 *
 */
public class BookingColorButton extends ColorButton {

    /**
     * Instantiates a new bookings color button.
     *
     * @param context
     *            the context
     * @param attrs
     *            the attrs
     * @param defStyle
     *            the def style
     */
    public BookingColorButton(Context context, AttributeSet attrs, int defStyle) {
        // Passes all three values straight to ColorButton; this class adds no state of its own.
        super(context, attrs, defStyle);
    }

    /**
     * Instantiates a new bookings color button.
     *
     * @param context
     *            the context
     * @param attrs
     *            the attrs
     */
    public BookingColorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Instantiates a new bookings color button.
     *
     * @param context
     *            the context
     */
    public BookingColorButton(Context context) {
        super(context);
    }

    /**
     * Fallback used when the settings supply no color for bookings; ColorButton is not shown, so
     * how it chooses between this and getEvnelixColor is not stated here.
     */
    @Override
    protected int getDefaultColor() {
        return getContext().getResources().getColor(R.color.bookings_color);
    }

    /**
     * Reads the bookings color from the server settings through ColorUtil, keyed by BOOKING.
     */
    @Override
    protected int getEvnelixColor() {
        return ColorUtil.getColor(getContext(), SystemSettingsResponseTypeType.BOOKING);
    }
}
