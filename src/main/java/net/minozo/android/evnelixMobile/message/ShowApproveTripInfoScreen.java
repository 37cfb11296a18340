/*
 * Opens the trip approval details screen with the TripType from the message. It reports success
 * and consumes the message, whatever the payload.
 */
package net.minozo.android.evnelixMobile.message;

import android.content.Context;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;
import net.minozo.android.evnelixMobile.framework.message.Message;
import net.minozo.android.evnelixMobile.framework.message.MessageProcessor;
import net.minozo.android.evnelixMobile.framework.message.MessageType;
import net.minozo.android.evnelixMobile.gui.screen.approveTripDetails.EvnelixApproveTripDetailsActivity;

public class ShowApproveTripInfoScreen extends MessageProcessor {

    public ShowApproveTripInfoScreen(Context context, MessageType messageType) {
        super(context, messageType);
    }

    @Override
    protected boolean performMessage(Message message) {
        // The screen opens only for TripType data, passed under "EvnelixDATA"; other payloads are
        // still consumed without opening anything.
        if(message.getData() instanceof TripType) {
            TripType approveTripInfo = (TripType) message.getData();
            // The activity is started from the processor's own context, not from the sender.
            EvnelixMobileApplication.startActivity(getContext(), EvnelixApproveTripDetailsActivity.class, "EvnelixDATA", approveTripInfo);
        }
        // A payload of the wrong type or null still returns true; the method has no failure
        // result.
        return true;
    }

    /**
     * The result is not checked, so every message this processor receives ends up consumed, even
     * one that opened no screen.
     */
    @Override
    protected void treatMessage(boolean processMessageResult, Message message) {
        message.setConsumed(true);
    }

}
