package net.minozo.android.evnelixMobile.message;

import android.content.Context;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.framework.message.Message;
import net.minozo.android.evnelixMobile.framework.message.MessageProcessor;
import net.minozo.android.evnelixMobile.framework.message.MessageType;
import net.minozo.android.evnelixMobile.gui.screen.loginHelp.EvnelixLoginHelpActivity;

/**
 * Opens the login help screen, passing a Boolean flag from the message data.
 */
public final class ShowLoginHelpScreen extends MessageProcessor
{
    /**
     * Constructor.
     *
     * @param context     The application {@code Context}.
     * @param messageType The {@code MessageType} of this {@code MessageProcessor}.
     */
    public ShowLoginHelpScreen( final Context context, final MessageType messageType )
    {
        super( context, messageType );
    }

    /**
     * Treats the {@code Message}.
     *
     * @param message The {@code Message} to treat.
     * @return {@code true} if the {@code Message} was treated successfully or {@code false} otherwise.
     */
    @Override
    protected boolean performMessage( final Message message )
    {
        // A missing or non-Boolean payload means the help screen is not opened at all, not opened
        // with a default flag.
        if( message.getData() instanceof Boolean ) {
            final Boolean fromEvent = (Boolean)message.getData();
            // The flag is handed on under the "EvnelixDATA" key.
            EvnelixMobileApplication.startActivity( getContext(), EvnelixLoginHelpActivity.class, "EvnelixDATA", fromEvent );
        }

        // Always true, whether or not the screen started.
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
        // Marks the message consumed regardless of the result.
        message.setConsumed( true );
    }
}
