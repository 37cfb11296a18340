/*
 * Supplies two services colors to ColorLinearLayout: the SERVICES setting looked up through
 * ColorUtil, and the services_color resource. Both read only the context.
 */
package net.minozo.android.evnelixMobile.gui.common.view.color.layout.background;

import android.content.Context;
import android.util.AttributeSet;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType;
import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;

public class ServicesColorLinearLayout extends ColorLinearLayout {

	public ServicesColorLinearLayout(Context context) {
		super(context);
	}

	public ServicesColorLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ServicesColorLinearLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected int getDefaultColor() {
		// Fallback for ColorLinearLayout when getEvnelixColor returns 0.
		return getContext().getResources().getColor(R.color.services_color);
	}

	@Override
	protected int getEvnelixColor() {
		// This is the same SERVICES lookup the services edit texts use, so they follow one
		// setting.
		return ColorUtil.getColor(getContext(), SystemSettingsResponseTypeType.SERVICES);
	}

}
