/*
 * Holds the departure and arrival terminal and gate strings plus a baggage string, and converts
 * them to and from XML through the JiBX runtime. The static marshal method writes each field as a
 * simple text element in a fixed order. The unmarshal method reads the same elements in that same
 * order, so the two must be kept in step. newinstance supplies the object to fill, and test
 * reports whether the parser is positioned at any of the five elements.
 */
package com.garleno.alerts.api.v1;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class AirportResourcesV2
{
    /**
     * Names the binding factory class, between bar delimiters, that the JiBX runtime associates
     * with this class.
     */
    public static final String JiBX_bindingList = "|com.garleno.alerts.api.v1.JiBX_fsBindingsFactory|";
    private String departureTerminal;
    private String departureGate;
    private String arrivalTerminal;
    private String arrivalGate;
    private String baggage;
    
    public String getDepartureTerminal()
    {
        return departureTerminal;
    }
    
    public void setDepartureTerminal(String departureTerminal)
    {
        this.departureTerminal = departureTerminal;
    }
    
    public String getDepartureGate()
    {
        return departureGate;
    }
    
    public void setDepartureGate(String departureGate)
    {
        this.departureGate = departureGate;
    }
    
    public String getArrivalTerminal()
    {
        return arrivalTerminal;
    }
    
    public void setArrivalTerminal(String arrivalTerminal)
    {
        this.arrivalTerminal = arrivalTerminal;
    }
    
    public String getArrivalGate()
    {
        return arrivalGate;
    }
    
    public void setArrivalGate(String arrivalGate)
    {
        this.arrivalGate = arrivalGate;
    }
    
    public String getBaggage()
    {
        return baggage;
    }
    
    public void setBaggage(String baggage)
    {
        this.baggage = baggage;
    }
    
    // Writes only the elements whose values are set.
    public static void JiBX_fsBindings_marshal_1_0( AirportResourcesV2 instance, MarshallingContext ctx )
            throws JiBXException
    {
        // The instance stays on the context's object stack while its elements are written, and
        // popObject at the end removes it, so the push and the pop must stay paired.
        ctx.pushObject( instance );
        MarshallingContext child = ctx;
        
        // With only departureGate and baggage set, the output is a departureGate element followed
        // by a baggage element. element returns the context it wrote to, which is why each result
        // is carried forward in child.
        if ( instance.getDepartureTerminal() != null )
        {
            child = ctx.element( 0, "departureTerminal", instance.getDepartureTerminal() );
        }
        
        if ( instance.getDepartureGate() != null )
        {
            child = child.element( 0, "departureGate", instance.getDepartureGate() );
        }
        
        if ( instance.getArrivalTerminal() != null )
        {
            child = child.element( 0, "arrivalTerminal", instance.getArrivalTerminal() );
        }
        
        if ( instance.getArrivalGate() != null )
        {
            child = child.element( 0, "arrivalGate", instance.getArrivalGate() );
        }
        
        if ( instance.getBaggage() != null )
        {
            child.element( 0, "baggage", instance.getBaggage() );
        }
        
        ctx.popObject();
    }
    
    /**
     * Returns the supplied instance when there is one, so unmarshalling can fill an existing
     * object, and constructs an empty one only when it is given null.
     */
    static public AirportResourcesV2 JiBX_fsBindings_newinstance_1_0( AirportResourcesV2 instance, UnmarshallingContext ctx )
            throws JiBXException
    {
        if ( instance == null )
            instance = new AirportResourcesV2();
        return instance;
    }
    
    public static boolean JiBX_fsBindings_test_1_0( UnmarshallingContext ctx )
            throws JiBXException
    {
        // True when the current start tag, in no namespace, matches any one of the five element
        // names.
        return ctx.isAt( null, "departureTerminal" )
                || ctx.isAt( null, "departureGate" )
                || ctx.isAt( null, "arrivalTerminal" )
                || ctx.isAt( null, "arrivalGate" )
                || ctx.isAt( null, "baggage" );
    }
    
    // Missing elements are read as null.
    static public AirportResourcesV2 JiBX_fsBindings_unmarshal_1_0( AirportResourcesV2 instance, UnmarshallingContext ctx )
            throws JiBXException
    {
        // Makes the instance the current object while its elements are read, and popObject below
        // removes it again.
        ctx.pushTrackedObject( instance );
        
        // Each call looks only at the current parser position, so the reading order here must
        // match the order in which marshal writes the elements.
        instance.setDepartureTerminal( ctx.parseElementText( null, "departureTerminal", null ) );
        instance.setDepartureGate( ctx.parseElementText( null, "departureGate", null ) );
        instance.setArrivalTerminal( ctx.parseElementText( null, "arrivalTerminal", null ) );
        instance.setArrivalGate( ctx.parseElementText( null, "arrivalGate", null ) );
        instance.setBaggage( ctx.parseElementText( null, "baggage", null ) );
        
        ctx.popObject();
        return instance;
    }
}
