package net.minozo.android.evnelixMobile.message;

import android.content.Context;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.framework.message.Message;
import net.minozo.android.evnelixMobile.framework.message.MessageProcessor;
import net.minozo.android.evnelixMobile.framework.message.MessageType;
import net.minozo.android.evnelixMobile.gui.screen.main.EvnelixMobileActivity;

/**
 * Opens the main screen from the application context; message content and sender are ignored.
 */
public class ShowMainScreen extends MessageProcessor
{

    /**
     * Constructor.
     *
     * @param messageType The {@code MessageType} of this {@code MessageProcessor}.
     */
    public ShowMainScreen( final Context context, final MessageType messageType )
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
        // Started from the stored context, so it works for any sender.
        EvnelixMobileApplication.startActivity( getContext(), EvnelixMobileActivity.class );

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
        // Consumes the message whatever the outcome, preventing further handling.
        message.setConsumed( true );
    }
}
