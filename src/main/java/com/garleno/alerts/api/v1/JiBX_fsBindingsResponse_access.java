/*
 * Reads and writes a Response as a "response" element. marshal opens the tag, lets Response's
 * static marshal method write the body, then closes it; unmarshal reuses the passed object or
 * builds one, steps past the start tag, fills it through Response's static unmarshal method and
 * steps past the end tag. The namespace push and pop must stay paired around the write.
 */
package com.garleno.alerts.api.v1;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_fsBindingsResponse_access implements IUnmarshaller,
		IMarshaller {

	public JiBX_fsBindingsResponse_access() {
	}

	public final boolean isExtension(String mapname) {
		return mapname.equals("com.garleno.alerts.api.v1.Response");
	}

	public final boolean isPresent(IUnmarshallingContext ictx)
			throws JiBXException {
		return ictx.isAt(null, "response");
	}

	public final void marshal(Object obj, IMarshallingContext ictx)
			throws JiBXException {
		ictx.pushNamespaces("com.garleno.alerts.api.v1.JiBX_fsBindingsFactory");
		Response object = (Response) obj;
		((MarshallingContext) ictx).startTag(0, "response");
		Response.JiBX_fsBindings_marshal_1_0(object, (MarshallingContext) ictx);
		((MarshallingContext) ictx).endTag(0, "response");
		ictx.popNamespaces();
	}

	public final Object unmarshal(Object obj, IUnmarshallingContext ictx)
			throws JiBXException {
		// A null obj means no target was supplied, so Response's factory method creates one.
		Response object = (Response) (obj == null ? Response
				.JiBX_fsBindings_newinstance_1_0(null, (UnmarshallingContext) ictx)
				: obj);
		((UnmarshallingContext) ictx).parsePastStartTag(null, "response");
		object = Response.JiBX_fsBindings_unmarshal_1_0(object,
				(UnmarshallingContext) ictx);
		((UnmarshallingContext) ictx).parsePastCurrentEndTag(null, "response");
		return object;
	}
}
