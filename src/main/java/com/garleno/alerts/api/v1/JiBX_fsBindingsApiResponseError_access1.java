/*
 * Converts an ApiResponseError object to and from an apiResponseError XML element for the JiBX
 * runtime. The marshal path opens the element, lets ApiResponseError write its own content through
 * its static helper, and then closes the element. The unmarshal path reverses this and creates an
 * instance first if none is supplied.
 */
package com.garleno.alerts.api.v1;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * JiBX marshaller and unmarshaller for the apiResponseError element.
 */
public class JiBX_fsBindingsApiResponseError_access1 implements IUnmarshaller, IMarshaller
{
    public final boolean isExtension(String uri) {
        return uri.equals("com.garleno.alerts.api.v1.ApiResponseError");
    }
    public final boolean isPresent(IUnmarshallingContext ctx)
            throws JiBXException {
        return ctx.isAt(null, "apiResponseError");
    }
    
    /**
     * Both casts fail with ClassCastException unless obj is an ApiResponseError and mctx is the
     * runtime's MarshallingContext implementation.
     */
    public final void marshal(Object obj, IMarshallingContext mctx) throws JiBXException {
        mctx.pushNamespaces("com.garleno.alerts.api.v1.JiBX_fsBindingsFactory");
        ApiResponseError myobj = (ApiResponseError)obj;
        MarshallingContext ictx = (MarshallingContext)mctx;
        ictx.startTag(0, "apiResponseError");
        ApiResponseError.JiBX_fsBindings_marshal_1_0(myobj, ictx);
        ictx.endTag(0, "apiResponseError");
        mctx.popNamespaces();
    }
    
    public final Object unmarshal(Object obj, IUnmarshallingContext uctx)
            throws JiBXException {
        ApiResponseError myobj = (ApiResponseError)obj;
        UnmarshallingContext ictx = (UnmarshallingContext)uctx;
        // A null target means the caller wants a fresh object, so one is built before any XML is
        // consumed and is then filled in place.
        if (myobj == null) {
            myobj = (ApiResponseError)ApiResponseError.JiBX_fsBindings_newinstance_1_0(myobj, ictx);
        }
        ictx.parsePastStartTag(null, "apiResponseError");
        myobj = (ApiResponseError)ApiResponseError.JiBX_fsBindings_unmarshal_1_0(myobj, ictx);
        ictx.parsePastCurrentEndTag(null, "apiResponseError");
        return myobj;
    }
}
