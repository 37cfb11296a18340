package net.minozo.android.evnelixMobile.framework.gui.decorator;

import android.content.Context;

import java.util.Locale;

import net.minozo.android.evnelixMobile.R;

/**
 * The vehicle class of a driver booking by its car group code; an unknown code is shown as it
 * is.
 */
public class MyDriverCarTypeDecorator extends TextDecorator {

	private final String carGroupCode;

	public MyDriverCarTypeDecorator(String carGroupCode) {
		this.carGroupCode = carGroupCode;
	}

	@Override
	public String decorate(Context context) {
		// Trim and upper case so that " van " or "Van" match; Locale.US keeps the case mapping the
		// same on every device locale.
		final String code = carGroupCode != null ? carGroupCode.trim().toUpperCase(Locale.US) : "";
		int resId = 0;
		if (code.equals("BUSINESS")) {
			resId = R.string.decorator_mydriver_business;
		} else if (code.equals("FIRST")) {
			resId = R.string.decorator_mydriver_first;
		} else if (code.equals("VAN")) {
			resId = R.string.decorator_mydriver_van;
		}
		// An unknown code is shown as given, untrimmed; a null code gives "".
		return getText(context, resId, carGroupCode);
	}
}
