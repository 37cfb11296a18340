/*
 * Lets the JiBX runtime read and write an AlertCapabilities as a whole alertCapabilities element
 * with no namespace. marshal pushes the factory's namespaces, writes the start tag, lets
 * AlertCapabilities write its content, closes the tag and pops the namespaces. unmarshal gets an
 * instance from the newinstance method, steps past the start tag, fills the instance and steps
 * past the end tag.
 */
package com.garleno.alerts.api.v1;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_fsBindingsAlertCapabilities_access
    implements IUnmarshaller, IMarshaller
{
    public final boolean isExtension(String uri) {
        // Matches only the exact class name string of AlertCapabilities.
        return uri.equals("com.garleno.alerts.api.v1.AlertCapabilities");
    }
    public final boolean isPresent(IUnmarshallingContext ictx) throws JiBXException {
        return ((IUnmarshallingContext)ictx).isAt(null, "alertCapabilities");
    }
    public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException {
        ictx.pushNamespaces("com.garleno.alerts.api.v1.JiBX_fsBindingsFactory");
        AlertCapabilities inst = (AlertCapabilities)obj;
        MarshallingContext mctx = (MarshallingContext)ictx;
        mctx.startTag(0, "alertCapabilities");
        AlertCapabilities.JiBX_fsBindings_marshal_1_0(inst, (MarshallingContext)ictx);
        mctx.endTag(0, "alertCapabilities");
        // Undoes the push at the top of this method, keeping the namespace stack balanced.
        ictx.popNamespaces();
    }
    public final Object unmarshal(Object old, IUnmarshallingContext ictx) throws JiBXException {
        AlertCapabilities inst = (AlertCapabilities)old;
        inst = AlertCapabilities.JiBX_fsBindings_newinstance_1_0(inst, (UnmarshallingContext)ictx);
        UnmarshallingContext uctx = (UnmarshallingContext)ictx;
        // Requires the parser to be at an alertCapabilities start tag, which isPresent can check
        // first.
        uctx.parsePastStartTag(null, "alertCapabilities");
        inst = AlertCapabilities.JiBX_fsBindings_unmarshal_1_0(inst, (UnmarshallingContext)ictx);
        uctx.parsePastCurrentEndTag(null, "alertCapabilities");
        return inst;
    }
}
