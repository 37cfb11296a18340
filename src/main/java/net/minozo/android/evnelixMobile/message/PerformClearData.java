/*
 * Handles a message by wiping the app's local state. It clears the persisted application data,
 * then the current user's data, then the default shared preferences. It always reports success and
 * always marks the message as consumed.
 */
package net.minozo.android.evnelixMobile.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.domain.user.User;
import net.minozo.android.evnelixMobile.framework.business.EvnelixPersistence;
import net.minozo.android.evnelixMobile.framework.business.EvnelixPersistenceException;
import net.minozo.android.evnelixMobile.framework.message.Message;
import net.minozo.android.evnelixMobile.framework.message.MessageProcessor;
import net.minozo.android.evnelixMobile.framework.message.MessageType;

public final class PerformClearData extends MessageProcessor {

	public PerformClearData(Context context, MessageType messageType) {
		super(context, messageType);
	}

	@Override
	protected boolean performMessage(Message message) {
		// The user is looked up before anything is cleared, and the same object is cleared
		// afterwards.
		User user = EvnelixMobileApplication.getCurrentUser();

		// If clearing persistence fails, the exception is ignored, so the user data and
		// preferences are still cleared.
		try {
			EvnelixPersistence.clearApplicationData(getContext());
		} catch (EvnelixPersistenceException e) {
			// error deleting user data in application
		}

		user.clearData();
		// clear the default shared preferences
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getContext());
		// apply() writes to disk in the background; the in-memory preferences are empty as soon as
		// it returns.
		settings.edit().clear().apply();

		return true;
	}

	/**
	 * The result from performMessage is ignored; the message is consumed either way.
	 */
	@Override
	protected void treatMessage(boolean processMessageResult, Message message) {
		message.setConsumed(true);
	}

}
