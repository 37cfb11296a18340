package com.garleno.alerts.api.v1;

/**
 * Carries one optional url bound to a child element named url.
 */
public class RequestBase {

	private String url;
	
	/**
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * @param url the url to set
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	public static void JiBX_fsBindings_marshal_1_0(RequestBase obj, org.jibx.runtime.impl.MarshallingContext ctx) throws org.jibx.runtime.JiBXException
	{
		ctx.pushObject(obj);
		   
		// handling child 'url'
		if (obj.getUrl() != null) {
			String value = obj.getUrl();
			// A null url writes no element, so a round trip of a null url yields an absent
			// element.
			ctx.element(0, "url", value);
		}
		
		ctx.popObject();
		
	}

	/**
	 * Unmarshaling creation method.
	 *
	 * @param ctx
	 * @return new object
	 */
	public static RequestBase JiBX_fsBindings_newinstance_1_0(
			RequestBase old, org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException
	{

		if (old == null) {
			return new RequestBase();
		}

		return old;

	}

	/**
	 * Unmarshaling test method.
	 *
	 * @param ctx
	 * @return true if positioned at start of object.
	 */
	public static boolean JiBX_fsBindings_test_1_0(
		org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException
	{

	// Checking for children ...

		
		if (ctx.isAt(null, "url")) {
			// found child 'url'.
			return true;
		}
		
		// Only the url element marks the start of this object; with no url present the test
		// reports false.
		return false;

	}

	/**
	 * Main unmarshalling method.
	 *
	 * @param ctx
	 * @return object instance
	 */
	public static RequestBase JiBX_fsBindings_unmarshal_1_0(
			RequestBase obj, org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException
	{

		ctx.pushTrackedObject(obj);

		// The third argument of null is the default returned when no url element is current, so an
		// absent element sets url to null and clears any old value.
		obj.setUrl(ctx.parseElementText(null, "url", null));
		
		ctx.popObject();
		return obj;

	}
	public static final String JiBX_bindingList = "|com.garleno.alerts.api.v1.JiBX_fsBindingsFactory|";
}
