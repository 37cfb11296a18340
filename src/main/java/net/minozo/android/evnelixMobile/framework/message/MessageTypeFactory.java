/*
 * A process-wide singleton registry that creates MessageType instances and keeps them in a list,
 * so each type name is created at most once.
 */
package net.minozo.android.evnelixMobile.framework.message;

import java.util.ArrayList;

public final class MessageTypeFactory
{
	private static final MessageTypeFactory register = new MessageTypeFactory();
    private final ArrayList<MessageType> types = new ArrayList<MessageType>();
    
	private MessageTypeFactory ()
    {
    	
    }
    
	
	public static MessageTypeFactory getRegister ()
    {
        return register;
    }
    
	
    /**
     * Returns null when the name is already registered, so a second registration of the same name
     * gets no instance.
     */
    public MessageType registerMessageType( String type )
    {
    	MessageType result = null;
    	if ( ! hasMessageType( type ) )
    	{
    		result =  new MessageType ( type );
    		types.add( result );
    	}
    	return result; 
    }

    
    private boolean hasMessageType( String type )
    {
        return getMessageType ( type ) != null;
    }

    
    /**
     * A linear scan by string equality that returns the first match, or null.
     */
    private MessageType getMessageType( String type )
    {
    	MessageType result = null;
    	for ( final MessageType messageType : types )
    	{
    		if ( messageType.type.equals( type ) )
        	{
        		result = messageType;
        		break;
        	}
    	}
        return result;  
    }
    
}
