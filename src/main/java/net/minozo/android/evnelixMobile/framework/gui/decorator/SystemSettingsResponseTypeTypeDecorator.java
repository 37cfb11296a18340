package net.minozo.android.evnelixMobile.framework.gui.decorator;

import android.content.Context;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;

/**
 * The caption of a corporate contact: its description, or a general caption when it has none.
 */
public class SystemSettingsResponseTypeTypeDecorator extends TextDecorator {

	private final String description;

	public SystemSettingsResponseTypeTypeDecorator(String description) {
		this.description = description;
	}

	@Override
	public String decorate(Context context) {
		// A description for which isNotEmpty is false gets the general caption.
		return StringUtil.isNotEmpty(description) ? description : context.getString(R.string.decorator_corporate_contact);
	}
}
