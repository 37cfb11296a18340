/*
 * Handles a message whose data is a MapScreenBean by starting EvnelixMyLocationActivity with that
 * bean under the DATA key, then marks the message consumed.
 */
package net.minozo.android.evnelixMobile.message;

import android.content.Context;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.domain.message.MapScreenBean;
import net.minozo.android.evnelixMobile.framework.message.Message;
import net.minozo.android.evnelixMobile.framework.message.MessageProcessor;
import net.minozo.android.evnelixMobile.framework.message.MessageType;
import net.minozo.android.evnelixMobile.gui.screen.myLocation.EvnelixMyLocationActivity;

/**
 * Opens the location screen for a place of a trip, with its MapScreenBean.
 */
public final class ShowMapScreen extends MessageProcessor
{
    public ShowMapScreen( final Context context, final MessageType messageType )
    {
        super( context, messageType );
    }

    @Override
    protected boolean performMessage( final Message message )
    {
        // Like ShowLocationInfoScreen: only the expected bean opens the screen.
        if( message.getData() instanceof MapScreenBean ) {
            EvnelixMobileApplication.startActivity( getContext(), EvnelixMyLocationActivity.class, DATA, (MapScreenBean)message.getData() );
        }
        // Returns true even when the data was not a MapScreenBean, so a message with other or null
        // data reports success without opening any screen.
        return true;
    }

    @Override
    protected void treatMessage( final boolean result, final Message message )
    {
        // Every message ends consumed, whatever result performMessage returned.
        message.setConsumed( true );
    }
}
