/*
 * Opens the about screen for any message, whatever its payload. If the sender is an Activity, a
 * fade-in/fade-out transition replaces the default one. It always returns true, and the message is
 * marked consumed.
 */
package net.minozo.android.evnelixMobile.message;

import android.app.Activity;
import android.content.Context;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.framework.message.Message;
import net.minozo.android.evnelixMobile.framework.message.MessageProcessor;
import net.minozo.android.evnelixMobile.framework.message.MessageType;
import net.minozo.android.evnelixMobile.gui.screen.about.EvnelixAboutActivity;

public class ShowAboutScreen extends MessageProcessor {

	public ShowAboutScreen(Context context, MessageType messageType) {
		super(context, messageType);
	}

	@Override
	protected boolean performMessage(Message message) {
		EvnelixMobileApplication.startActivity(getContext(), EvnelixAboutActivity.class);
		// overridePendingTransition affects only a transition started just before it, so it must
		// follow startActivity.
		if(message.getSender() instanceof Activity){
			((Activity) message.getSender()).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}
		return true;
	}

	@Override
	protected void treatMessage(boolean processMessageResult, Message message) {
		// Consumed whatever performMessage returned.
		message.setConsumed(true);
	}

}
