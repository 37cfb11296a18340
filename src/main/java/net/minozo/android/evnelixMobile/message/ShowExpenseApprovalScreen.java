package net.minozo.android.evnelixMobile.message;

import android.content.Context;
import android.content.Intent;

import net.minozo.android.evnelixMobile.framework.message.Message;
import net.minozo.android.evnelixMobile.framework.message.MessageProcessor;
import net.minozo.android.evnelixMobile.framework.message.MessageType;
import net.minozo.android.evnelixMobile.gui.screen.expenseApproval.EvnelixExpenseApprovalActivity;

/**
 * Opens the expense approval screen when a message of this processor's type arrives, using the
 * message's sender as the launching context.
 */
public class ShowExpenseApprovalScreen extends MessageProcessor
{
    public ShowExpenseApprovalScreen( Context context, MessageType messageType )
    {
        super( context, messageType );
    }


    /**
     * @param message The {@code Message} to treat.
     * @return {@code true} if the {@code Message} was treated successfully or {@code false} otherwise.
     */
    @Override
    protected boolean performMessage( final Message message )
    {
        // Without a Context sender nothing is started, but the message still reports success and
        // is consumed.
        if( message.getSender() instanceof Context ) {
            Context activity = (Context)message.getSender();
            Intent intent = new Intent( activity, EvnelixExpenseApprovalActivity.class );

            // Clears activities above an existing approval screen so repeated requests return to
            // it rather than stacking copies.
            intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
            activity.startActivity( intent );
        }

        // Always true, even when nothing was launched.
        return true;
    }


    /**
     * Do post-treatment operations.
     *
     * @param result  The Boolean result of message treatment.
     * @param message The {@code Message} to treat.
     */
    @Override
    protected void treatMessage( final boolean result, final Message message )
    {
        // Marks the message handled whatever the result, so no later processor sees it.
        message.setConsumed( true );
    }
}
