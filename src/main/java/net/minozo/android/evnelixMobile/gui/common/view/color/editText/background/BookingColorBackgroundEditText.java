/*
 * Supplies booking colors to ColorBackgroundEditText. getEvnelixColor asks ColorUtil for the
 * BOOKING setting and getDefaultColor reads a resource. The base constructors call both, so they
 * must stay free of subclass fields.
 */
package net.minozo.android.evnelixMobile.gui.common.view.color.editText.background;

import android.content.Context;
import android.util.AttributeSet;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType;
import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;

public class BookingColorBackgroundEditText extends ColorBackgroundEditText {

	public BookingColorBackgroundEditText(Context context) {
		super(context);
	}

	public BookingColorBackgroundEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BookingColorBackgroundEditText(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected int getDefaultColor() {
		// Used only when getEvnelixColor returns 0; the base class lightens it by ten percent
		// before applying.
		return getContext().getResources().getColor(R.color.bookings_color);
	}

	@Override
	protected int getEvnelixColor() {
		// If this returns 0, the base class uses getDefaultColor for the background and leaves the
		// text and hint colors as they were.
		return ColorUtil.getColor(getContext(), SystemSettingsResponseTypeType.BOOKING);
	}
}
