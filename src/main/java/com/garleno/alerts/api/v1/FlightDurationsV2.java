/*
 * Holds four flight durations as nullable whole minutes and converts them to and from XML for the
 * fsBindings JiBX binding. Marshal writes the present values through writeMinutes, and unmarshal
 * reads them back in the same order through readMinutes. Because both use boxed Integers, null
 * means not present, which is kept apart from a real value of 0. The class is only reached through
 * the static methods, which an enclosing type calls.
 */
package com.garleno.alerts.api.v1;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.WhitespaceConversions;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Scheduled and actual block and air times of a flight in minutes; each value is optional.
 */
public class FlightDurationsV2 {
    /**
     * A pipe-delimited list with one entry, naming the factory that owns this binding.
     */
    public static final String JiBX_bindingList =
            "|com.garleno.alerts.api.v1.JiBX_fsBindingsFactory|";

    /**
     * Integer rather than int, so an absent value stays null instead of becoming 0.
     */
    private Integer scheduledBlockMinutes;

    private Integer blockMinutes;

    private Integer scheduledAirMinutes;

    private Integer airMinutes;

    public Integer getScheduledBlockMinutes() {
        return scheduledBlockMinutes;
    }

    public void setScheduledBlockMinutes(Integer scheduledBlockMinutes) {
        this.scheduledBlockMinutes = scheduledBlockMinutes;
    }

    public Integer getBlockMinutes() {
        return blockMinutes;
    }

    public void setBlockMinutes(Integer blockMinutes) {
        this.blockMinutes = blockMinutes;
    }

    public Integer getScheduledAirMinutes() {
        return scheduledAirMinutes;
    }

    public void setScheduledAirMinutes(Integer scheduledAirMinutes) {
        this.scheduledAirMinutes = scheduledAirMinutes;
    }

    public Integer getAirMinutes() {
        return airMinutes;
    }

    public void setAirMinutes(Integer airMinutes) {
        this.airMinutes = airMinutes;
    }

    public static void JiBX_fsBindings_marshal_1_0(FlightDurationsV2 obj, MarshallingContext ctx)
            throws JiBXException {
        ctx.pushObject(obj);
        // Writes scheduled block, block, scheduled air, then air minutes. readMinutes must be
        // called in this same order.
        writeMinutes(ctx, "scheduledBlockMinutes", obj.getScheduledBlockMinutes());
        writeMinutes(ctx, "blockMinutes", obj.getBlockMinutes());
        writeMinutes(ctx, "scheduledAirMinutes", obj.getScheduledAirMinutes());
        writeMinutes(ctx, "airMinutes", obj.getAirMinutes());
        ctx.popObject();
    }

    private static void writeMinutes(MarshallingContext ctx, String name, Integer value)
            throws JiBXException {
        if (value != null) {
            // Only reached for a non-null value, so 0 is written as "0" and reads back as 0, not
            // null.
            ctx.element(0, name, Utility.serializeInt(value.intValue()));
        }
    }

    public static FlightDurationsV2 JiBX_fsBindings_newinstance_1_0(FlightDurationsV2 obj,
            UnmarshallingContext ctx) throws JiBXException {
        // Reuses the caller's object if it is non-null.
        return obj == null ? new FlightDurationsV2() : obj;
    }

    public static FlightDurationsV2 JiBX_fsBindings_unmarshal_1_0(FlightDurationsV2 obj,
            UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(obj);
        // Every field is assigned, so a value missing from the XML becomes null even on a reused
        // object.
        obj.setScheduledBlockMinutes(readMinutes(ctx, "scheduledBlockMinutes"));
        obj.setBlockMinutes(readMinutes(ctx, "blockMinutes"));
        obj.setScheduledAirMinutes(readMinutes(ctx, "scheduledAirMinutes"));
        obj.setAirMinutes(readMinutes(ctx, "airMinutes"));
        ctx.popObject();
        return obj;
    }

    private static Integer readMinutes(UnmarshallingContext ctx, String name) throws JiBXException {
        String text = ctx.parseElementText(null, name, null);
        // An absent element gives null. Otherwise the text is trimmed and parsed, so " 95 "
        // becomes 95. A non-integer text makes Utility.parseInt throw JiBXException.
        return text == null ? null : Integer.valueOf(Utility.parseInt(WhitespaceConversions.trim(text)));
    }
}
