/*
 * Binds one requested airport value to XML with the JiBX runtime: requested text, an interpreted
 * AirportV1 and error text, each written only when non-null and read back in that order.
 * Unmarshalling fills an existing instance or one from the newinstance method, and it sets every
 * field, to null when its element is absent.
 */
package com.garleno.alerts.api.v1;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Like RequestedString, but the interpreted value is the airport the requested code was resolved
 * to. All three parts are optional.
 */
public class RequestedAirportV1 {
    public static final String JiBX_bindingList =
            "|com.garleno.alerts.api.v1.JiBX_fsBindingsFactory|";

    private String requested;

    private AirportV1 interpreted;

    private String error;

    public String getRequested() {
        return requested;
    }

    public void setRequested(String requested) {
        this.requested = requested;
    }

    public AirportV1 getInterpreted() {
        return interpreted;
    }

    public void setInterpreted(AirportV1 interpreted) {
        this.interpreted = interpreted;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public static void JiBX_fsBindings_marshal_1_0(RequestedAirportV1 obj, MarshallingContext ctx)
            throws JiBXException {
        ctx.pushObject(obj);
        if (obj.getRequested() != null) {
            ctx.element(0, "requested", obj.getRequested());
        }
        if (obj.getInterpreted() != null) {
            ctx.startTag(0, "interpreted");
            AirportV1.JiBX_fsBindings_marshal_1_0(obj.getInterpreted(), ctx);
            ctx.endTag(0, "interpreted");
        }
        if (obj.getError() != null) {
            ctx.element(0, "error", obj.getError());
        }
        ctx.popObject();
    }

    public static RequestedAirportV1 JiBX_fsBindings_newinstance_1_0(RequestedAirportV1 obj,
            UnmarshallingContext ctx) throws JiBXException {
        // Reuses the caller's object when given one, so unmarshalling overwrites its fields in
        // place.
        return obj == null ? new RequestedAirportV1() : obj;
    }

    public static RequestedAirportV1 JiBX_fsBindings_unmarshal_1_0(RequestedAirportV1 obj,
            UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(obj);
        // With null as the default, parseElementText returns null when no requested element is
        // next instead of failing.
        obj.setRequested(ctx.parseElementText(null, "requested", null));
        AirportV1 airport = null;
        if (ctx.isAt(null, "interpreted")) {
            ctx.parsePastStartTag(null, "interpreted");
            // The current interpreted airport goes to AirportV1's newinstance, which supplies the
            // object to fill.
            airport = AirportV1.JiBX_fsBindings_unmarshal_1_0(
                    AirportV1.JiBX_fsBindings_newinstance_1_0(obj.getInterpreted(), ctx), ctx);
            ctx.parsePastCurrentEndTag(null, "interpreted");
        }
        // Stored even when null, so a missing interpreted element clears a value left on a reused
        // object.
        obj.setInterpreted(airport);
        // Read last: an error element placed before interpreted would not be found here.
        obj.setError(ctx.parseElementText(null, "error", null));
        ctx.popObject();
        return obj;
    }
}
