package net.minozo.android.evnelixMobile.gui.common.view.color.editText.text;

import android.content.Context;
import android.util.AttributeSet;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType;
import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;

/**
 * Edit text with booking-colored text and drawables, falling back to the bookings resource color.
 */
public class BookingColorEditText extends ColorEditText {

	public BookingColorEditText(Context context) {
		super(context);
	}

	public BookingColorEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BookingColorEditText(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected int getDefaultColor() {
		// Fallback used by ColorEditText when the configured booking color is 0.
		return getContext().getResources().getColor(R.color.bookings_color);
	}

	@Override
	protected int getEvnelixColor() {
		return ColorUtil.getColor(getContext(), SystemSettingsResponseTypeType.BOOKING);
	}
}
