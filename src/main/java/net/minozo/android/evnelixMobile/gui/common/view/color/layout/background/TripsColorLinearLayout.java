/*
 * Supplies two trips colors to ColorLinearLayout: the TRIPS setting from ColorUtil, and a resource
 * color. Both read only the context.
 */
package net.minozo.android.evnelixMobile.gui.common.view.color.layout.background;

import android.content.Context;
import android.util.AttributeSet;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType;
import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;

public class TripsColorLinearLayout extends ColorLinearLayout {

	public TripsColorLinearLayout(Context context) {
		super(context);
	}

	public TripsColorLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TripsColorLinearLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected int getDefaultColor() {
		// The bookings_color resource is reused for trips, as in the trips edit texts.
		return getContext().getResources().getColor(R.color.bookings_color);
	}

	@Override
	protected int getEvnelixColor() {
		// The TRIPS lookup here matches the trips edit texts.
		return ColorUtil.getColor(getContext(), SystemSettingsResponseTypeType.TRIPS);
	}
}
