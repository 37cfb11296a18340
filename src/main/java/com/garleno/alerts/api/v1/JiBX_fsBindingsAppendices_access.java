package com.garleno.alerts.api.v1;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * JiBX marshaller and unmarshaller for the appendix element.
 */
public class JiBX_fsBindingsAppendices_access implements IUnmarshaller, IMarshaller
{
    public final boolean isExtension(String uri) {
        return uri.equals("com.garleno.alerts.api.v1.Appendices");
    }
    /**
     * Lets the runtime check, without consuming input, whether the parser is now at an appendix
     * start tag with no namespace.
     */
    public final boolean isPresent(IUnmarshallingContext ctx)
            throws JiBXException {
        return ctx.isAt(null, "appendix");
    }
    
    public final void marshal(Object obj, IMarshallingContext mctx) throws JiBXException {
        mctx.pushNamespaces("com.garleno.alerts.api.v1.JiBX_fsBindingsFactory");
        Appendices myobj = (Appendices)obj;
        MarshallingContext ictx = (MarshallingContext)mctx;
        ictx.startTag(0, "appendix");
        Appendices.JiBX_fsBindings_marshal_1_0(myobj, ictx);
        ictx.endTag(0, "appendix");
        mctx.popNamespaces();
    }
    
    public final Object unmarshal(Object obj, IUnmarshallingContext uctx)
            throws JiBXException {
        Appendices myobj = (Appendices)obj;
        UnmarshallingContext ictx = (UnmarshallingContext)uctx;
        if (myobj == null) {
            myobj = (Appendices)Appendices.JiBX_fsBindings_newinstance_1_0(myobj, ictx);
        }
        ictx.parsePastStartTag(null, "appendix");
        // The helper's return value replaces myobj, so the result is whatever object the helper
        // returns rather than necessarily the one passed in.
        myobj = (Appendices)Appendices.JiBX_fsBindings_unmarshal_1_0(myobj, ictx);
        ictx.parsePastCurrentEndTag(null, "appendix");
        return myobj;
    }
}
