/*
 * Holds five alert flags for a flight and converts them to and from XML for the fsBindings JiBX
 * binding. Writing is unconditional: every flag becomes a child element with a boolean text value.
 * Reading tolerates absent elements by treating them as false, so an empty parent element reads as
 * all flags off. The instance marshal and unmarshal methods forward to the context's handler
 * registered under the class name. That handler reaches the static methods below.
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

/**
 * Which alerts a rule response says the flight can deliver. Every flag is written; a flag missing
 * on reading counts as false.
 */
public class AlertCapabilities implements IUnmarshallable, IMarshallable {
    /**
     * A pipe-delimited list with one entry, naming the factory that holds this class's binding.
     */
    public static final String JiBX_bindingList =
            "|com.garleno.alerts.api.v1.JiBX_fsBindingsFactory|";

    /**
     * The primitive booleans start as false, so a fresh object matches the result of reading a
     * document that lists none of the flags.
     */
    private boolean departureGateChange;

    private boolean arrivalGateChange;

    private boolean departureDelay;

    private boolean arrivalDelay;

    private boolean baggage;

    public boolean isDepartureGateChange() {
        return departureGateChange;
    }

    public void setDepartureGateChange(boolean departureGateChange) {
        this.departureGateChange = departureGateChange;
    }

    public boolean isArrivalGateChange() {
        return arrivalGateChange;
    }

    public void setArrivalGateChange(boolean arrivalGateChange) {
        this.arrivalGateChange = arrivalGateChange;
    }

    public boolean isDepartureDelay() {
        return departureDelay;
    }

    public void setDepartureDelay(boolean departureDelay) {
        this.departureDelay = departureDelay;
    }

    public boolean isArrivalDelay() {
        return arrivalDelay;
    }

    public void setArrivalDelay(boolean arrivalDelay) {
        this.arrivalDelay = arrivalDelay;
    }

    public boolean isBaggage() {
        return baggage;
    }

    public void setBaggage(boolean baggage) {
        this.baggage = baggage;
    }

    public static void JiBX_fsBindings_marshal_1_0(AlertCapabilities obj, MarshallingContext ctx)
            throws JiBXException {
        ctx.pushObject(obj);
        // All five flags are written every time, as serialized booleans, unlike the optional
        // fields of the other types. The order here sets the order that unmarshal must read.
        ctx.element(0, "departureGateChange", Utility.serializeBoolean(obj.isDepartureGateChange()))
                .element(0, "arrivalGateChange", Utility.serializeBoolean(obj.isArrivalGateChange()))
                .element(0, "departureDelay", Utility.serializeBoolean(obj.isDepartureDelay()))
                .element(0, "arrivalDelay", Utility.serializeBoolean(obj.isArrivalDelay()))
                .element(0, "baggage", Utility.serializeBoolean(obj.isBaggage()));
        ctx.popObject();
    }

    public static AlertCapabilities JiBX_fsBindings_newinstance_1_0(AlertCapabilities obj,
            UnmarshallingContext ctx) throws JiBXException {
        // Hands back the caller's object if it is not null, otherwise a new one with all flags
        // false.
        return obj == null ? new AlertCapabilities() : obj;
    }

    public static AlertCapabilities JiBX_fsBindings_unmarshal_1_0(AlertCapabilities obj,
            UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(obj);
        // Each flag is read in the written order. Every setter runs, so a flag absent from the XML
        // resets a reused object's flag to false instead of keeping its old value.
        obj.setDepartureGateChange(parseFlag(ctx, "departureGateChange"));
        obj.setArrivalGateChange(parseFlag(ctx, "arrivalGateChange"));
        obj.setDepartureDelay(parseFlag(ctx, "departureDelay"));
        obj.setArrivalDelay(parseFlag(ctx, "arrivalDelay"));
        obj.setBaggage(parseFlag(ctx, "baggage"));
        ctx.popObject();
        return obj;
    }

    private static boolean parseFlag(UnmarshallingContext ctx, String name) throws JiBXException {
        // When the element is absent, its text defaults to "false". Surrounding whitespace is
        // trimmed before parsing, so a baggage element holding " true " reads as true. Text that
        // Utility.parseBoolean does not accept makes it throw JiBXException.
        return Utility.parseBoolean(WhitespaceConversions.trim(ctx.parseElementText(null, name, "false")));
    }

    @Override
    public String JiBX_getName() {
        return "com.garleno.alerts.api.v1.AlertCapabilities";
    }

    @Override
    public String JiBX_className() {
        // The same class-name string as JiBX_getName, which must match the factory's entry for
        // this class.
        return "com.garleno.alerts.api.v1.AlertCapabilities";
    }

    @Override
    public void marshal(IMarshallingContext ctx) throws JiBXException {
        // Resolves this class's registered handler by name and lets it do the writing.
        ctx.getMarshaller("com.garleno.alerts.api.v1.AlertCapabilities").marshal(this, ctx);
    }

    @Override
    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
        ctx.getUnmarshaller("com.garleno.alerts.api.v1.AlertCapabilities").unmarshal(this, ctx);
    }
}
