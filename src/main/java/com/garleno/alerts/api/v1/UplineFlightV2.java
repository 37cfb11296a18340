/*
 * Describes an upline flight: an optional departure airport, an optional fsCode and an optional
 * numeric flight id, with JiBX hooks that write and read them as elements in that order.
 * AirportV1's own hooks write the airport inside a departureAirport wrapper, while the other two
 * values are plain text elements. Each field left null on write is omitted, and each element
 * missing on read becomes null.
 */
package com.garleno.alerts.api.v1;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.WhitespaceConversions;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class UplineFlightV2 {

	public static final String JiBX_bindingList = "|com.garleno.alerts.api.v1.JiBX_fsBindingsFactory|";

	private AirportV1 departureAirport;
	private String fsCode;
	private Long flightId;


	public AirportV1 getDepartureAirport() {
		return departureAirport;
	}

	public void setDepartureAirport(AirportV1 departureAirport) {
		this.departureAirport = departureAirport;
	}

	public String getFsCode() {
		return fsCode;
	}

	public void setFsCode(String fsCode) {
		this.fsCode = fsCode;
	}

	public Long getFlightId() {
		return flightId;
	}

	public void setFlightId(Long flightId) {
		this.flightId = flightId;
	}


	public static void JiBX_fsBindings_marshal_1_0(UplineFlightV2 instance, MarshallingContext ictx)
			throws JiBXException {

		ictx.pushObject(instance);
		com.garleno.alerts.api.v1.AirportV1 temp = instance.getDepartureAirport();
		if (temp != null) {
			ictx.startTag(0, "departureAirport");
			com.garleno.alerts.api.v1.AirportV1.JiBX_fsBindings_marshal_1_0(temp, ictx);
			ictx.endTag(0, "departureAirport");
		}
		MarshallingContext ctx = ictx;
		String temp2 = instance.getFsCode();
		if (temp2 != null) {
			// ctx keeps ictx when fsCode is null, so flightId can still be written through it.
			ctx = ictx.element(0, "fsCode", temp2);
		}
		Long temp3 = instance.getFlightId();
		if (temp3 != null) {
			// Written as decimal text, so 4711 becomes a flightId element containing 4711.
			ctx.element(0, "flightId", temp3.toString());
		}
		ictx.popObject();
	}

	public static UplineFlightV2 JiBX_fsBindings_newinstance_1_0(UplineFlightV2 instance,
	                                                             UnmarshallingContext ictx)
			throws JiBXException {

		return instance == null ? new UplineFlightV2() : instance;
	}


	public static boolean JiBX_fsBindings_test_1_0(UnmarshallingContext ictx)
			throws JiBXException {

		return ictx.isAt(null, "departureAirport") || ictx.isAt(null, "fsCode") ||
				ictx.isAt(null, "flightId");
	}


	public static UplineFlightV2 JiBX_fsBindings_unmarshal_1_0(UplineFlightV2 instance,
	                                                           UnmarshallingContext ictx)
			throws JiBXException {

		ictx.pushTrackedObject(instance);
		if (ictx.isAt(null, "departureAirport")) {
			ictx.parsePastStartTag(null, "departureAirport");
			// The existing airport is reused if set, otherwise a new one is made, and then it is
			// filled from the wrapper's content.
			com.garleno.alerts.api.v1.AirportV1 temp = AirportV1.JiBX_fsBindings_newinstance_1_0(instance.getDepartureAirport(), ictx);
			com.garleno.alerts.api.v1.AirportV1 item0 = AirportV1.JiBX_fsBindings_unmarshal_1_0(temp, ictx);
			instance.setDepartureAirport(item0);
			ictx.parsePastCurrentEndTag(null, "departureAirport");
		} else {
			instance.setDepartureAirport((AirportV1) null);
		}
		String temp2 = ictx.parseElementText(null, "fsCode", null);
		instance.setFsCode(temp2);
		// The trimmed text is passed to new Long, so " 42 " gives 42. A missing element gives
		// null, and non-numeric text throws NumberFormatException.
		String temp3 = WhitespaceConversions.trim(ictx.parseElementText(null, "flightId", null));
		instance.setFlightId(temp3 == null ? null : new Long(temp3));
		ictx.popObject();

		return instance;
	}
}
