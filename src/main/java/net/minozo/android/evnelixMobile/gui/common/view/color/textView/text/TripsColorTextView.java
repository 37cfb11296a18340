/*
 * Colors a text view for trips through ColorTextView, using the server TRIPS color, or, when that
 * is 0, the same bookings_color resource that the booking views use.
 */
package net.minozo.android.evnelixMobile.gui.common.view.color.textView.text;

import android.content.Context;
import android.util.AttributeSet;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType;
import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;

public class TripsColorTextView extends ColorTextView {

    public TripsColorTextView(Context context) {
        super(context);
    }

    public TripsColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TripsColorTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getDefaultColor() {
        // Changing bookings_color also changes the fallback for booking views, since they read the
        // same resource.
        return getContext().getResources().getColor(R.color.bookings_color);
    }

    @Override
    protected int getEvnelixColor() {
        return ColorUtil.getColor(getContext(), SystemSettingsResponseTypeType.TRIPS);
    }
}
