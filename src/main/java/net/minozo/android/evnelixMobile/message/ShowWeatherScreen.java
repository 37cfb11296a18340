package net.minozo.android.evnelixMobile.message;

import android.content.Context;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.framework.message.Message;
import net.minozo.android.evnelixMobile.framework.message.MessageProcessor;
import net.minozo.android.evnelixMobile.framework.message.MessageType;
import net.minozo.android.evnelixMobile.gui.screen.weather.EvnelixWeatherActivity;

/**
 * Opens the weather screen; message content and sender are not used.
 */
public final class ShowWeatherScreen extends MessageProcessor
{
    /**
     * Constructor.
     *
     * @param messageType The {@code MessageType} of this {@code MessageProcessor}.
     */
    public ShowWeatherScreen( final Context context, final MessageType messageType )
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
        // Launch uses the stored context, independent of the sender.
        EvnelixMobileApplication.startActivity( getContext(), EvnelixWeatherActivity.class );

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
        // Consumes the message regardless of the result.
        message.setConsumed( true );
    }
}
