package net.minozo.android.evnelixMobile.message;

import android.app.Activity;
import android.content.Context;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.framework.message.Message;
import net.minozo.android.evnelixMobile.framework.message.MessageProcessor;
import net.minozo.android.evnelixMobile.framework.message.MessageType;
import net.minozo.android.evnelixMobile.gui.screen.legalNotice.EvnelixLegalNoticeActivity;

/**
 * Opens the legal notice screen from the application context and fades it in when the sender is an
 * Activity.
 */
public class ShowLegalNoticeScreen extends MessageProcessor
{

    /**
     * Constructor.
     *
     * @param messageType The {@code MessageType} of this {@code MessageProcessor}.
     */
    public ShowLegalNoticeScreen( final Context context, final MessageType messageType )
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
        // Launched regardless of who sent the message.
        EvnelixMobileApplication.startActivity( getContext(), EvnelixLegalNoticeActivity.class );

        // The transition override needs an Activity; other senders get the default animation.
        if( message.getSender() instanceof Activity ) {
            final Activity activity = (Activity)message.getSender();
            // Must follow startActivity, because overridePendingTransition applies to the
            // transition just requested.
            activity.overridePendingTransition( android.R.anim.fade_in, android.R.anim.fade_out );
        }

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
        // The message is always consumed so it is not handled twice.
        message.setConsumed( true );
    }
}
