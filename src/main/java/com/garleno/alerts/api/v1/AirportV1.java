/*
 * Holds six optional airport strings and converts them to and from XML for the fsBindings JiBX
 * binding. The static marshal method writes the non-null fields as child elements inside an
 * element the caller opens. The newinstance and unmarshal methods fill a given or fresh object
 * from the same elements, in the same order. The instance marshal and unmarshal methods reach
 * those static methods through the context's handler registered under the class name. That is also
 * how the class is written or read as its own mapped element.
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
 * Airport as given in flight status and appendices; all fields are optional and are written and
 * read in the order fs, iata, icao, name, city, countryCode.
 */
public class AirportV1 implements IUnmarshallable, IMarshallable {
    /**
     * A pipe-delimited list with one entry, naming the factory that provides this class's binding.
     */
    public static final String JiBX_bindingList =
            "|com.garleno.alerts.api.v1.JiBX_fsBindingsFactory|";

    private String fs;

    private String iata;

    private String icao;

    private String name;

    private String city;

    private String countryCode;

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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public static void JiBX_fsBindings_marshal_1_0(AirportV1 obj, MarshallingContext ctx)
            throws JiBXException {
        ctx.pushObject(obj);
        // Each field is optional. A null value is simply skipped, and no empty element is written
        // in its place.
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
        if (obj.getCity() != null) {
            ctx.element(0, "city", obj.getCity());
        }
        if (obj.getCountryCode() != null) {
            // The last element written, and it must also be read last. Adding a field means
            // changing both methods in the same position.
            ctx.element(0, "countryCode", obj.getCountryCode());
        }
        ctx.popObject();
    }

    public static AirportV1 JiBX_fsBindings_newinstance_1_0(AirportV1 obj, UnmarshallingContext ctx)
            throws JiBXException {
        // Returns the given object when there is one, so nested reads can fill an instance the
        // parent already holds.
        return obj == null ? new AirportV1() : obj;
    }

    public static AirportV1 JiBX_fsBindings_unmarshal_1_0(AirportV1 obj, UnmarshallingContext ctx)
            throws JiBXException {
        ctx.pushTrackedObject(obj);
        // Reads are positional, following the write order fs, iata, icao, name, city, countryCode.
        // An absent element sets the field to null, which overwrites any earlier value in a reused
        // object.
        obj.setFs(ctx.parseElementText(null, "fs", null));
        obj.setIata(ctx.parseElementText(null, "iata", null));
        obj.setIcao(ctx.parseElementText(null, "icao", null));
        obj.setName(ctx.parseElementText(null, "name", null));
        obj.setCity(ctx.parseElementText(null, "city", null));
        obj.setCountryCode(ctx.parseElementText(null, "countryCode", null));
        ctx.popObject();
        return obj;
    }

    @Override
    public String JiBX_getName() {
        // Has to match the class name the factory builds for this mapping; the lookups in marshal
        // and unmarshal use this same string.
        return "com.garleno.alerts.api.v1.AirportV1";
    }

    @Override
    public String JiBX_className() {
        return "com.garleno.alerts.api.v1.AirportV1";
    }

    @Override
    public void marshal(IMarshallingContext ctx) throws JiBXException {
        // Routes through the handler registered for this class, so root-level and nested writing
        // share one code path.
        ctx.getMarshaller("com.garleno.alerts.api.v1.AirportV1").marshal(this, ctx);
    }

    @Override
    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
        ctx.getUnmarshaller("com.garleno.alerts.api.v1.AirportV1").unmarshal(this, ctx);
    }
}
