/*
 * JiBX-bound model of an APN push message: an aps DOM element plus an optional Payload. The static
 * marshal and unmarshal methods handle aps first and then the payload, delegating to handlers
 * looked up by name in the context. The instance marshal and unmarshal methods route back through
 * the handler registered for this class. JiBX_bindingList names the binding factory that holds
 * these registrations.
 */
package net.evnelix.pns.pushmessages;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;
import org.w3c.dom.Element;

public class Apn implements IUnmarshallable, IMarshallable {
    public static final String JiBX_bindingList =
            "|net.evnelix.pns.pushmessages.JiBX_bindingFactory|";

    private Payload payload;

    private Element aps;

    public Apn() {
        super();
    }

    public Element getAps() {
        return aps;
    }

    public void setAps(final Element s) {
        aps = s;
    }

    public Payload getPayload() {
        return payload;
    }

    public void setPayload(final Payload p) {
        payload = p;
    }

    public static void JiBX_binding_marshal_1_0(final Apn cm, final MarshallingContext ctx)
            throws JiBXException {
        ctx.pushObject(cm);

        Element element0 = cm.getAps();
        // aps is always written, but the payload element is written only when it is set.
        ctx.getMarshaller("org.w3c.dom.Element-0").marshal(element0, ctx);

        if (cm.getPayload() != null) {
            Payload apnMessage0 = cm.getPayload();
            ctx.getMarshaller("net.evnelix.pns.pushmessages.Payload").marshal(apnMessage0, ctx);
        }

        ctx.popObject();
    }

    /**
     * An existing object passed in is reused, so unmarshalling into it fills it in place.
     */
    public static Apn JiBX_binding_newinstance_1_0(final Apn existing,
            final UnmarshallingContext ictx) throws JiBXException {
        return existing == null ? new Apn() : existing;
    }

    public static Apn
            JiBX_binding_unmarshal_1_0(final Apn s, final UnmarshallingContext ctx) throws JiBXException {
        // This object is pushed before its child elements are read and popped before returning, so
        // the pushes and pops stay balanced around the nested unmarshalling.
        ctx.pushTrackedObject(s);

        Element e0 = s.getAps();
        e0 = (Element) ctx.getUnmarshaller("org.w3c.dom.Element-0").unmarshal(e0, ctx);
        s.setAps(e0);

        // The payload is optional. When the next element is not a Payload, the field is set to
        // null, which also clears any earlier value on a reused instance.
        boolean test0 =
                ctx.getUnmarshaller("net.evnelix.pns.pushmessages.Payload").isPresent(ctx);
        Payload ba0 = null;
        if (!test0) {
            ba0 = null;
        } else {
            ba0 = s.getPayload();
            ba0 = (Payload) ctx.getUnmarshaller("net.evnelix.pns.pushmessages.Payload")
                    .unmarshal(ba0, ctx);
        }
        s.setPayload(ba0);

        ctx.popObject();
        return s;
    }

    public String JiBX_getName() {
        return "net.evnelix.pns.pushmessages.Apn";
    }

    public String JiBX_className() {
        return "net.evnelix.pns.pushmessages.Apn";
    }

    public void marshal(final IMarshallingContext arg0) throws JiBXException {
        arg0.getMarshaller("net.evnelix.pns.pushmessages.Apn").marshal(this, arg0);
    }

    public void unmarshal(final IUnmarshallingContext arg0) throws JiBXException {
        arg0.getUnmarshaller("net.evnelix.pns.pushmessages.Apn").unmarshal(this, arg0);
    }

}
