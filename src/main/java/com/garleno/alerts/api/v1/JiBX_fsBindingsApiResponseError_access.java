/*
 * Lets the JiBX runtime read and write an ApiResponseError as a whole apiResponseError element
 * with no namespace. marshal pushes the factory's namespaces, writes the start tag, lets
 * ApiResponseError write its content, closes the tag and pops the namespaces. unmarshal gets an
 * instance from the newinstance method, steps past the start tag, fills it and steps past the
 * closing tag.
 */
package com.garleno.alerts.api.v1;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_fsBindingsApiResponseError_access
    implements IUnmarshaller, IMarshaller
{
    public final boolean isExtension(String uri) {
        // Matches only the exact class name string of ApiResponseError.
        return uri.equals("com.garleno.alerts.api.v1.ApiResponseError");
    }
    public final boolean isPresent(IUnmarshallingContext ictx) throws JiBXException {
        return ((IUnmarshallingContext)ictx).isAt(null, "apiResponseError");
    }
    public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException {
        ictx.pushNamespaces("com.garleno.alerts.api.v1.JiBX_fsBindingsFactory");
        // Any object that is not an ApiResponseError makes this cast throw ClassCastException.
        ApiResponseError inst = (ApiResponseError)obj;
        MarshallingContext mctx = (MarshallingContext)ictx;
        mctx.startTag(0, "apiResponseError");
        ApiResponseError.JiBX_fsBindings_marshal_1_0(inst, (MarshallingContext)ictx);
        mctx.endTag(0, "apiResponseError");
        ictx.popNamespaces();
    }
    public final Object unmarshal(Object old, IUnmarshallingContext ictx) throws JiBXException {
        ApiResponseError inst = (ApiResponseError)old;
        inst = ApiResponseError.JiBX_fsBindings_newinstance_1_0(inst, (UnmarshallingContext)ictx);
        UnmarshallingContext uctx = (UnmarshallingContext)ictx;
        // Requires the parser to be at an apiResponseError start tag, which isPresent can test
        // beforehand.
        uctx.parsePastStartTag(null, "apiResponseError");
        inst = ApiResponseError.JiBX_fsBindings_unmarshal_1_0(inst, (UnmarshallingContext)ictx);
        uctx.parsePastCurrentEndTag(null, "apiResponseError");
        return inst;
    }
}
