/*
 * An idle task that, when run, posts a CHECK_PERMISSIONS user message through
 * EvnelixMobileApplication.sendMessage.
 */
package net.minozo.android.evnelixMobile.framework.message;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.message.UserMessageType;

public class ApplicationPermissionsIdleTask implements IdleTask
{



	public void performTask()
	{
		EvnelixMobileApplication.sendMessage( new Message( UserMessageType.CHECK_PERMISSIONS ) );
	}

}
