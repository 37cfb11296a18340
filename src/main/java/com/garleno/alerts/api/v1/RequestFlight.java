/*
 * Maps a flight rule request to and from XML through JiBX contexts; the request is the content
 * inherited from RequestRuleCreate plus one optional airport. Marshalling and unmarshalling both
 * hand the inherited elements to RequestRuleCreate first and then handle the airport element, so
 * in XML the airport must follow the inherited content. A null airport is left out on output, and
 * a missing airport element reads back as null.
 */
package com.garleno.alerts.api.v1;

import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class RequestFlight extends RequestRuleCreate
{
    /**
     * Names the binding factory class between bar delimiters, for the JiBX runtime to look up.
     */
    public static final String JiBX_bindingList =
        "|com.garleno.alerts.api.v1.JiBX_fsBindingsFactory|";
	private RequestedAirportV1 airport;
	
    public RequestedAirportV1 getAirport() {
		return this.airport;
	}

	public void setAirport(RequestedAirportV1 airport) {
		this.airport = airport;
	}
	
	public static void JiBX_fsBindings_marshal_3_0(RequestFlight obj, MarshallingContext ctx)
        throws org.jibx.runtime.JiBXException {
        ctx.pushObject(obj);
        com.garleno.alerts.api.v1.RequestRuleCreate.JiBX_fsBindings_marshal_2_0(obj, ctx);

        // Skipping null writes no empty element, which unmarshalling later turns back into null.
        if (obj.getAirport() != null) {
            RequestedAirportV1 airport = obj.getAirport();
            ctx.startTag(0, "airport"); 
			com.garleno.alerts.api.v1.RequestedAirportV1.JiBX_fsBindings_marshal_1_0(airport, ctx);
            ctx.endTag(0, "airport"); 
		}
        ctx.popObject();
    }

    public static com.garleno.alerts.api.v1.RequestFlight JiBX_fsBindings_newinstance_3_0(RequestFlight obj, UnmarshallingContext ctx)
        throws org.jibx.runtime.JiBXException {
        if (obj == null) obj = new RequestFlight();
        return obj;
    }

    public static boolean JiBX_fsBindings_test_3_0(UnmarshallingContext ctx)
        throws org.jibx.runtime.JiBXException {
        if (com.garleno.alerts.api.v1.RequestRuleCreate.JiBX_fsBindings_test_2_0(ctx)) return true;
        if (ctx.isAt(null, "airport")) return true;
        return false;
    }

    public static com.garleno.alerts.api.v1.RequestFlight JiBX_fsBindings_unmarshal_3_0(RequestFlight obj, UnmarshallingContext ctx)
        throws org.jibx.runtime.JiBXException {
        ctx.pushTrackedObject(obj);
        com.garleno.alerts.api.v1.RequestRuleCreate.JiBX_fsBindings_unmarshal_2_0(obj, ctx);

        if (ctx.isAt(null, "airport")) { 
			ctx.parsePastStartTag(null, "airport"); 
            // Passing the current airport to newinstance reuses it when the object is being
            // refilled; otherwise a fresh one is made.
            obj.setAirport(com.garleno.alerts.api.v1.RequestedAirportV1.JiBX_fsBindings_unmarshal_1_0(com.garleno.alerts.api.v1.RequestedAirportV1.JiBX_fsBindings_newinstance_1_0(obj.getAirport(), ctx), ctx));
            ctx.parsePastCurrentEndTag(null, "airport"); 
		} 
        else {
            // Clearing here means a reused object does not keep an airport from earlier input.
            obj.setAirport((com.garleno.alerts.api.v1.RequestedAirportV1)null);
        }
        ctx.popObject();
        return obj;
    }
}
