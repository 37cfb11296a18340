/*
 * Marshals a FlightStatusV2 object to a flightStatus XML element and unmarshals it back for the
 * JiBX runtime. Static helpers on FlightStatusV2 produce and consume the element's content. This
 * class adds the enclosing tags, the namespace scope taken from the factory, and a new object when
 * the caller passes none.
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
 * JiBX marshaller and unmarshaller for the flightStatus element.
 */
public class JiBX_fsBindingsFlightStatusV2_access1 implements IUnmarshaller, IMarshaller
{
    public final boolean isExtension(String uri) {
        return uri.equals("com.garleno.alerts.api.v1.FlightStatusV2");
    }
    public final boolean isPresent(IUnmarshallingContext ctx)
            throws JiBXException {
        return ctx.isAt(null, "flightStatus");
    }
    
    public final void marshal(Object obj, IMarshallingContext mctx) throws JiBXException {
        mctx.pushNamespaces("com.garleno.alerts.api.v1.JiBX_fsBindingsFactory");
        FlightStatusV2 myobj = (FlightStatusV2)obj;
        MarshallingContext ictx = (MarshallingContext)mctx;
        // The 0 is the namespace index for the tag, and endTag below must use the same index and
        // name to close it.
        ictx.startTag(0, "flightStatus");
        FlightStatusV2.JiBX_fsBindings_marshal_1_0(myobj, ictx);
        ictx.endTag(0, "flightStatus");
        mctx.popNamespaces();
    }
    
    /**
     * Returns the object that the unmarshal helper hands back, which is a newly created one when
     * obj was null.
     */
    public final Object unmarshal(Object obj, IUnmarshallingContext uctx)
            throws JiBXException {
        FlightStatusV2 myobj = (FlightStatusV2)obj;
        UnmarshallingContext ictx = (UnmarshallingContext)uctx;
        if (myobj == null) {
            myobj = (FlightStatusV2)FlightStatusV2.JiBX_fsBindings_newinstance_1_0(myobj, ictx);
        }
        ictx.parsePastStartTag(null, "flightStatus");
        myobj = (FlightStatusV2)FlightStatusV2.JiBX_fsBindings_unmarshal_1_0(myobj, ictx);
        ictx.parsePastCurrentEndTag(null, "flightStatus");
        return myobj;
    }
}
