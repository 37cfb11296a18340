/*
 * Supplies services colors to ColorEditText: the SERVICES setting from ColorUtil, or the
 * services_color resource when that setting is 0. Both methods run during base construction.
 */
package net.minozo.android.evnelixMobile.gui.common.view.color.editText.text;

import android.content.Context;
import android.util.AttributeSet;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType;
import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;

public class ServicesColorEditText extends ColorEditText {

	public ServicesColorEditText(Context context) {
		super(context);
	}

	public ServicesColorEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ServicesColorEditText(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected int getDefaultColor() {
		// This is used as the text color as is, and the compound drawables are left untinted.
		return getContext().getResources().getColor(R.color.services_color);
	}

	@Override
	protected int getEvnelixColor() {
		return ColorUtil.getColor(getContext(), SystemSettingsResponseTypeType.SERVICES);
	}
}
