package net.minozo.android.evnelixMobile.framework.gui.decorator;

import android.content.Context;

/**
 * Turns a value of the domain (a code, a type, a number) into the text shown to the user.
 */
public abstract class TextDecorator {

	public abstract String decorate(Context context);

	/**
	 * The text of the resource, or the fallback when there is no resource (0).
	 */
	protected static String getText(Context context, int resId, String fallback) {
		// Never returns null: a null fallback also gives "".
		return resId != 0 ? context.getString(resId) : (fallback != null ? fallback : "");
	}
}
