/*
 * Opens the currency converter, started from the message sender when that sender is an Activity;
 * any other sender opens nothing. If no activity can handle the intent, the error is caught. The
 * method returns true in every case, and the message is consumed.
 */
package net.minozo.android.evnelixMobile.message;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import net.minozo.android.evnelixMobile.framework.message.Message;
import net.minozo.android.evnelixMobile.framework.message.MessageProcessor;
import net.minozo.android.evnelixMobile.framework.message.MessageType;
import net.minozo.android.evnelixMobile.gui.screen.currencyConverter.EvnelixCurrencyConverterActivity;

public class ShowCurrencyExchangeScreen extends MessageProcessor {

	public ShowCurrencyExchangeScreen(Context context, MessageType messageType) {
		super(context, messageType);
	}

	@Override
	protected boolean performMessage(Message message) {
		if(message.getSender() instanceof Activity){
			Activity activity = (Activity)message.getSender();
			// An explicit intent on the sending Activity, so the new screen goes on that
			// Activity's task.
			Intent intent = new Intent(activity, EvnelixCurrencyConverterActivity.class);
			try{
				// ActivityNotFoundException is caught, so the method still reaches return true;
				// the only trace is a line on standard output.
				activity.startActivity(intent);
			} catch (ActivityNotFoundException e){
				System.out.println("test");
			}
		}
		return true;
	}

	@Override
	protected void treatMessage(boolean processMessageResult, Message message) {
		message.setConsumed(true);
	}

}
