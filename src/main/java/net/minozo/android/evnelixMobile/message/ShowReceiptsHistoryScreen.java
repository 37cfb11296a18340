package net.minozo.android.evnelixMobile.message;

import android.content.Context;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.framework.message.Message;
import net.minozo.android.evnelixMobile.framework.message.MessageProcessor;
import net.minozo.android.evnelixMobile.framework.message.MessageType;
import net.minozo.android.evnelixMobile.gui.screen.expense.ReceiptsHistoryActivity;

/**
 * Opens the receipts history screen; message data and sender are ignored.
 */
public class ShowReceiptsHistoryScreen extends MessageProcessor
{
    /**
     * Constructor.
     *
     * @param context     The application {@code Context}.
     * @param messageType The {@code MessageType} of this {@code MessageProcessor}.
     */
    public ShowReceiptsHistoryScreen( final Context context, final MessageType messageType )
    {
        super( context, messageType );
    }

    /**
     * Always starts the screen and reports success.
     */
    @Override
    protected boolean performMessage( final Message message )
    {
        EvnelixMobileApplication.startActivity( getContext(), ReceiptsHistoryActivity.class );
        return true;
    }

    /**
     * Do post-treatment operations.
     *
     * @param result  The Boolean result of message treatment.
     * @param message The {@code Message} to treat.
     */
    @Override
    protected void treatMessage( boolean result, Message message )
    {
        // The message is always consumed, whatever the result.
        message.setConsumed( true );
    }
}
