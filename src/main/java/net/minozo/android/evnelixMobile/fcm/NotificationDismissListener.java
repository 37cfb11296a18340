/*
 * Receives broadcasts and ignores them, since onReceive has an empty body.
 */
package net.minozo.android.evnelixMobile.fcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationDismissListener extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Intentionally does nothing.
    }
}
