package net.minozo.android.evnelixMobile.message;

import android.content.Context;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.framework.message.Message;
import net.minozo.android.evnelixMobile.framework.message.MessageProcessor;
import net.minozo.android.evnelixMobile.framework.message.MessageType;
import net.minozo.android.evnelixMobile.gui.screen.handyTicket.HandyTicketActivity;

/**
 * Opens the handy ticket screen for a URL carried as the message data.
 */
public final class ShowHandyTicketScreen extends MessageProcessor
{
    public ShowHandyTicketScreen( Context context, MessageType messageType )
    {
        super( context, messageType );
    }

    @Override
    protected boolean performMessage( final Message message )
    {
        // Only a String payload opens the screen; null or any other type is ignored silently.
        if( message.getData() instanceof String ) {
            final String url = (String)message.getData();
            // The URL travels as the "EvnelixDATA" extra, the key the receiving screen reads.
            EvnelixMobileApplication.startActivity( getContext(), HandyTicketActivity.class, "EvnelixDATA", url );
        }

        // Reports success even if no screen was opened.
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
        // The message is always consumed, independent of the result.
        message.setConsumed( true );
    }
}
