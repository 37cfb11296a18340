/*
 * Booking variant of ColorView. It supplies the server BOOKING color and the bookings_color
 * fallback through the two hooks it overrides, using the same lookups as BookingColorTextView.
 */
package net.minozo.android.evnelixMobile.gui.common.view.color.view;

import android.content.Context;
import android.util.AttributeSet;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType;
import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;

public class BookingColorView extends ColorView {

    public BookingColorView(Context context) {
        super(context);
    }

    public BookingColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BookingColorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getDefaultColor() {
        return getContext().getResources().getColor(R.color.bookings_color);
    }

    @Override
    protected int getEvnelixColor() {
        // This is the same call as BookingColorTextView makes, so both views follow one server
        // BOOKING setting.
        return ColorUtil.getColor(getContext(), SystemSettingsResponseTypeType.BOOKING);
    }
}
