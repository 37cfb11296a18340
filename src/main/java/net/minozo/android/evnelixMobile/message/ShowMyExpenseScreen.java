package net.minozo.android.evnelixMobile.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import net.minozo.android.evnelixMobile.framework.message.Message;
import net.minozo.android.evnelixMobile.framework.message.MessageProcessor;
import net.minozo.android.evnelixMobile.framework.message.MessageType;
import net.minozo.android.evnelixMobile.gui.screen.expense.EvnelixExpenseActivity;

/**
 * Opens the expense screen, launched from the sending Activity.
 */
public class ShowMyExpenseScreen  extends MessageProcessor
{
    public ShowMyExpenseScreen( final Context context, final MessageType messageType )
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
        // Requires an Activity sender; otherwise nothing starts, yet success is still returned.
        if( message.getSender() instanceof Activity ) {
            final Activity activity = (Activity)message.getSender();
            // Plain intent with no flags, so each request adds a new expense screen to the back
            // stack.
            Intent intent = new Intent( activity, EvnelixExpenseActivity.class  );
            activity.startActivity( intent );
        }

        // Always true.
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
        // Consumption is unconditional.
        message.setConsumed( true );
    }
}
