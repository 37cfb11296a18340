/*
 * Extends ResponseRule with an optional Request and supplies the JiBX static hooks that write and
 * read it. Both marshal and unmarshal run the parent's hook first and then handle the request, so
 * the request always follows the inherited content. newinstance reuses the given object or creates
 * one, and the test hook reports whether this content starts at the current parse position.
 */
package com.garleno.alerts.api.v1;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class ResponseRuleById extends ResponseRule {

	/**
	 * Lists the binding factory between bars; JiBX reads this field to locate the bindings for the
	 * class.
	 */
	public static final String JiBX_bindingList = "|com.garleno.alerts.api.v1.JiBX_fsBindingsFactory|";

	private Request request;


	public Request getRequest() {
		return request;
	}

	public void setRequest(Request request) {
		this.request = request;
	}


	public static void JiBX_fsBindings_marshal_2_0(ResponseRuleById instance,
	                                               MarshallingContext ictx)
			throws JiBXException {

		ictx.pushObject(instance);
		// Parent content is written first, and unmarshal reads it in the same order, so the two
		// hooks must change together.
		ResponseRule.JiBX_fsBindings_marshal_1_0(instance, ictx);
		if (instance.getRequest() != null) {
			com.garleno.alerts.api.v1.Request temp = instance.getRequest();
			IMarshaller mshaller =
					ictx.getMarshaller("com.garleno.alerts.api.v1.Request");
			// The Request marshaller is looked up by class name in the context, so its element
			// name comes from Request's own mapping.
			mshaller.marshal(temp, ictx);
		}
		ictx.popObject();
	}

	public static ResponseRuleById JiBX_fsBindings_newinstance_2_0(ResponseRuleById instance,
	                                                               UnmarshallingContext ictx)
			throws JiBXException {

		return instance == null ? new ResponseRuleById() : instance;
	}


	public static boolean JiBX_fsBindings_test_2_0(UnmarshallingContext ictx)
			throws JiBXException {

		return ResponseRule.JiBX_fsBindings_test_1_0(ictx) || ictx.getUnmarshaller("com.garleno.alerts.api.v1" +
				".Request").isPresent(ictx);
	}


	public static ResponseRuleById JiBX_fsBindings_unmarshal_2_0(ResponseRuleById instance,
	                                                             UnmarshallingContext ictx)
			throws JiBXException {

		ictx.pushTrackedObject(instance);
		ResponseRule.JiBX_fsBindings_unmarshal_1_0(instance, ictx);
		Request temp;
		// An absent request sets the field to null, which discards any value on a reused instance.
		// When the request is present, the current one is handed in so it can be filled instead of
		// replaced.
		if (!ictx.getUnmarshaller("com.garleno.alerts.api.v1.Request").isPresent(ictx)) {
			temp = null;
		} else {
			com.garleno.alerts.api.v1.Request mval = instance.getRequest();
			IUnmarshaller uval =
					ictx.getUnmarshaller("com.garleno.alerts.api.v1.Request");
			temp = (Request) uval.unmarshal(mval, ictx);
		}
		instance.setRequest(temp);
		ictx.popObject();

		return instance;
	}
}
