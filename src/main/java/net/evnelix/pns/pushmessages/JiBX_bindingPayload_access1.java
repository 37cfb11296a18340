/*
 * Does the same work as JiBX_bindingPayload_access, with the same element name, the same Payload
 * class check and the same Payload hooks: marshal writes Payload content inside a payload element
 * within pushed namespaces, and unmarshal steps over the start tag, fills the given or a new
 * Payload, and steps over the end tag. The parser must be on a payload element when unmarshal is
 * called.
 */
package net.evnelix.pns.pushmessages;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

// JiBX marshaller and unmarshaller for the payload element.

public class JiBX_bindingPayload_access1
 implements IUnmarshaller, IMarshaller
{
    @Override
    public final boolean isExtension( String uri ) {
        return uri.equals( "net.evnelix.pns.pushmessages.Payload" );
    }

    @Override
    public final boolean isPresent( IUnmarshallingContext ictx ) throws JiBXException
    {
        return ictx.isAt( null, "payload" );
    }

    // implementation of abstract methods from IMarshaller

    @Override
    public final void marshal( Object obj, IMarshallingContext ictx ) throws JiBXException
    {
        MarshallingContext ctx = (MarshallingContext)ictx;
        ctx.pushNamespaces( "net.evnelix.pns.pushmessages.JiBX_bindingFactory" );
        Payload objx = (Payload)obj;
        ctx.startTag( 0, "payload" );
        Payload.JiBX_binding_marshal_1_0( objx, ctx );
        ctx.endTag( 0, "payload" );
        ctx.popNamespaces();
    }

    // implementation of abstract methods from IUnmarshaller

    @Override
    public final Object unmarshal( Object obj, IUnmarshallingContext ictx ) throws JiBXException
    {
        UnmarshallingContext ctx = (UnmarshallingContext)ictx;
        Payload objx = (Payload)obj;
        if( objx == null ) {
            objx = Payload.JiBX_binding_newinstance_1_0( null, ctx );
        }
        ctx.parsePastStartTag( null, "payload" );
        objx = Payload.JiBX_binding_unmarshal_1_0( objx, ctx );
        ctx.parsePastCurrentEndTag( null, "payload" );
        return objx;
    }
}
