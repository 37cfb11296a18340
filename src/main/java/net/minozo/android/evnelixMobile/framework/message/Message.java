/*
 * Wraps a message type, an optional sender and an optional payload, all fixed at construction. It
 * also carries two markers that receivers change while the message is dispatched: a consumed
 * switch and a bit set of flags that only grows.
 */
package net.minozo.android.evnelixMobile.framework.message;

public final class Message 
{
    protected final MessageType messageType;
    protected final Object data;
    private final Object sender;
    /**
     * A bit set: setFlag only ORs bits in, so a bit that has been set stays set.
     */
    private int flag = 0;
    
    /**
     * Once this is true, MessagePerformer stops handing the message to the remaining receivers.
     */
    private boolean consumed = false;
    
    
    public Message ( MessageType messageType, Object sender, Object data )
    {
    	this.messageType = messageType;
    	this.sender = sender;
    	this.data = data;
    }
    
    
    public Message ( MessageType messageType )
    {
    	this ( messageType, null, null );
    }

    
    public Message ( MessageType messageType, Object sender )
    {
    	this ( messageType, sender, null );
    }

    
    public final Object getData ()
    {
    	return data;
    }
    
    
    public final MessageType getMessageType ()
    {
    	return messageType;
    }

    
    public final Object getSender ()
    {
    	return sender;
    }
    
    
    /**
     * Compares the sender's exact runtime class with equals, so a subclass of a listed class does
     * not match. A null sender or a null array gives false.
     */
    public final boolean senderClassIn ( Class<?>[] classes )
    {
    	boolean result = false;
    	if ( sender != null && classes != null )
    	{
    		for ( Class<?> clazz : classes )
    		{
    			if ( sender.getClass().equals( clazz ) )
    			{
    				result = true;
    				break;
    			}	
    		}
    	}
    	return result;
    }
    
    
    public final void setConsumed ( boolean consumed )
    {
    	this.consumed = consumed;
    }
    
    
    public final boolean isConsumed ()
    {
    	return consumed;
    }
    
    
    public final int getFlag ()
    {
    	return flag;
    }
    
    
    /**
     * True when any requested bit is set. For example, a flag of 5 with an argument of 6 gives
     * true through the shared bit 4.
     */
    public final boolean hasFlag ( int flag )
    {
    	return (this.flag & flag) != 0;
    }
    
    
    public final boolean hasNotFlag ( int flag )
    {
    	return (this.flag & flag) == 0;
    }
    
    
    public final void setFlag ( int flag )
    {
    	this.flag |= flag;
    }
}
