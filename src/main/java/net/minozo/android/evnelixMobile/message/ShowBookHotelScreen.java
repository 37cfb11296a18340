/*
 * Opens the hotel booking screen for any message without passing its payload along. It always
 * reports success and consumes the message.
 */
package net.minozo.android.evnelixMobile.message;

import android.content.Context;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.framework.message.Message;
import net.minozo.android.evnelixMobile.framework.message.MessageProcessor;
import net.minozo.android.evnelixMobile.framework.message.MessageType;
import net.minozo.android.evnelixMobile.gui.screen.bookHotel.EvnelixBookHotelActivity;

public final class ShowBookHotelScreen extends MessageProcessor {

	public ShowBookHotelScreen(Context context, MessageType messageType) {
		super(context, messageType);
	}

	@Override
	protected boolean performMessage(Message message) {
		// The activity is started from the processor's context, not from the message sender.
		EvnelixMobileApplication.startActivity(getContext(), EvnelixBookHotelActivity.class);
		return true;
	}

	@Override
	protected void treatMessage(boolean processMessageResult, Message message) {
		// Consumption does not depend on the result.
		message.setConsumed(true);
	}

}
