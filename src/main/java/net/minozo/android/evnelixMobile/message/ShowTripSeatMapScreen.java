package net.minozo.android.evnelixMobile.message;

import android.content.Context;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.domain.message.SeatMapScreenBean;
import net.minozo.android.evnelixMobile.framework.message.Message;
import net.minozo.android.evnelixMobile.framework.message.MessageProcessor;
import net.minozo.android.evnelixMobile.framework.message.MessageType;
import net.minozo.android.evnelixMobile.gui.screen.seatMap.SeatMapActivity;

/**
 * Opens the seat map screen for a SeatMapScreenBean carried in the message.
 */
public final class ShowTripSeatMapScreen extends MessageProcessor
{
    /**
     * Constructor.
     *
     * @param messageType The {@code MessageType} of this {@code MessageProcessor}.
     */
    public ShowTripSeatMapScreen( final Context context, final MessageType messageType )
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
        // Any other payload, including null, is ignored and no screen appears.
        if( message.getData() instanceof SeatMapScreenBean ) {
            final SeatMapScreenBean screenBean = (SeatMapScreenBean)message.getData();
            // The bean is handed over under the "EvnelixDATA" extra key.
            EvnelixMobileApplication.startActivity( getContext(), SeatMapActivity.class, "EvnelixDATA", screenBean );
        }

        // Always true, regardless of whether the screen started.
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
