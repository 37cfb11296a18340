package net.minozo.android.evnelixMobile.gui.common.view.color.editText.text;

import android.content.Context;
import android.util.AttributeSet;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType;
import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;
import net.minozo.android.evnelixMobile.gui.common.view.color.textView.text.ColorTextView;

/**
 * Booking-colored view built on ColorTextView rather than ColorEditText, so it gets that class's
 * behavior, not the edit text tinting here.
 */
public class BookingColorEditText extends ColorTextView {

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
		// Fallback used by ColorTextView when the configured booking color is 0.
		return getContext().getResources().getColor(R.color.bookings_color);
	}

	@Override
	protected int getEvnelixColor() {
		return ColorUtil.getColor(getContext(), SystemSettingsResponseTypeType.BOOKING);
	}
}
