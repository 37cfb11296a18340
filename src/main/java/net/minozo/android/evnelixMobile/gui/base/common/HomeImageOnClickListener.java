/*
 * Handles a tap by sending a CLOSE_NOT_MAIN_ACTIVITIES message through the application's static
 * sendMessage, with both remaining message arguments null.
 */
package net.minozo.android.evnelixMobile.gui.base.common;

import android.view.View;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.framework.message.Message;
import net.minozo.android.evnelixMobile.message.UserMessageType;

public class HomeImageOnClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		Message msg = new Message(UserMessageType.CLOSE_NOT_MAIN_ACTIVITIES, null, null);
		EvnelixMobileApplication.sendMessage(msg);
	}
}
