/*
 * Marshals and unmarshals a Request as a single request element. Writing opens the tag, delegates
 * the content to Request's static helper and closes the tag, all inside the namespaces pushed for
 * the factory. Reading checks for the request start tag, fills a given or new Request, and then
 * requires the end tag.
 */
package com.garleno.alerts.api.v1;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_fsBindingsRequest_access implements IUnmarshaller, IMarshaller
{
    
    
    // Constructor.
    
    public JiBX_fsBindingsRequest_access() {
    }
    
    
    // Basic marshaller methods.
    
    public final void marshal(Object obj, IMarshallingContext mctx) throws JiBXException {
        // Namespaces are pushed before any tag is written and popped after the end tag, so the
        // request element is written with the factory's namespace set.
        mctx.pushNamespaces("com.garleno.alerts.api.v1.JiBX_fsBindingsFactory");
        Request request = (Request)obj;
        MarshallingContext ctx = (MarshallingContext)mctx;
        ctx.startTag(0, "request");
        Request.JiBX_fsBindings_marshal_1_0(request, ctx);
        ctx.endTag(0, "request");
        mctx.popNamespaces();
    }
    
    public final Object unmarshal(Object obj, IUnmarshallingContext mctx) throws JiBXException {
        UnmarshallingContext ctx = (UnmarshallingContext)mctx;
        // A Request passed in is filled in place; only null gets a new instance.
        Request request = (Request)(obj == null ? Request.JiBX_fsBindings_newinstance_1_0(null, ctx) : obj);
        ctx.parsePastStartTag(null, "request");
        request = Request.JiBX_fsBindings_unmarshal_1_0(request, ctx);
        // A mismatched closing tag raises JiBXException.
        ctx.parsePastCurrentEndTag(null, "request");
        return request;
    }
    
    public final boolean isPresent(IUnmarshallingContext mctx) throws JiBXException {
        return mctx.isAt(null, "request");
    }
    
    /**
     * Matches only the exact class name com.garleno.alerts.api.v1.Request. A null type throws
     * NullPointerException.
     */
    public final boolean isExtension(String type) {
        return type.equals("com.garleno.alerts.api.v1.Request");
    }


}
