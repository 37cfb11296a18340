/*
 * Lets the JiBX runtime turn an EquipmentV1 into an equipment XML element and rebuild one from it.
 * Writing brackets the content that EquipmentV1 writes with a start tag and an end tag inside a
 * pushed namespace scope. Reading creates the object if needed, then consumes the start tag, the
 * content and the end tag in that order.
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
 * JiBX marshaller and unmarshaller for the equipment element.
 */
public class JiBX_fsBindingsEquipmentV1_access1 implements IUnmarshaller, IMarshaller
{
    public final boolean isExtension(String uri) {
        return uri.equals("com.garleno.alerts.api.v1.EquipmentV1");
    }
    /**
     * Answers true only when the current parse position is an equipment start tag, and it does not
     * move the parser.
     */
    public final boolean isPresent(IUnmarshallingContext ctx)
            throws JiBXException {
        return ctx.isAt(null, "equipment");
    }
    
    public final void marshal(Object obj, IMarshallingContext mctx) throws JiBXException {
        mctx.pushNamespaces("com.garleno.alerts.api.v1.JiBX_fsBindingsFactory");
        EquipmentV1 myobj = (EquipmentV1)obj;
        MarshallingContext ictx = (MarshallingContext)mctx;
        ictx.startTag(0, "equipment");
        EquipmentV1.JiBX_fsBindings_marshal_1_0(myobj, ictx);
        ictx.endTag(0, "equipment");
        mctx.popNamespaces();
    }
    
    public final Object unmarshal(Object obj, IUnmarshallingContext uctx)
            throws JiBXException {
        EquipmentV1 myobj = (EquipmentV1)obj;
        UnmarshallingContext ictx = (UnmarshallingContext)uctx;
        if (myobj == null) {
            myobj = (EquipmentV1)EquipmentV1.JiBX_fsBindings_newinstance_1_0(myobj, ictx);
        }
        ictx.parsePastStartTag(null, "equipment");
        myobj = (EquipmentV1)EquipmentV1.JiBX_fsBindings_unmarshal_1_0(myobj, ictx);
        // This runs after the content helper returns, so the parser must then be at the equipment
        // end tag.
        ictx.parsePastCurrentEndTag(null, "equipment");
        return myobj;
    }
}
