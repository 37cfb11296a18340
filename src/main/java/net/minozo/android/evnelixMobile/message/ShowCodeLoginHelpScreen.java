/*
 * Opens the login code help screen when the payload is a Boolean, passing that value on to the
 * activity. Any other payload opens nothing. In both cases the method returns true and the message
 * is consumed.
 */
package net.minozo.android.evnelixMobile.message;

import android.content.Context;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.framework.message.Message;
import net.minozo.android.evnelixMobile.framework.message.MessageProcessor;
import net.minozo.android.evnelixMobile.framework.message.MessageType;
import net.minozo.android.evnelixMobile.gui.screen.loginHelp.EvnelixCodeLoginHelpActivity;

public final class ShowCodeLoginHelpScreen extends MessageProcessor {

	public ShowCodeLoginHelpScreen(Context context, MessageType messageType) {
		super(context, messageType);
	}

	@Override
	protected boolean performMessage(Message message) {
		// Only Boolean data opens the help screen, passed on under "EvnelixDATA" to the activity.
		if(message.getData() instanceof Boolean) {
			Boolean countryCodeBoolean = (Boolean) message.getData();
			EvnelixMobileApplication.startActivity(getContext(), EvnelixCodeLoginHelpActivity.class, "EvnelixDATA", countryCodeBoolean);
		}
		// True even for a null payload or one of another type.
		return true;
	}

	/**
	 * The result is not checked; every message is marked consumed here.
	 */
	@Override
	protected void treatMessage(boolean processMessageResult, Message message) {
		message.setConsumed(true);
	}

}
