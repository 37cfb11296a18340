/*
 * Wraps an alert, its appendices and an optional error for XML exchange through the JiBX runtime.
 * Marshalling writes the error first, inside an error wrapper element, and then passes the alert
 * and the appendix to marshallers looked up by class name from the context. Unmarshalling reads
 * the same parts in the same order. The error content is handled by direct calls to
 * ApiResponseError's static binding methods, while AlertV1 and Appendices go through the context's
 * marshaller and unmarshaller lookup.
 */
package com.garleno.alerts.api.v1;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class AlertResponseV1
{
    public static final String JiBX_bindingList = "|com.garleno.alerts.api.v1.JiBX_fsBindingsFactory|";
    
    private AlertV1 alert;
    private Appendices appendix;
    private ApiResponseError error;
    
    public ApiResponseError getError()
    {
        return error;
    }
    
    public void setError(ApiResponseError value)
    {
        error = value;
    }
    
    public AlertV1 getAlert()
    {
        return alert;
    }
    
    public void setAlert(AlertV1 value)
    {
        alert = value;
    }
    
    public Appendices getAppendix()
    {
        return appendix;
    }
    
    public void setAppendix(Appendices value)
    {
        appendix = value;
    }
    
    public static void JiBX_fsBindings_marshal_1_0( AlertResponseV1 instance, MarshallingContext ctx )
            throws JiBXException
    {
        ctx.pushObject( instance );
        IMarshaller imarsh;
        
        if ( instance.getError() != null )
        {
            ApiResponseError error = instance.getError();
            
            // The error wrapper tags are written here, and ApiResponseError's marshal method
            // writes only the content between them.
            ctx.startTag( 0, "error" );
            ApiResponseError.JiBX_fsBindings_marshal_1_0( error, ctx );
            ctx.endTag( 0, "error" );
        }
        
        {
            // The alert and the appendix are written on every call, unlike the error. Their
            // marshallers are found by fully qualified class name strings, so renaming either
            // class means changing these strings too.
            AlertV1 alert = instance.getAlert();
            imarsh = ctx.getMarshaller( "com.garleno.alerts.api.v1.AlertV1" );
            imarsh.marshal( alert, ctx );
        }
        
        {
            Appendices appendix = instance.getAppendix();
            imarsh = ctx.getMarshaller( "com.garleno.alerts.api.v1.Appendices" );
            imarsh.marshal( appendix, ctx );
        }
        
        ctx.popObject();
    }
    
    static public AlertResponseV1 JiBX_fsBindings_newinstance_1_0( AlertResponseV1 instance, UnmarshallingContext ctx )
            throws JiBXException
    {
        if ( instance == null )
            instance = new AlertResponseV1();
        return instance;
    }
    
    public static boolean JiBX_fsBindings_test_1_0( UnmarshallingContext ctx )
            throws JiBXException
    {
        // True if the parser is at an error element, or if the alert or appendices unmarshaller
        // reports that its content starts at the current position.
        return ctx.isAt( null, "error" ) || ctx.getUnmarshaller( "com.garleno.alerts.api.v1.AlertV1" )
                                               .isPresent( ctx )
                || ctx.getUnmarshaller( "com.garleno.alerts.api.v1.Appendices" )
                      .isPresent( ctx );
    }
    
    static public AlertResponseV1 JiBX_fsBindings_unmarshal_1_0( AlertResponseV1 instance, UnmarshallingContext ctx )
            throws JiBXException
    {
        AlertV1 alert;
        Appendices appendix;
        IUnmarshaller imarsh;
        
        ctx.pushTrackedObject( instance );
        
        if ( ctx.isAt( null, "error" ) )
        {
            // Steps past the error start tag so that ApiResponseError's unmarshal reads the inner
            // content, and the end tag is consumed afterwards. An error object already on the
            // instance is passed in for reuse.
            ctx.parsePastStartTag( null, "error" );
            ApiResponseError error = instance.getError();
            error = ApiResponseError.JiBX_fsBindings_newinstance_1_0( error, ctx );
            error = ApiResponseError.JiBX_fsBindings_unmarshal_1_0( error, ctx );
            instance.setError( error );
            ctx.parsePastCurrentEndTag( null, "error" );
        }
        else
        {
            // An absent error clears the field, so an instance being refilled does not keep an
            // error from an earlier read.
            instance.setError( (ApiResponseError) null );
        }
        
        // The current alert is handed to the unmarshaller, and whatever object it returns is what
        // gets stored back on the instance.
        alert = instance.getAlert();
        imarsh = ctx.getUnmarshaller( "com.garleno.alerts.api.v1.AlertV1" );
        alert = (AlertV1) imarsh.unmarshal( alert, ctx );
        instance.setAlert( alert );
        
        appendix = instance.getAppendix();
        imarsh = ctx.getUnmarshaller( "com.garleno.alerts.api.v1.Appendices" );
        appendix = (Appendices) imarsh.unmarshal( appendix, ctx );
        instance.setAppendix( appendix );
        
        ctx.popObject();
        return instance;
    }
}
