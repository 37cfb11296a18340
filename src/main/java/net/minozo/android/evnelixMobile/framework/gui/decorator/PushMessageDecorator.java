/*
 * Maps a push message code to a title by comparing it with the NotificationUtil code constants in
 * turn. The first equal constant picks the resource; for example, a code equal to
 * NotificationUtil.CANCEL gives decorator_push_trip_cancelled. A code that matches none, including
 * null, leaves resId at 0, and getText then returns the empty fallback.
 */
package net.minozo.android.evnelixMobile.framework.gui.decorator;

import android.content.Context;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.gui.notification.NotificationUtil;

/**
 * The title of a push message by its message code; empty for an unknown code, so that the
 * message's own text is shown instead.
 */
public class PushMessageDecorator extends TextDecorator {

	private final String messageCode;

	public PushMessageDecorator(String messageCode) {
		this.messageCode = messageCode;
	}

	@Override
	public String decorate(Context context) {
		int resId = 0;
		// messageCode is only the argument of equals, so a null code does not throw here and falls
		// through every branch.
		if (NotificationUtil.CREATE.equals(messageCode)) {
			resId = R.string.decorator_push_trip_created;
		} else if (NotificationUtil.CHANGE.equals(messageCode)) {
			resId = R.string.decorator_push_trip_changed;
		} else if (NotificationUtil.APPROVE.equals(messageCode)) {
			resId = R.string.decorator_push_trip_approved;
		} else if (NotificationUtil.REJECT.equals(messageCode)) {
			resId = R.string.decorator_push_trip_rejected;
		} else if (NotificationUtil.CANCEL.equals(messageCode)) {
			resId = R.string.decorator_push_trip_cancelled;
		} else if (NotificationUtil.APPROVAL_REQUEST.equals(messageCode)) {
			resId = R.string.decorator_push_approval_request;
		} else if (NotificationUtil.APPROVAL_WITHDRAWAL.equals(messageCode)) {
			resId = R.string.decorator_push_approval_withdrawal;
		} else if (NotificationUtil.APPROVAL_APPROVE.equals(messageCode)) {
			resId = R.string.decorator_push_approval_approved;
		} else if (NotificationUtil.APPROVAL_REJECT.equals(messageCode)) {
			resId = R.string.decorator_push_approval_rejected;
		} else if (NotificationUtil.GARLENO_ALERT.equals(messageCode)) {
			// This branch takes its title from the garleno_alert_lbl label resource rather than a
			// decorator_push string.
			resId = R.string.garleno_alert_lbl;
		} else if (NotificationUtil.BOOKING_NOTE.equals(messageCode)) {
			resId = R.string.decorator_push_booking_note;
		} else if (NotificationUtil.TRAVELER_NOTE.equals(messageCode)) {
			resId = R.string.decorator_push_traveler_note;
		}
		// The fallback is the empty string rather than the code itself, so an unknown code never
		// appears as raw text in the title.
		return getText(context, resId, "");
	}
}
