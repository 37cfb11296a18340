/*
 * JiBX binding for the alert part of a push payload: a flight id, an event, a nested flight-status
 * update and an optional token. Marshalling writes fid, event and fs, then token when present.
 * Unmarshalling reads the elements in that same fixed order, so incoming documents must follow it.
 * The test method lets a parent binding decide whether this group is present by checking whether
 * the reader is at any of the four element names.
 */
package net.evnelix.pns.pushmessages;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.WhitespaceConversions;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class GarleNoAlert {

    public static final String JiBX_bindingList =
            "|net.evnelix.pns.pushmessages.JiBX_bindingFactory|";

    private String fid;

    private FsEvent event;

    private String token;

    private FlightStatusUpdate fs;

    public GarleNoAlert() {
        super();
    }

    public String getFid() {
        return fid;
    }

    public void setFid(final String s) {
        fid = s;
    }

    public FsEvent getEvent() {
        return event;
    }

    public void setEvent(final FsEvent s) {
        event = s;
    }

    public FlightStatusUpdate getFs() {
        return fs;
    }

    public void setFs(final FlightStatusUpdate f) {
        fs = f;
    }

    public String getToken() {
        return token;
    }

    public void setToken(final String s) {
        token = s;
    }

    public static void JiBX_binding_marshal_1_0(final GarleNoAlert fa,
            final MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(fa);

        MarshallingContext current0 = ctx;

        current0 = current0.element(0, "fid", fa.getFid());

        // The event must be set before marshalling, because its enum constant name is the text
        // written.
        current0 = current0.element(0, "event", fa.getEvent().name());

        // fs is written as a wrapper element, with FlightStatusUpdate writing its contents between
        // the start and end tags.
        current0 = ctx.startTag(0, "fs");
        FlightStatusUpdate.JiBX_binding_marshal_1_0(fa.getFs(), ctx);
        current0.endTag(0, "fs");

        if (fa.getToken() != null) {
            current0 = current0.element(0, "token", fa.getToken());
        }

        ctx.popObject();
    }

    public static GarleNoAlert JiBX_binding_newinstance_1_0(final GarleNoAlert existing,
            final UnmarshallingContext ictx) throws JiBXException {
        return existing == null ? new GarleNoAlert() : existing;
    }

    public static boolean JiBX_binding_test_1_0(final UnmarshallingContext ctx) throws JiBXException {
        UnmarshallingContext current0 = ctx;

        return current0.isAt(null, "fid") || current0.isAt(null, "event")
                || current0.isAt(null, "fs") || current0.isAt(null, "token");
    }

    public static GarleNoAlert
            JiBX_binding_unmarshal_1_0(final GarleNoAlert fa, final UnmarshallingContext ctx)
                    throws JiBXException {
        ctx.pushTrackedObject(fa);

        UnmarshallingContext current0 = ctx;

        // This two-argument form treats fid as a required element.
        String ba0 = current0.parseElementText(null, "fid");
        fa.setFid(ba0);
        // The event text is trimmed before FsEvent.valueOf, and text matching no constant name
        // makes valueOf throw IllegalArgumentException.
        String text0 = current0.parseElementText(null, "event"), ba1 =
                (text0 == null ? null : WhitespaceConversions.trim(text0));
        fa.setEvent(ba1 == null ? null : FsEvent.valueOf(ba1));
        // fs is required. Its start tag is consumed here, the nested binding reads its contents
        // into the existing object or a new one, and the end tag is consumed afterwards.
        ctx.parsePastStartTag(null, "fs");
        FlightStatusUpdate ba2 = fa.getFs();
        ba2 =
                FlightStatusUpdate.JiBX_binding_unmarshal_1_0(
                        FlightStatusUpdate.JiBX_binding_newinstance_1_0(ba2, ctx), ctx);
        fa.setFs(ba2);
        current0.parsePastCurrentEndTag(null, "fs");

        // The three-argument form passes null as the default, so a missing token element leaves
        // token null instead of failing.
        String ba3 = current0.parseElementText(null, "token", null);
        fa.setToken(ba3);

        ctx.popObject();
        return fa;
    }

}
