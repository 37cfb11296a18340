/*
 * Carries a format string and a destination string and maps them to and from two XML text elements
 * with the JiBX runtime, always in the order format then destination.
 */
package com.garleno.alerts.api.v1;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class AlertDeliveryV1
{
    public static final String JiBX_bindingList = "|com.garleno.alerts.api.v1.JiBX_fsBindingsFactory|";
    
    private String format;
    private String destination;
    
    public String getFormat()
    {
        return format;
    }
    
    public void setFormat(String value)
    {
        format = value;
    }
    
    public String getDestination()
    {
        return destination;
    }
    
    public void setDestination(String value)
    {
        destination = value;
    }
    
    public static void JiBX_fsBindings_marshal_1_0( AlertDeliveryV1 instance, MarshallingContext ctx )
            throws JiBXException
    {
        ctx.pushObject( instance );
        
        // Both elements are written on every call, with no null check before either one, unlike
        // the optional elements in AirportResourcesV2.
        ctx.element( 0, "format", instance.getFormat() );
        ctx.element( 0, "destination", instance.getDestination() );
        ctx.popObject();
    }
    
    /**
     * Reuses a supplied instance and constructs a new one only when it is given null.
     */
    static public AlertDeliveryV1 JiBX_fsBindings_newinstance_1_0( AlertDeliveryV1 instance, UnmarshallingContext ctx )
            throws JiBXException
    {
        if ( instance == null )
            instance = new AlertDeliveryV1();
        return instance;
    }
    
    public static boolean JiBX_fsBindings_test_1_0( UnmarshallingContext ctx )
            throws JiBXException
    {
        return ctx.isAt( null, "format" ) || ctx.isAt( null, "destination" );
    }
    
    static public AlertDeliveryV1 JiBX_fsBindings_unmarshal_1_0( AlertDeliveryV1 instance, UnmarshallingContext ctx )
            throws JiBXException
    {
        ctx.pushTrackedObject( instance );
        
        // This parseElementText call takes no default value, so both elements are required and
        // must appear in this order. A missing element makes the call throw JiBXException instead
        // of leaving the field null.
        instance.setFormat( ctx.parseElementText( null, "format" ) );
        instance.setDestination( ctx.parseElementText( null, "destination" ) );
        ctx.popObject();
        return instance;
    }
}
