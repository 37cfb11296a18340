/*
 * Converts a Response to and from a "response" element. isExtension accepts only the Response
 * mapping name, and isPresent reports whether the parser sits at that element. Writing wraps
 * Response's static marshal call in a start and end tag inside a pushed namespace set; reading
 * creates or reuses the target, then parses past the start tag, the body and the end tag in that
 * order.
 */
package com.garleno.alerts.api.v1;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_fsBindingsResponse_access1 implements IUnmarshaller,
		IMarshaller {

	public JiBX_fsBindingsResponse_access1() {
	}

	public final boolean isExtension(String name) {
		return name.equals("com.garleno.alerts.api.v1.Response");
	}

	public final boolean isPresent(IUnmarshallingContext icontext)
			throws JiBXException {
		return icontext.isAt(null, "response");
	}

	public final void marshal(Object obj, IMarshallingContext context)
			throws JiBXException {
		context.pushNamespaces("com.garleno.alerts.api.v1.JiBX_fsBindingsFactory");
		Response object = (Response) obj;
		((MarshallingContext) context).startTag(0, "response");
		Response.JiBX_fsBindings_marshal_1_0(object, (MarshallingContext) context);
		((MarshallingContext) context).endTag(0, "response");
		context.popNamespaces();
	}

	public final Object unmarshal(Object obj, IUnmarshallingContext context)
			throws JiBXException {
		Response object = (Response) (obj == null ? Response
				.JiBX_fsBindings_newinstance_1_0(null, (UnmarshallingContext) context)
				: obj);
		((UnmarshallingContext) context).parsePastStartTag(null, "response");
		// The returned instance replaces object, so the caller gets whatever the helper hands
		// back.
		object = Response.JiBX_fsBindings_unmarshal_1_0(object,
				(UnmarshallingContext) context);
		((UnmarshallingContext) context)
				.parsePastCurrentEndTag(null, "response");
		return object;
	}
}
