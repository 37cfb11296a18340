/*
 * Maps an error id from push registration to its message by comparing it with fixed literal ids.
 * Any other id gets the general push error.
 */
package net.minozo.android.evnelixMobile.framework.gui.decorator;

import android.content.Context;

import net.minozo.android.evnelixMobile.R;

/**
 * The message for an error id of the push registration; an unknown id gives the general push
 * error.
 */
public class PushErrorDecorator extends TextDecorator {

	private final String errorId;

	public PushErrorDecorator(String errorId) {
		this.errorId = errorId;
	}

	@Override
	public String decorate(Context context) {
		int resId = R.string.PUSH_ERROR;
		// The literal is the receiver of equals, so a null errorId is not dereferenced and ends
		// with the general message.
		if ("SERVICE_NOT_AVAILABLE".equals(errorId)) {
			resId = R.string.decorator_push_error_service_not_available;
		} else if ("ACCOUNT_MISSING".equals(errorId)) {
			resId = R.string.decorator_push_error_account_missing;
		} else if ("AUTHENTICATION_FAILED".equals(errorId)) {
			resId = R.string.decorator_push_error_authentication_failed;
		} else if ("TOO_MANY_REGISTRATIONS".equals(errorId)) {
			resId = R.string.decorator_push_error_too_many_registrations;
		} else if ("INVALID_SENDER".equals(errorId) || "PHONE_REGISTRATION_ERROR".equals(errorId)) {
			// Two different ids share one registration message.
			resId = R.string.decorator_push_error_registration;
		}
		// getString is safe to call here without getText because resId never stays 0.
		return context.getString(resId);
	}
}
