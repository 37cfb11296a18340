/*
 * Opens the expense approval details screen when the payload is an ExpenseStatement, passing it
 * under "EvnelixDATA". Any other payload opens nothing. The method still returns true, and the
 * message is consumed.
 */
package net.minozo.android.evnelixMobile.message;

import android.content.Context;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.domain.xml.expense.ExpenseStatement;
import net.minozo.android.evnelixMobile.framework.message.Message;
import net.minozo.android.evnelixMobile.framework.message.MessageProcessor;
import net.minozo.android.evnelixMobile.framework.message.MessageType;
import net.minozo.android.evnelixMobile.gui.screen.expenseApprovalDetails.ExpenseApprovalDetailsActivity;

public class ShowExpenseApprovalDetailsScreen extends MessageProcessor {

	public ShowExpenseApprovalDetailsScreen(Context context, MessageType messageType) {
		super(context, messageType);
	}

	@Override
	protected boolean performMessage(Message message) {
		// A null payload or one of another type skips the activity start.
		if(message.getData() instanceof ExpenseStatement) {
			ExpenseStatement expense = (ExpenseStatement) message.getData();
			EvnelixMobileApplication.startActivity(getContext(), ExpenseApprovalDetailsActivity.class, "EvnelixDATA", expense);
		}
		// Returned whether or not a screen was opened.
		return true;
	}

	@Override
	protected void treatMessage(boolean processMessageResult, Message message) {
		// Every message is consumed, with the result ignored.
		message.setConsumed(true);
	}

}
