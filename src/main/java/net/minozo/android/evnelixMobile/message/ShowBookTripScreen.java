/*
 * Opens the trip booking screen for any message, without passing its payload along. Unlike the
 * similar screen openers, it returns false from performMessage.
 */
package net.minozo.android.evnelixMobile.message;

import android.content.Context;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.framework.message.Message;
import net.minozo.android.evnelixMobile.framework.message.MessageProcessor;
import net.minozo.android.evnelixMobile.framework.message.MessageType;
import net.minozo.android.evnelixMobile.gui.screen.bookTrip.EvnelixBookTripActivity;

public class ShowBookTripScreen extends MessageProcessor {

	public ShowBookTripScreen(Context context, MessageType messageType) {
		super(context, messageType);
	}

	@Override
	protected boolean performMessage(Message message) {
		EvnelixMobileApplication.startActivity(getContext(), EvnelixBookTripActivity.class);
		// This false reaches treatMessage as processMessageResult; treatMessage here ignores it.
		return false;
	}

	@Override
	protected void treatMessage(boolean processMessageResult, Message message) {
		// The message is consumed even though false was returned.
		message.setConsumed(true);
	}

}
