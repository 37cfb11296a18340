package net.minozo.android.evnelixMobile.message;

import android.content.Context;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.framework.business.Sender;
import net.minozo.android.evnelixMobile.framework.message.Message;
import net.minozo.android.evnelixMobile.framework.message.MessageProcessor;
import net.minozo.android.evnelixMobile.framework.message.MessageType;
import net.minozo.android.evnelixMobile.gui.screen.login.EvnelixLoginActivity;

/**
 * Opens the login screen, choosing the launch path by whether the sender is a Sender.
 */
public final class ShowLoginScreen extends MessageProcessor
{
    /**
     * Constructor.
     *
     * @param context     The application {@code Context}.
     * @param messageType The {@code MessageType} of this {@code MessageProcessor}.
     */
    public ShowLoginScreen( final Context context, final MessageType messageType )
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
        // A Sender is forwarded so the login screen knows its origin; any other sender, including
        // null, takes the plain login start.
        if( message.getSender() instanceof Sender ) {
            final Sender from = (Sender)message.getSender();
            EvnelixMobileApplication.startActivity( getContext(), EvnelixLoginActivity.class, from );
        } else {
            // Separate application helper used when the origin is unknown.
            EvnelixMobileApplication.startLoginActivity( getContext(), EvnelixLoginActivity.class);
        }

        // Both branches report success.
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
