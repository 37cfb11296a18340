/*
 * A value type for message kinds: two instances are equal when their type strings are equal. The
 * predefined constants are created through the MessageTypeFactory registry, which hands out each
 * name only once.
 */
package net.minozo.android.evnelixMobile.framework.message;

public final class MessageType 
{
    public static final MessageType SYSTEM_BUSINESS_DATA = MessageTypeFactory.getRegister().registerMessageType( "SYSTEM_BUSINESS_DATA" );
    public static final MessageType SYSTEM_BUSINESS_EXCEPTION = MessageTypeFactory.getRegister().registerMessageType( "SYSTEM_BUSINESS_EXCEPTION" );
    public static final MessageType SYSTEM_BUSINESS_START = MessageTypeFactory.getRegister().registerMessageType( "SYSTEM_BUSINESS_START" );
    public static final MessageType SYSTEM_BUSINESS_END = MessageTypeFactory.getRegister().registerMessageType( "SYSTEM_BUSINESS_END" );

    
    protected final String type;

    
    protected MessageType( String type )
    {
        this.type = type;
    }
  
    
    public final int hashCode() 
    {
        // Returns 185 plus the string's hash. It depends only on type, which keeps it consistent
        // with equals.
        return 37 * 5 + (type != null ? type.hashCode() : 0);
    }
    
    
    public boolean equals( Object obj ) 
    {
        boolean result = false;
        // An instance whose type is null equals nothing, not even itself.
        if ( type != null && obj instanceof MessageType ) 
        {
        	MessageType messageType = (MessageType) obj;
            result = type.equals(messageType.type);
        }
        
        return result;
    }
}
