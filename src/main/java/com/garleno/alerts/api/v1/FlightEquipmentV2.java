/*
 * Holds a flight's scheduled and actual aircraft plus a tail number, and converts them to and from
 * XML for the fsBindings JiBX binding. Each aircraft is written inside its own wrapper element by
 * EquipmentV1's static marshal method, and is read back through EquipmentV1's newinstance and
 * unmarshal methods. The tail number is plain element text. The order is scheduledEquipment,
 * actualEquipment, then tailNumber, for both writing and reading. An enclosing type calls these
 * static methods, since the class has no instance marshal or unmarshal methods.
 */
package com.garleno.alerts.api.v1;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Scheduled and actual aircraft of a flight and its tail number; each part is optional.
 */
public class FlightEquipmentV2 {
    /**
     * A pipe-delimited list with one entry, naming the factory that provides this binding.
     */
    public static final String JiBX_bindingList =
            "|com.garleno.alerts.api.v1.JiBX_fsBindingsFactory|";

    private EquipmentV1 scheduledEquipment;

    private EquipmentV1 actualEquipment;

    private String tailNumber;

    public EquipmentV1 getScheduledEquipment() {
        return scheduledEquipment;
    }

    public void setScheduledEquipment(EquipmentV1 scheduledEquipment) {
        this.scheduledEquipment = scheduledEquipment;
    }

    public EquipmentV1 getActualEquipment() {
        return actualEquipment;
    }

    public void setActualEquipment(EquipmentV1 actualEquipment) {
        this.actualEquipment = actualEquipment;
    }

    public String getTailNumber() {
        return tailNumber;
    }

    public void setTailNumber(String tailNumber) {
        this.tailNumber = tailNumber;
    }

    public static void JiBX_fsBindings_marshal_1_0(FlightEquipmentV2 obj, MarshallingContext ctx)
            throws JiBXException {
        ctx.pushObject(obj);
        // Each part is optional. A null aircraft writes no wrapper element, and reading an absent
        // wrapper gives null.
        if (obj.getScheduledEquipment() != null) {
            ctx.startTag(0, "scheduledEquipment");
            EquipmentV1.JiBX_fsBindings_marshal_1_0(obj.getScheduledEquipment(), ctx);
            ctx.endTag(0, "scheduledEquipment");
        }
        if (obj.getActualEquipment() != null) {
            ctx.startTag(0, "actualEquipment");
            EquipmentV1.JiBX_fsBindings_marshal_1_0(obj.getActualEquipment(), ctx);
            ctx.endTag(0, "actualEquipment");
        }
        if (obj.getTailNumber() != null) {
            ctx.element(0, "tailNumber", obj.getTailNumber());
        }
        ctx.popObject();
    }

    public static FlightEquipmentV2 JiBX_fsBindings_newinstance_1_0(FlightEquipmentV2 obj,
            UnmarshallingContext ctx) throws JiBXException {
        // Returns the caller's object when given, otherwise a fresh one.
        return obj == null ? new FlightEquipmentV2() : obj;
    }

    public static FlightEquipmentV2 JiBX_fsBindings_unmarshal_1_0(FlightEquipmentV2 obj,
            UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(obj);
        EquipmentV1 equipment = null;
        if (ctx.isAt(null, "scheduledEquipment")) {
            ctx.parsePastStartTag(null, "scheduledEquipment");
            // The current scheduled aircraft is passed to newinstance, so EquipmentV1 can refill
            // it instead of creating a new one.
            equipment = EquipmentV1.JiBX_fsBindings_unmarshal_1_0(
                    EquipmentV1.JiBX_fsBindings_newinstance_1_0(obj.getScheduledEquipment(), ctx), ctx);
            ctx.parsePastCurrentEndTag(null, "scheduledEquipment");
        }
        obj.setScheduledEquipment(equipment);
        // Resetting the shared local is required. Without it, a document that has
        // scheduledEquipment but no actualEquipment would set the scheduled aircraft as the actual
        // one too.
        equipment = null;
        if (ctx.isAt(null, "actualEquipment")) {
            ctx.parsePastStartTag(null, "actualEquipment");
            equipment = EquipmentV1.JiBX_fsBindings_unmarshal_1_0(
                    EquipmentV1.JiBX_fsBindings_newinstance_1_0(obj.getActualEquipment(), ctx), ctx);
            ctx.parsePastCurrentEndTag(null, "actualEquipment");
        }
        obj.setActualEquipment(equipment);
        // Read last, matching the write order. An absent tailNumber sets the field to null.
        obj.setTailNumber(ctx.parseElementText(null, "tailNumber", null));
        ctx.popObject();
        return obj;
    }
}
