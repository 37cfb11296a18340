package net.minozo.android.evnelixMobile.message;

import android.content.Context;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.domain.message.TripBean;
import net.minozo.android.evnelixMobile.framework.message.Message;
import net.minozo.android.evnelixMobile.framework.message.MessageProcessor;
import net.minozo.android.evnelixMobile.framework.message.MessageType;
import net.minozo.android.evnelixMobile.gui.screen.tripDetails.EvnelixTripDetailsActivity;

/**
 * Opens trip details for a TripBean carried as the message data.
 */
public final class ShowTripInfoScreen extends MessageProcessor
{
    /**
     * Constructor.
     *
     * @param messageType The {@code MessageType} of this {@code MessageProcessor}.
     */
    public ShowTripInfoScreen( final Context context, final MessageType messageType )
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
        // Only a TripBean opens the screen; null or other payloads are skipped silently.
        if( message.getData() instanceof TripBean ) {
            final TripBean trip = (TripBean)message.getData();
            // The trip is passed under "EvnelixDATA", the key the details screen reads.
            EvnelixMobileApplication.startActivity( getContext(), EvnelixTripDetailsActivity.class, "EvnelixDATA", trip );
        }

        // Success is reported even when nothing was opened.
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
