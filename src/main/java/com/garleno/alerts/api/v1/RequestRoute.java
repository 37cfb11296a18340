/*
 * Maps a route rule request to and from XML through JiBX: the content inherited from
 * RequestRuleCreate, then an optional departureAirport and an optional arrivalAirport, each a
 * nested RequestedAirportV1. Each direction hands the inherited part to RequestRuleCreate first
 * and then handles the two airports in a fixed order, with push and pop on the context bracketing
 * the work on this object. Null airports are omitted on output, and absent elements read back as
 * null.
 */
package com.garleno.alerts.api.v1;

import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class RequestRoute extends RequestRuleCreate
{
    public static final String JiBX_bindingList =
        "|com.garleno.alerts.api.v1.JiBX_fsBindingsFactory|";
	private RequestedAirportV1 departureAirport;

	private RequestedAirportV1 arrivalAirport;
	
    public RequestedAirportV1 getDepartureAirport() {
		return this.departureAirport;
	}

	public void setDepartureAirport(RequestedAirportV1 departureAirport) {
		this.departureAirport = departureAirport;
	}

	public RequestedAirportV1 getArrivalAirport() {
		return this.arrivalAirport;
	}

	public void setArrivalAirport(RequestedAirportV1 arrivalAirport) {
		this.arrivalAirport = arrivalAirport;
	}
	
	public static void JiBX_fsBindings_marshal_3_0(RequestRoute obj, MarshallingContext ctx)
        throws org.jibx.runtime.JiBXException {
        // Each push must be matched by the pop at the end so the context's object stack stays
        // balanced.
        ctx.pushObject(obj);
        com.garleno.alerts.api.v1.RequestRuleCreate.JiBX_fsBindings_marshal_2_0(obj, ctx);
        // Departure is written before arrival, and unmarshalling checks them in that same order.
        if (obj.getDepartureAirport() != null) {
            RequestedAirportV1 departureAirport = obj.getDepartureAirport();
            ctx.startTag(0, "departureAirport"); 
			com.garleno.alerts.api.v1.RequestedAirportV1.JiBX_fsBindings_marshal_1_0(departureAirport, ctx);
            ctx.endTag(0, "departureAirport"); 
		}

        if (obj.getArrivalAirport() != null) {
            RequestedAirportV1 arrivalAirport = obj.getArrivalAirport();
            ctx.startTag(0, "arrivalAirport"); 
			com.garleno.alerts.api.v1.RequestedAirportV1.JiBX_fsBindings_marshal_1_0(arrivalAirport, ctx);
            ctx.endTag(0, "arrivalAirport"); 
		}
        ctx.popObject();
    }

    public static com.garleno.alerts.api.v1.RequestRoute JiBX_fsBindings_newinstance_3_0(RequestRoute obj, UnmarshallingContext ctx)
        throws org.jibx.runtime.JiBXException {
        if (obj == null) obj = new RequestRoute();
        return obj;
    }

    /**
     * Reports whether the parser is at any element this type reads, including inherited ones, so
     * the caller can tell whether route content is present.
     */
    public static boolean JiBX_fsBindings_test_3_0(UnmarshallingContext ctx)
        throws org.jibx.runtime.JiBXException {
        if (com.garleno.alerts.api.v1.RequestRuleCreate.JiBX_fsBindings_test_2_0(ctx)) return true;
        if (ctx.isAt(null, "departureAirport")) return true;
        if (ctx.isAt(null, "arrivalAirport")) return true;
        return false;
    }

    public static com.garleno.alerts.api.v1.RequestRoute JiBX_fsBindings_unmarshal_3_0(RequestRoute obj, UnmarshallingContext ctx)
        throws org.jibx.runtime.JiBXException {
        ctx.pushTrackedObject(obj);
        com.garleno.alerts.api.v1.RequestRuleCreate.JiBX_fsBindings_unmarshal_2_0(obj, ctx);
        // Elements are matched only in sequence: input holding just arrivalAirport leaves
        // departure null and then reads arrival, but a departureAirport placed after
        // arrivalAirport is not consumed here.
        if (ctx.isAt(null, "departureAirport")) { 
			ctx.parsePastStartTag(null, "departureAirport"); 
            obj.setDepartureAirport(com.garleno.alerts.api.v1.RequestedAirportV1.JiBX_fsBindings_unmarshal_1_0(com.garleno.alerts.api.v1.RequestedAirportV1.JiBX_fsBindings_newinstance_1_0(obj.getDepartureAirport(), ctx), ctx));
            ctx.parsePastCurrentEndTag(null, "departureAirport"); 
		} else {
            // The explicit null keeps a reused object from carrying a departure from earlier
            // input.
            obj.setDepartureAirport((com.garleno.alerts.api.v1.RequestedAirportV1)null);
        }
		
        if (ctx.isAt(null, "arrivalAirport")) { 
			ctx.parsePastStartTag(null, "arrivalAirport"); 
            obj.setArrivalAirport(com.garleno.alerts.api.v1.RequestedAirportV1.JiBX_fsBindings_unmarshal_1_0(com.garleno.alerts.api.v1.RequestedAirportV1.JiBX_fsBindings_newinstance_1_0(obj.getArrivalAirport(), ctx), ctx));
            ctx.parsePastCurrentEndTag(null, "arrivalAirport"); 
		} else {
            obj.setArrivalAirport((com.garleno.alerts.api.v1.RequestedAirportV1)null);
        }
        ctx.popObject();
        return obj;
    }
}
