package net.minozo.android.evnelixMobile.framework.gui.decorator;

import android.content.Context;

/**
 * A phone number as it can be dialled: only its digits and a leading plus are kept, so
 * "+49 (89) 123-45" becomes "+498912345".
 */
public class PhoneNumberDecorator extends TextDecorator {

	private final String phoneNumber;

	public PhoneNumberDecorator(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	@Override
	public String decorate(Context context) {
		final StringBuilder result = new StringBuilder();
		if (phoneNumber != null) {
			// Trimmed first, so " +49 1" keeps its plus at index 0.
			final String number = phoneNumber.trim();
			for (int i = 0; i < number.length(); i++) {
				final char c = number.charAt(i);
				// A plus anywhere else is dropped: "49+1" becomes "491"; a null number gives "".
				if ((c >= '0' && c <= '9') || (c == '+' && i == 0)) {
					result.append(c);
				}
			}
		}
		return result.toString();
	}
}
