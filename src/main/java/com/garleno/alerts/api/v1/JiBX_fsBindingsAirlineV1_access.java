/*
 * Lets the JiBX runtime read and write an AirlineV1 as a complete airline element with no
 * namespace. marshal and unmarshal each wrap the element's start and end tags around the content
 * methods on AirlineV1. isPresent lets a caller check for the element before unmarshalling.
 */
package com.garleno.alerts.api.v1;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_fsBindingsAirlineV1_access
    implements IUnmarshaller, IMarshaller
{
    public final boolean isExtension(String uri) {
        // Matches only the exact class name string of AirlineV1.
        return uri.equals("com.garleno.alerts.api.v1.AirlineV1");
    }
    public final boolean isPresent(IUnmarshallingContext ictx) throws JiBXException {
        return ((IUnmarshallingContext)ictx).isAt(null, "airline");
    }
    public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException {
        // This push is matched by the pop after the end tag, so the context's namespace stack is
        // left as it was on return.
        ictx.pushNamespaces("com.garleno.alerts.api.v1.JiBX_fsBindingsFactory");
        AirlineV1 inst = (AirlineV1)obj;
        MarshallingContext mctx = (MarshallingContext)ictx;
        mctx.startTag(0, "airline");
        AirlineV1.JiBX_fsBindings_marshal_1_0(inst, (MarshallingContext)ictx);
        mctx.endTag(0, "airline");
        ictx.popNamespaces();
    }
    public final Object unmarshal(Object old, IUnmarshallingContext ictx) throws JiBXException {
        AirlineV1 inst = (AirlineV1)old;
        // The old object, possibly null, goes to AirlineV1's newinstance method, and its result is
        // the object filled and returned.
        inst = AirlineV1.JiBX_fsBindings_newinstance_1_0(inst, (UnmarshallingContext)ictx);
        UnmarshallingContext uctx = (UnmarshallingContext)ictx;
        uctx.parsePastStartTag(null, "airline");
        inst = AirlineV1.JiBX_fsBindings_unmarshal_1_0(inst, (UnmarshallingContext)ictx);
        uctx.parsePastCurrentEndTag(null, "airline");
        return inst;
    }
}
