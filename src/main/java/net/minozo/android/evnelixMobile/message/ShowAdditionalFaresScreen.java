/*
 * Opens the additional fares screen for a message whose payload is a TripTypeApprovalInformation,
 * passing it to the activity under "EvnelixDATA". Any other payload opens nothing, but the message
 * still counts as handled and is consumed.
 */
package net.minozo.android.evnelixMobile.message;

import android.content.Context;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeApprovalInformation;
import net.minozo.android.evnelixMobile.framework.message.Message;
import net.minozo.android.evnelixMobile.framework.message.MessageProcessor;
import net.minozo.android.evnelixMobile.framework.message.MessageType;
import net.minozo.android.evnelixMobile.gui.screen.additionalFare.AdditionalFaresActivity;

public final class ShowAdditionalFaresScreen extends MessageProcessor {

	public ShowAdditionalFaresScreen(Context context, MessageType messageType) {
		super(context, messageType);
	}

	@Override
	protected boolean performMessage(Message message) {
		// A null payload fails this check and opens no screen.
		if(message.getData() instanceof TripTypeApprovalInformation) {
			TripTypeApprovalInformation approvalInformation = (TripTypeApprovalInformation) message.getData();
			EvnelixMobileApplication.startActivity(getContext(), AdditionalFaresActivity.class, "EvnelixDATA", approvalInformation);
		}
		// Returned for every payload, including those that opened nothing.
		return true;
	}

	@Override
	protected void treatMessage(boolean processMessageResult, Message message) {
		// Ignores the result and always consumes the message.
		message.setConsumed(true);
	}

}
