/*
 * Maps an error type from the server to its message text. It starts from the internal-error
 * message and replaces it with the message of the first constant that equals the type. Any type
 * that matches no listed constant keeps that default.
 */
package net.minozo.android.evnelixMobile.framework.gui.decorator;

import android.content.Context;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ErrorResponseTypeType;

/**
 * The message for an error type of the server; an unknown type gives the general error.
 */
public class ErrorResponseTypeDecorator extends TextDecorator {

	private final ErrorResponseTypeType type;

	public ErrorResponseTypeDecorator(ErrorResponseTypeType type) {
		this.type = type;
	}

	@Override
	public String decorate(Context context) {
		// This default is also the result for a null type, because the type is only ever the
		// argument of equals and is never dereferenced here.
		int resId = R.string.decorator_error_internal_error;
		if (ErrorResponseTypeType.BAD_REQUEST.equals(type)) {
			resId = R.string.decorator_error_bad_request;
		} else if (ErrorResponseTypeType.NOT_IMPLEMENTED.equals(type)) {
			resId = R.string.decorator_error_not_implemented;
		} else if (ErrorResponseTypeType.INVALID_SESSION.equals(type)) {
			resId = R.string.decorator_error_invalid_session;
		} else if (ErrorResponseTypeType.INVALID_SYSTEM.equals(type)) {
			resId = R.string.decorator_error_invalid_system;
		} else if (ErrorResponseTypeType.INVALID_USER_OR_CREDENTIALS.equals(type)) {
			resId = R.string.decorator_error_invalid_user_or_credentials;
		} else if (ErrorResponseTypeType.NOT_ALLOWED_FOR_SYSTEM.equals(type)) {
			resId = R.string.decorator_error_not_allowed_for_system;
		} else if (ErrorResponseTypeType.NOT_ALLOWED_FOR_PLATFORM.equals(type)) {
			// This branch takes the platform_deactivated text rather than one of the
			// decorator_error resources, so editing the decorator error strings does not change
			// it.
			resId = R.string.platform_deactivated;
		} else if (ErrorResponseTypeType.NOT_POSSIBLE.equals(type)) {
			resId = R.string.decorator_error_not_possible;
		} else if (ErrorResponseTypeType.NO_RESULTS.equals(type)) {
			resId = R.string.decorator_error_no_results;
		} else if (ErrorResponseTypeType.SERVICE_UNREACHABLE.equals(type)) {
			resId = R.string.decorator_error_service_unreachable;
		} else if (ErrorResponseTypeType.SERVICE_ERROR.equals(type)) {
			resId = R.string.decorator_error_service_error;
		} else if (ErrorResponseTypeType.SERVICE_TIMEOUT.equals(type)) {
			resId = R.string.decorator_error_service_timeout;
		}
		// context.getString is called directly instead of getText because resId starts at a real
		// resource and is never 0.
		return context.getString(resId);
	}
}
