/*
 * Creates the Notification that unmarshalling fills, as a new PushNotification.
 */
package net.evnelix.pns.pushmessages;

import net.minozo.android.evnelixMobile.domain.message.PushNotification;

public class PushNotificationsFactory {

    /// static methods ///

    public static Notification getInstance() {
		return new PushNotification();
	}

}
