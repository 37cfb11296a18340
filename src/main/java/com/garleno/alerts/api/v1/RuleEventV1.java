/*
 * Pairs a type string with an int value and supplies JiBX hooks that write and read them as type
 * and value elements, in that order.
 */
package com.garleno.alerts.api.v1;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.WhitespaceConversions;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class RuleEventV1 {

	public static final String JiBX_bindingList = "|com.garleno.alerts.api.v1.JiBX_fsBindingsFactory|";

	private String type;
	private int value;


	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}


	public static void JiBX_fsBindings_marshal_1_1(RuleEventV1 instance,
	                                               MarshallingContext ictx)
			throws JiBXException {

		ictx.pushObject(instance);
		String temp = instance.getType();
		// type is written unconditionally. On reading, parseElementText without a default makes
		// the type element required.
		MarshallingContext ctx = ictx.element(0, "type", temp);
		int temp2 = instance.getValue();
		// a zero value is the default and is not written
		if (temp2 != 0) {
			ctx.element(0, "value", Utility.serializeInt(temp2));
		}
		ictx.popObject();
	}

	public static RuleEventV1 JiBX_fsBindings_newinstance_1_0(RuleEventV1 instance,
	                                                          UnmarshallingContext ictx)
			throws JiBXException {

		return instance == null ? new RuleEventV1() : instance;
	}


	public static boolean JiBX_fsBindings_test_1_0(UnmarshallingContext ictx)
			throws JiBXException {

		// Reports whether this record begins at the current position by checking for either of its
		// two element names.
		return ictx.isAt(null, "type") || ictx.isAt(null, "value");
	}


	public static RuleEventV1 JiBX_fsBindings_unmarshal_1_1(RuleEventV1 instance,
	                                                        UnmarshallingContext ictx)
			throws JiBXException {

		ictx.pushTrackedObject(instance);
		String temp = ictx.parseElementText(null, "type");
		instance.setType(temp);
		// The default "0" mirrors the writer skipping zero. A value of 0 writes no element and
		// reads back as 0, while 12 writes a value element of 12 and reads back as 12. Trimming
		// lets " 12 " parse as well.
		String temp2 = WhitespaceConversions.trim(ictx.parseElementText(null, "value", "0"));
		instance.setValue(Utility.parseInt(temp2));
		ictx.popObject();

		return instance;
	}
}
