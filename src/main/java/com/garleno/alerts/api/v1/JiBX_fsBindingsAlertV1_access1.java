/*
 * Lets the JiBX runtime read and write an AlertV1 as a whole alert element with no namespace.
 * Writing opens the tag, lets AlertV1 write the content and closes the tag, inside a namespace
 * push and pop for the binding factory. Reading obtains an instance, steps past the start tag,
 * fills it and steps past the end tag.
 */
package com.garleno.alerts.api.v1;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_fsBindingsAlertV1_access1
    implements IUnmarshaller, IMarshaller
{
    public final boolean isExtension(String uri) {
        return uri.equals("com.garleno.alerts.api.v1.AlertV1");
    }
    public final boolean isPresent(IUnmarshallingContext ictx) throws JiBXException {
        // True only when the current element is named alert with no namespace.
        return ((IUnmarshallingContext)ictx).isAt(null, "alert");
    }
    public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException {
        ictx.pushNamespaces("com.garleno.alerts.api.v1.JiBX_fsBindingsFactory");
        AlertV1 inst = (AlertV1)obj;
        MarshallingContext mctx = (MarshallingContext)ictx;
        mctx.startTag(0, "alert");
        // The content is written by AlertV1's 1_1 marshal method, so changes to that method change
        // this element's body.
        AlertV1.JiBX_fsBindings_marshal_1_1(inst, (MarshallingContext)ictx);
        mctx.endTag(0, "alert");
        ictx.popNamespaces();
    }
    public final Object unmarshal(Object old, IUnmarshallingContext ictx) throws JiBXException {
        AlertV1 inst = (AlertV1)old;
        inst = AlertV1.JiBX_fsBindings_newinstance_1_0(inst, (UnmarshallingContext)ictx);
        UnmarshallingContext uctx = (UnmarshallingContext)ictx;
        uctx.parsePastStartTag(null, "alert");
        // The content is read with the 1_1 unmarshal method, while the instance above comes from
        // the 1_0 newinstance method.
        inst = AlertV1.JiBX_fsBindings_unmarshal_1_1(inst, (UnmarshallingContext)ictx);
        uctx.parsePastCurrentEndTag(null, "alert");
        return inst;
    }
}
