/*
 * Holds four optional airline strings and converts them to and from XML for the fsBindings JiBX
 * binding. The static marshal method writes each non-null field as a child element inside an
 * element the caller has already opened. The newinstance and unmarshal methods read those fields
 * back into a given or fresh object. The instance marshal and unmarshal methods look up the
 * context's handler registered under this class's name, which lets the class be written or read as
 * a mapped element of its own.
 */
package com.garleno.alerts.api.v1;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Airline as given in flight status, codeshares and appendices; all fields are optional and are
 * written and read in the order fs, iata, icao, name.
 */
public class AirlineV1 implements IUnmarshallable, IMarshallable {
    /**
     * A pipe-delimited list with one entry, naming the factory that owns this class's binding.
     */
    public static final String JiBX_bindingList =
            "|com.garleno.alerts.api.v1.JiBX_fsBindingsFactory|";

    private String fs;

    private String iata;

    private String icao;

    private String name;

    public String getFs() {
        return fs;
    }

    public void setFs(String fs) {
        this.fs = fs;
    }

    public String getIata() {
        return iata;
    }

    public void setIata(String iata) {
        this.iata = iata;
    }

    public String getIcao() {
        return icao;
    }

    public void setIcao(String icao) {
        this.icao = icao;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static void JiBX_fsBindings_marshal_1_0(AirlineV1 obj, MarshallingContext ctx)
            throws JiBXException {
        ctx.pushObject(obj);
        // A null field writes no element at all, and reading an absent element gives null, so
        // nulls survive a write and read.
        if (obj.getFs() != null) {
            ctx.element(0, "fs", obj.getFs());
        }
        if (obj.getIata() != null) {
            ctx.element(0, "iata", obj.getIata());
        }
        if (obj.getIcao() != null) {
            ctx.element(0, "icao", obj.getIcao());
        }
        if (obj.getName() != null) {
            ctx.element(0, "name", obj.getName());
        }
        ctx.popObject();
    }

    public static AirlineV1 JiBX_fsBindings_newinstance_1_0(AirlineV1 obj, UnmarshallingContext ctx)
            throws JiBXException {
        // Reuses the caller's object when one is given, so unmarshalling can fill an existing
        // instance.
        return obj == null ? new AirlineV1() : obj;
    }

    public static AirlineV1 JiBX_fsBindings_unmarshal_1_0(AirlineV1 obj, UnmarshallingContext ctx)
            throws JiBXException {
        ctx.pushTrackedObject(obj);
        // Every setter is called even when its element is absent, with null as the default. This
        // means an object refilled from XML loses old values the XML omits. The reads must follow
        // the write order, because the elements are taken in sequence.
        obj.setFs(ctx.parseElementText(null, "fs", null));
        obj.setIata(ctx.parseElementText(null, "iata", null));
        obj.setIcao(ctx.parseElementText(null, "icao", null));
        obj.setName(ctx.parseElementText(null, "name", null));
        ctx.popObject();
        return obj;
    }

    @Override
    public String JiBX_getName() {
        // Must equal the class name the factory builds for this mapping, or the lookups in marshal
        // and unmarshal find no handler.
        return "com.garleno.alerts.api.v1.AirlineV1";
    }

    @Override
    public String JiBX_className() {
        return "com.garleno.alerts.api.v1.AirlineV1";
    }

    @Override
    public void marshal(IMarshallingContext ctx) throws JiBXException {
        // Delegates to the registered handler instead of calling the static method directly, so
        // the handler can wrap the element.
        ctx.getMarshaller("com.garleno.alerts.api.v1.AirlineV1").marshal(this, ctx);
    }

    @Override
    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
        ctx.getUnmarshaller("com.garleno.alerts.api.v1.AirlineV1").unmarshal(this, ctx);
    }
}
