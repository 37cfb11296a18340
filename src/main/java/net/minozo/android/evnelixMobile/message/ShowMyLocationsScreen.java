package net.minozo.android.evnelixMobile.message;

import android.content.Context;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.framework.message.Message;
import net.minozo.android.evnelixMobile.framework.message.MessageProcessor;
import net.minozo.android.evnelixMobile.framework.message.MessageType;
import net.minozo.android.evnelixMobile.gui.screen.myLocation.EvnelixMyLocationActivity;

/**
 * Opens the location screen with no data attached, unlike ShowLocationInfoScreen, which passes a
 * bean.
 */
public class ShowMyLocationsScreen extends MessageProcessor
{

    /**
     * Constructor.
     *
     * @param messageType The {@code MessageType} of this {@code MessageProcessor}.
     */
    public ShowMyLocationsScreen( final Context context, final MessageType messageType )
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
        // Message content and sender are ignored.
        EvnelixMobileApplication.startActivity( getContext(), EvnelixMyLocationActivity.class );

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
        // The message is always consumed.
        message.setConsumed( true );
    }
}
