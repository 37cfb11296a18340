/*
 * A Runnable that delivers one message on whatever thread runs it. It goes first to the
 * application controller, then to the registered receivers from the last index back to 0, and
 * stops as soon as one of them marks the message consumed.
 */
package net.minozo.android.evnelixMobile.framework.message;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;

public class MessagePerformer implements Runnable
{
	private final Message message;

	
	public MessagePerformer ( Message message )
	{
		this.message = message;
	}
	
	
	
    public void run() 
    {
    	MessageableList receivers = EvnelixMobileApplication.getReceivers();
    	Messageable messageable = receivers.getAppController();
    	if ( messageable != null )
    	{
    		messageable.performMessage( message );
    	}
    	
    	// If the controller consumes the message, the whole list is skipped.
    	for ( int i=receivers.getSize()-1; i>=0 && message.isConsumed() == false; --i )
    	{
    		messageable = receivers.getMessageable( i );
    		if ( messageable != null )
    		{
    			messageable.performMessage( message );
    		}
    	}
    }
}
