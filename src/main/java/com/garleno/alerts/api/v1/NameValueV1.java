package com.garleno.alerts.api.v1;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Raw representation of a name value pair
 */

public class NameValueV1 {

	/**
	 * Names the binding factory that this class's JiBX methods belong to.
	 */
	public static final String JiBX_bindingList = "|com.garleno.alerts.api.v1.JiBX_fsBindingsFactory|";

	private String name;
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Writes name then value in that fixed order, which must match the order the unmarshal method
	 * reads them in.
	 */
	public static void JiBX_fsBindings_marshal_1_0(NameValueV1 obj,
			MarshallingContext ctx) throws JiBXException {
		// push object for marshalling
		ctx.pushObject(obj);
		// output the name and value elements
		ctx.element(0, "name", obj.getName())
				.element(0, "value", obj.getValue());
		// Pops the object pushed above, and every push needs this pop to keep the context stack
		// balanced.
		ctx.popObject();
	}

	/**
	 * Create a new instance of the target class.
	 *
	 * @param obj existing object
	 * @param ctx unmarshalling context
	 * @return the existing object, or a new instance if none was given
	 * @throws JiBXException
	 */

	public static NameValueV1 JiBX_fsBindings_newinstance_1_0(NameValueV1 obj,
			UnmarshallingContext ctx) throws JiBXException {
		if (obj == null) {
			obj = new NameValueV1();
		}
		return obj;
	}

	/**
	 * Check element presence for optional value.
	 *
	 * @param ctx unmarshalling context
	 * @return <code>true</code> if positioned at a name or value element
	 * @throws JiBXException
	 */

	public static boolean JiBX_fsBindings_test_1_0(UnmarshallingContext ctx) throws JiBXException {
		// Being at either element, name or value, counts as present.
		if (!ctx.isAt(null, "name")) {
			if (!ctx.isAt(null, "value")) {
				return false;
			}
		}
		return true;
	}

	public static NameValueV1 JiBX_fsBindings_unmarshal_1_0(NameValueV1 obj,
			UnmarshallingContext ctx) throws JiBXException {
		// The tracked push must be matched by the pop below.
		ctx.pushTrackedObject(obj);
		// process nested elements

		obj.setName(ctx.parseElementText(null, "name"));

		// Both elements are required, so the parse throws if value does not come straight after
		// name.
		obj.setValue(ctx.parseElementText(null, "value"));
		// pop object and return
		ctx.popObject();
		return obj;
	}
}
