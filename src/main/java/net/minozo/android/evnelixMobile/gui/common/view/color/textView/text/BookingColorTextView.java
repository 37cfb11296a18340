/*
 * Colors a text view for the booking area through ColorTextView, using the server BOOKING color
 * from ColorUtil, or the bookings_color resource when that lookup returns 0.
 */
package net.minozo.android.evnelixMobile.gui.common.view.color.textView.text;

import android.content.Context;
import android.util.AttributeSet;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType;
import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;

public class BookingColorTextView extends ColorTextView {

    public BookingColorTextView(Context context) {
        super(context);
    }

    public BookingColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BookingColorTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getDefaultColor() {
        // Both hooks are called from the ColorTextView constructor, before this class's
        // constructor body runs, so they rely only on the context.
        return getContext().getResources().getColor(R.color.bookings_color);
    }

    @Override
    protected int getEvnelixColor() {
        return ColorUtil.getColor(getContext(), SystemSettingsResponseTypeType.BOOKING);
    }
}
