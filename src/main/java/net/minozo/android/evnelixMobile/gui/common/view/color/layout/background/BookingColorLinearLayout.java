/*
 * Supplies two booking colors to ColorLinearLayout: the BOOKING setting looked up through
 * ColorUtil, and the bookings_color resource. Both are plain lookups on the context with no state
 * of their own.
 */
package net.minozo.android.evnelixMobile.gui.common.view.color.layout.background;

import android.content.Context;
import android.util.AttributeSet;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType;
import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;

public class BookingColorLinearLayout extends ColorLinearLayout {

	public BookingColorLinearLayout(Context context) {
		super(context);
	}

	public BookingColorLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BookingColorLinearLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected int getDefaultColor() {
		// Fallback for ColorLinearLayout when no booking color is configured, meaning
		// getEvnelixColor returns 0.
		return getContext().getResources().getColor(R.color.bookings_color);
	}

	@Override
	protected int getEvnelixColor() {
		// The same ColorUtil lookup is used by the booking edit texts, so one setting colors all
		// of them.
		return ColorUtil.getColor(getContext(), SystemSettingsResponseTypeType.BOOKING);
	}

}
