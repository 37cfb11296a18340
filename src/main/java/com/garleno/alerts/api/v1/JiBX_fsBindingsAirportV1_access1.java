/*
 * Maps an AirportV1 to and from an airport element in no namespace for the JiBX runtime. Writing
 * opens the tag, lets AirportV1 write the content and closes the tag. Reading obtains an instance,
 * steps past the start tag, lets AirportV1 read the content and then steps past the end tag.
 */
package com.garleno.alerts.api.v1;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_fsBindingsAirportV1_access1
    implements IUnmarshaller, IMarshaller
{
    public final boolean isExtension(String uri) {
        return uri.equals("com.garleno.alerts.api.v1.AirportV1");
    }
    public final boolean isPresent(IUnmarshallingContext ictx) throws JiBXException {
        // True only when the current element is named airport with no namespace.
        return ((IUnmarshallingContext)ictx).isAt(null, "airport");
    }
    public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException {
        ictx.pushNamespaces("com.garleno.alerts.api.v1.JiBX_fsBindingsFactory");
        // Any object that is not an AirportV1 makes this cast throw ClassCastException.
        AirportV1 inst = (AirportV1)obj;
        MarshallingContext mctx = (MarshallingContext)ictx;
        mctx.startTag(0, "airport");
        AirportV1.JiBX_fsBindings_marshal_1_0(inst, (MarshallingContext)ictx);
        mctx.endTag(0, "airport");
        ictx.popNamespaces();
    }
    public final Object unmarshal(Object old, IUnmarshallingContext ictx) throws JiBXException {
        AirportV1 inst = (AirportV1)old;
        inst = AirportV1.JiBX_fsBindings_newinstance_1_0(inst, (UnmarshallingContext)ictx);
        UnmarshallingContext uctx = (UnmarshallingContext)ictx;
        uctx.parsePastStartTag(null, "airport");
        inst = AirportV1.JiBX_fsBindings_unmarshal_1_0(inst, (UnmarshallingContext)ictx);
        // Consumes the closing airport tag so the caller's parser ends up just after this element.
        uctx.parsePastCurrentEndTag(null, "airport");
        return inst;
    }
}
