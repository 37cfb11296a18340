/*
 * Connects the apn element to the JiBX runtime as a marshaller and unmarshaller pair. marshal
 * pushes the binding's namespaces, opens apn, lets Apn write its content, closes the tag and pops
 * the namespaces; unmarshal steps past the apn start tag, fills an Apn, and steps past the
 * matching end tag, so the parser must be on an apn element when it is called.
 */
package net.evnelix.pns.pushmessages;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

// JiBX marshaller and unmarshaller for the apn element.

public class JiBX_bindingApn_access1
 implements IUnmarshaller, IMarshaller
{
    /**
     * Returns true only for the exact string net.evnelix.pns.pushmessages.Apn; a null uri throws
     * NullPointerException.
     */
    @Override
    public final boolean isExtension( String uri ) {
        return uri.equals( "net.evnelix.pns.pushmessages.Apn" );
    }

    @Override
    public final boolean isPresent( IUnmarshallingContext ictx ) throws JiBXException
    {
        return ictx.isAt( null, "apn" );
    }

    // implementation of abstract methods from IMarshaller

    @Override
    public final void marshal( Object obj, IMarshallingContext ictx ) throws JiBXException
    {
        MarshallingContext ctx = (MarshallingContext)ictx;
        ctx.pushNamespaces( "net.evnelix.pns.pushmessages.JiBX_bindingFactory" );
        Apn objx = (Apn)obj;
        ctx.startTag( 0, "apn" );
        Apn.JiBX_binding_marshal_1_0( objx, ctx );
        ctx.endTag( 0, "apn" );
        ctx.popNamespaces();
    }

    // implementation of abstract methods from IUnmarshaller

    @Override
    public final Object unmarshal( Object obj, IUnmarshallingContext ictx ) throws JiBXException
    {
        UnmarshallingContext ctx = (UnmarshallingContext)ictx;
        Apn objx = (Apn)obj;
        // A caller-supplied Apn is filled in place; only a null argument makes a new one.
        if( objx == null ) {
            objx = Apn.JiBX_binding_newinstance_1_0( null, ctx );
        }
        ctx.parsePastStartTag( null, "apn" );
        objx = Apn.JiBX_binding_unmarshal_1_0( objx, ctx );
        ctx.parsePastCurrentEndTag( null, "apn" );
        return objx;
    }
}
