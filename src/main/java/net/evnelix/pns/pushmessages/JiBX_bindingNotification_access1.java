/*
 * Connects the notification element to the JiBX runtime as a marshaller and unmarshaller. marshal
 * wraps the Notification content in a notification element inside pushed namespaces and pops them
 * afterwards; unmarshal steps over the start tag, lets Notification read the content and steps
 * over the end tag. Unmarshalling goes through the 1_1 newinstance and unmarshal hooks of
 * Notification, while marshalling uses the 1_0 hook.
 */
package net.evnelix.pns.pushmessages;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

// JiBX marshaller and unmarshaller for the notification element.

public class JiBX_bindingNotification_access1
 implements IUnmarshaller, IMarshaller
{
    @Override
    public final boolean isExtension( String uri ) {
        // Only the exact Notification class name matches; a null uri throws NullPointerException.
        return uri.equals( "net.evnelix.pns.pushmessages.Notification" );
    }

    @Override
    public final boolean isPresent( IUnmarshallingContext ictx ) throws JiBXException
    {
        return ictx.isAt( null, "notification" );
    }

    // implementation of abstract methods from IMarshaller

    @Override
    public final void marshal( Object obj, IMarshallingContext ictx ) throws JiBXException
    {
        MarshallingContext ctx = (MarshallingContext)ictx;
        ctx.pushNamespaces( "net.evnelix.pns.pushmessages.JiBX_bindingFactory" );
        Notification objx = (Notification)obj;
        ctx.startTag( 0, "notification" );
        Notification.JiBX_binding_marshal_1_0( objx, ctx );
        ctx.endTag( 0, "notification" );
        ctx.popNamespaces();
    }

    // implementation of abstract methods from IUnmarshaller

    @Override
    public final Object unmarshal( Object obj, IUnmarshallingContext ictx ) throws JiBXException
    {
        UnmarshallingContext ctx = (UnmarshallingContext)ictx;
        Notification objx = (Notification)obj;
        // A supplied Notification is filled in place; a round trip works only while the 1_1 read
        // hooks expect the same element layout the 1_0 marshal hook writes.
        if( objx == null ) {
            objx = Notification.JiBX_binding_newinstance_1_1( null, ctx );
        }
        ctx.parsePastStartTag( null, "notification" );
        objx = Notification.JiBX_binding_unmarshal_1_1( objx, ctx );
        ctx.parsePastCurrentEndTag( null, "notification" );
        return objx;
    }
}
