/*
 * A base for handlers bound to one message type and an Android Context. processMessage runs the
 * subclass's performMessage, then passes that outcome and the message to treatMessage before
 * returning the outcome.
 */
package net.minozo.android.evnelixMobile.framework.message;

import android.content.Context;

public abstract class MessageProcessor
{
	public static final String DATA = "EvnelixDATA";
	
	private final MessageType messageType;
	private final Context context;
	
	
	
	public MessageProcessor ( Context context, MessageType messageType )
	{
		this.messageType =  messageType;
		this.context = context;
	}
	
	
	
	protected abstract boolean performMessage ( Message message );
	protected abstract void treatMessage ( boolean isPerformed, Message message );
	
	
	
	public final Context getContext()
    {
        return context;
    }
	
	
	
	/**
	 * treatMessage runs even when performMessage returns false, so handling for the unperformed
	 * case belongs there.
	 */
	public final boolean processMessage ( Message message )
    {
        boolean isPerformed = performMessage ( message );
        
        treatMessage ( isPerformed, message );
        
        return isPerformed;
    }
	
	
	
	public final MessageType getMessageType()
    {
        return messageType;
    }
}
