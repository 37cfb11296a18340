/*
 * Supplies services colors to ColorBackgroundEditText: the SERVICES setting from ColorUtil, or the
 * services_color resource as a fallback. Both methods run from the base constructors and read only
 * the context.
 */
package net.minozo.android.evnelixMobile.gui.common.view.color.editText.background;

import android.content.Context;
import android.util.AttributeSet;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType;
import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;

public class ServicesColorBackgroundEditText extends ColorBackgroundEditText {

	public ServicesColorBackgroundEditText(Context context) {
		super(context);
	}

	public ServicesColorBackgroundEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ServicesColorBackgroundEditText(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected int getDefaultColor() {
		// Used only when getEvnelixColor returns 0; lightened by ten percent in the base class.
		return getContext().getResources().getColor(R.color.services_color);
	}

	@Override
	protected int getEvnelixColor() {
		// When this returns 0, the background comes from services_color and the text and hint
		// colors are left unchanged.
		return ColorUtil.getColor(getContext(), SystemSettingsResponseTypeType.SERVICES);
	}

}
