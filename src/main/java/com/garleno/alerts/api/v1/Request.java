/*
 * Binds a request with no fields of its own to JiBX. The static hooks push and pop the object on
 * the context without reading or writing any child content. The instance methods pass the work to
 * whatever marshaller or unmarshaller the context holds under this class's fully qualified name.
 */
package com.garleno.alerts.api.v1;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;

public class Request implements IUnmarshallable, IMarshallable {

	public static void JiBX_fsBindings_marshal_1_0(Request obj, org.jibx.runtime.impl.MarshallingContext ctx) throws org.jibx.runtime.JiBXException
	{
		// Nothing is written between push and pop because the class has no fields; the pair only
		// keeps the context's object stack balanced.
		ctx.pushObject(obj);
		
		ctx.popObject();
		
	}

	/**
	 * Unmarshaling creation method.
	 *
	 * @param ctx
	 * @return new object
	 */
	public static Request JiBX_fsBindings_newinstance_1_0(
			Request old, org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException
	{

		// A null old means no instance exists yet; otherwise the caller's object is reused as is.
		if (old == null) {
			return new Request();
		}

		return old;

	}

	/**
	 * Main unmarshalling method.
	 *
	 * @param ctx
	 * @return object instance
	 */
	public static Request JiBX_fsBindings_unmarshal_1_0(
			Request obj, org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException
	{

		ctx.pushTrackedObject(obj);

		ctx.popObject();
		return obj;

	}
	public static final String JiBX_bindingList = "|com.garleno.alerts.api.v1.JiBX_fsBindingsFactory|";


	/* (non-Javadoc)
	 * @see org.jibx.runtime.IMarshallable#marshal(org.jibx.runtime.IMarshallingContext)
	 */
	@Override
	public void marshal(IMarshallingContext ictx) throws JiBXException {
		// The lookup uses the same literal name that JiBX_getName and JiBX_className return, so
		// all three strings must change together if the class moves.
		ictx.getMarshaller("com.garleno.alerts.api.v1.Request").marshal(this, ictx);
	}

	/* (non-Javadoc)
	 * @see org.jibx.runtime.IUnmarshallable#unmarshal(org.jibx.runtime.IUnmarshallingContext)
	 */
	@Override
	public void unmarshal(IUnmarshallingContext ictx) throws JiBXException
	{
		ictx.getUnmarshaller("com.garleno.alerts.api.v1.Request").unmarshal(this, ictx);
	}

	@Override
	public String JiBX_getName() {
			return "com.garleno.alerts.api.v1.Request";
	}

	@Override
	public String JiBX_className() {
		return "com.garleno.alerts.api.v1.Request";
	}
}
