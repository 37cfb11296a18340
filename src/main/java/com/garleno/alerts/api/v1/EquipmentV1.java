/*
 * Maps an aircraft equipment record, made of an identifier, a display name and four type flags, to
 * and from XML through the JiBX runtime. The static marshal and unmarshal methods write and read
 * the six child elements iata, name, turboProp, jet, widebody and regional in one fixed order, so
 * a document must list them in that order to be read back. The instance marshal and unmarshal
 * methods look up the handler registered under the class name and pass this object to it. The
 * newinstance and test methods let an enclosing binding create or recognise this content.
 */
package com.garleno.alerts.api.v1;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.WhitespaceConversions;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class EquipmentV1 implements IUnmarshallable, IMarshallable {
	/**
	 * Names the binding factory that the JiBX runtime consults to find the marshallers for this
	 * class.
	 */
	public static final String JiBX_bindingList = "|com.garleno.alerts.api.v1.JiBX_fsBindingsFactory|";
	private String iata;
	private String name;
	private boolean turboProp;
	private boolean jet;
	private boolean widebody;
	private boolean regional;

	public String getIata() {
		return iata;
	}

	public void setIata(String iata) {
		this.iata = iata;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isTurboProp() {
		return turboProp;
	}

	public void setTurboProp(boolean turboProp) {
		this.turboProp = turboProp;
	}

	public boolean isJet() {
		return jet;
	}

	public void setJet(boolean jet) {
		this.jet = jet;
	}

	public boolean isWidebody() {
		return widebody;
	}

	public void setWidebody(boolean widebody) {
		this.widebody = widebody;
	}

	public boolean isRegional() {
		return regional;
	}

	public void setRegional(boolean regional) {
		this.regional = regional;
	}

	/**
	 * Each boolean is written as the text from Utility.serializeBoolean. The pushObject/popObject
	 * pair brackets the writes so the context knows which object is current.
	 */
	public static void JiBX_fsBindings_marshal_1_0(EquipmentV1 obj, MarshallingContext ctx) throws JiBXException {
		ctx.pushObject(obj);
		MarshallingContext element = ctx.element(0, "iata", obj.getIata());
		element = element.element(0, "name", obj.getName());
		element = element.element(0, "turboProp", Utility.serializeBoolean(obj.isTurboProp()));
		element = element.element(0, "jet", Utility.serializeBoolean(obj.isJet()));
		element = element.element(0, "widebody", Utility.serializeBoolean(obj.isWidebody()));
		element = element.element(0, "regional", Utility.serializeBoolean(obj.isRegional()));
		ctx.popObject();
	}

	public static EquipmentV1 JiBX_fsBindings_newinstance_1_0(EquipmentV1 obj, UnmarshallingContext ctx)
			throws JiBXException {
		// Reuses a caller-supplied instance so that unmarshalling can fill an existing object;
		// only null gets a new one.
		return obj == null ? new EquipmentV1() : obj;
	}

	/**
	 * Returns true when the parser sits on any of the six child elements, which lets an enclosing
	 * binding decide whether equipment content is present.
	 */
	public static boolean JiBX_fsBindings_test_1_0(UnmarshallingContext ctx) throws JiBXException {
		return ctx.isAt(null, "iata") || ctx.isAt(null, "name") || ctx.isAt(null, "turboProp")
				|| ctx.isAt(null, "jet") || ctx.isAt(null, "widebody") || ctx.isAt(null, "regional");
	}

	public static EquipmentV1 JiBX_fsBindings_unmarshal_1_0(EquipmentV1 obj, UnmarshallingContext ctx)
			throws JiBXException {
		// All six elements are read as required and in the order the marshal method writes them,
		// so a missing or reordered element makes parseElementText fail.
		ctx.pushTrackedObject(obj);
		obj.setIata(ctx.parseElementText(null, "iata"));
		obj.setName(ctx.parseElementText(null, "name"));
		// Trimming first lets padded text such as " true " parse as a boolean.
		obj.setTurboProp(Utility.parseBoolean(WhitespaceConversions.trim(ctx.parseElementText(null, "turboProp"))));
		obj.setJet(Utility.parseBoolean(WhitespaceConversions.trim(ctx.parseElementText(null, "jet"))));
		obj.setWidebody(Utility.parseBoolean(WhitespaceConversions.trim(ctx.parseElementText(null, "widebody"))));
		obj.setRegional(Utility.parseBoolean(WhitespaceConversions.trim(ctx.parseElementText(null, "regional"))));
		ctx.popObject();
		return obj;
	}

	@Override
	public String JiBX_getName() {
		return "com.garleno.alerts.api.v1.EquipmentV1";
	}

	@Override
	public String JiBX_className() {
		return "com.garleno.alerts.api.v1.EquipmentV1";
	}

	@Override
	public void marshal(IMarshallingContext ctx) throws JiBXException {
		// The lookup key must match the name returned by JiBX_getName, so the two strings have to
		// change together.
		ctx.getMarshaller("com.garleno.alerts.api.v1.EquipmentV1").marshal(this, ctx);
	}

	@Override
	public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
		ctx.getUnmarshaller("com.garleno.alerts.api.v1.EquipmentV1").unmarshal(this, ctx);
	}
}
