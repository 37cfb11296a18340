package net.minozo.android.evnelixMobile.message;

import android.content.Context;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.domain.message.LocationScreenBean;
import net.minozo.android.evnelixMobile.framework.message.Message;
import net.minozo.android.evnelixMobile.framework.message.MessageProcessor;
import net.minozo.android.evnelixMobile.framework.message.MessageType;
import net.minozo.android.evnelixMobile.gui.screen.myLocation.EvnelixMyLocationActivity;

/**
 * Opens the location screen with a LocationScreenBean describing what to show.
 */
public final class ShowLocationInfoScreen extends MessageProcessor
{
    /**
     * Constructor.
     *
     * @param messageType The {@code MessageType} of this {@code MessageProcessor}.
     */
    public ShowLocationInfoScreen( final Context context, final MessageType messageType )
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
        // Only a LocationScreenBean payload opens the screen; null or other data leaves it closed
        // without error.
        if( message.getData() instanceof LocationScreenBean ) {
            final LocationScreenBean screenBean = (LocationScreenBean)message.getData();
            // The bean is passed under "EvnelixDATA"; the same activity opened without data by
            // ShowMyLocationsScreen distinguishes the two cases by this extra.
            EvnelixMobileApplication.startActivity( getContext(), EvnelixMyLocationActivity.class, "EvnelixDATA", screenBean );
        }

        // Success is reported even when the payload was rejected.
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
