/*
 * Opens the list screen for approving trips, with no data attached, for any message. It always
 * returns true, and the message is consumed.
 */
package net.minozo.android.evnelixMobile.message;

import android.content.Context;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.framework.message.Message;
import net.minozo.android.evnelixMobile.framework.message.MessageProcessor;
import net.minozo.android.evnelixMobile.framework.message.MessageType;
import net.minozo.android.evnelixMobile.gui.screen.approveTrips.EvnelixApproveTripsActivity;

public class ShowApproveTripsScreen extends MessageProcessor {

    public ShowApproveTripsScreen(Context context, MessageType messageType) {
        super(context, messageType);
    }

    @Override
    protected boolean performMessage(Message message) {
        // The payload is never read; the activity is started from the processor's context.
        EvnelixMobileApplication.startActivity(getContext(), EvnelixApproveTripsActivity.class);
        return true;
    }

    @Override
    protected void treatMessage(boolean processMessageResult, Message message) {
        // Marks the message consumed whatever the result.
        message.setConsumed(true);
    }

}
