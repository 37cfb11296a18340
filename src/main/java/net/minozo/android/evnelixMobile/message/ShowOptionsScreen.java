package net.minozo.android.evnelixMobile.message;

import android.content.Context;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.framework.message.Message;
import net.minozo.android.evnelixMobile.framework.message.MessageProcessor;
import net.minozo.android.evnelixMobile.framework.message.MessageType;
import net.minozo.android.evnelixMobile.gui.screen.settings.EvnelixSettingsActivity;

/**
 * Opens the settings screen for options requests; the message content is not read.
 */
public class ShowOptionsScreen extends MessageProcessor
{

    /**
     * Constructor.
     *
     * @param messageType The {@code MessageType} of this {@code MessageProcessor}.
     */
    public ShowOptionsScreen( Context context, MessageType messageType )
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
    protected boolean performMessage( Message message )
    {
        // The launch goes through the application context rather than the sender.
        EvnelixMobileApplication.startActivity( getContext(), EvnelixSettingsActivity.class );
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
    protected void treatMessage( boolean result, Message message )
    {
        // Consumption is unconditional.
        message.setConsumed( true );
    }
}
