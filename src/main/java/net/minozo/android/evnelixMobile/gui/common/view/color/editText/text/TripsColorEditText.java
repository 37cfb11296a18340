/*
 * Supplies trips colors to ColorEditText: the TRIPS setting from ColorUtil first, then a resource
 * fallback when it is 0. Both methods run during base construction.
 */
package net.minozo.android.evnelixMobile.gui.common.view.color.editText.text;

import android.content.Context;
import android.util.AttributeSet;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType;
import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;

public class TripsColorEditText extends ColorEditText {

	public TripsColorEditText(Context context) {
		super(context);
	}

	public TripsColorEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TripsColorEditText(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected int getDefaultColor() {
		// The fallback is the bookings_color resource, so unconfigured trips text matches booking
		// text.
		return getContext().getResources().getColor(R.color.bookings_color);
	}

	@Override
	protected int getEvnelixColor() {
		return ColorUtil.getColor(getContext(), SystemSettingsResponseTypeType.TRIPS);
	}
}
