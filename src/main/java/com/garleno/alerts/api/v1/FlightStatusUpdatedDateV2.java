/*
 * Maps one changed date entry to and from XML through the JiBX runtime; an entry holds a field
 * name and the original and new dates in local and UTC form. The field element is always written
 * and is required on input. Each of the four date elements is optional: marshal omits it when it
 * is null, and unmarshal sets it to null when it is absent. Both directions use the order field,
 * originalDateLocal, newDateLocal, originalDateUtc, newDateUtc.
 */
package com.garleno.alerts.api.v1;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class FlightStatusUpdatedDateV2
{
    public static final String JiBX_bindingList = "|com.garleno.alerts.api.v1.JiBX_fsBindingsFactory|";
    /**
     * The only value that must be present in the XML.
     */
    private String field;
    /**
     * Dates are kept as plain text; no parsing or time-zone conversion happens in this class.
     */
    private String originalDateLocal;
    private String newDateLocal;
    private String originalDateUtc;
    private String newDateUtc;

    public String getField ()
    {
        return field;
    }

    public void setField (String field)
    {
        this.field = field;
    }

    public String getOriginalDateLocal ()
    {
        return originalDateLocal;
    }

    public void setOriginalDateLocal (String originalDateLocal)
    {
        this.originalDateLocal = originalDateLocal;
    }

    public String getNewDateLocal ()
    {
        return newDateLocal;
    }

    public void setNewDateLocal (String newDateLocal)
    {
        this.newDateLocal = newDateLocal;
    }

    public String getOriginalDateUtc ()
    {
        return originalDateUtc;
    }

    public void setOriginalDateUtc (String originalDateUtc)
    {
        this.originalDateUtc = originalDateUtc;
    }

    public String getNewDateUtc ()
    {
        return newDateUtc;
    }

    public void setNewDateUtc (String newDateUtc)
    {
        this.newDateUtc = newDateUtc;
    }

    public static void JiBX_fsBindings_marshal_1_0 (FlightStatusUpdatedDateV2 obj,
            MarshallingContext ctx) throws JiBXException
    {
        ctx.pushObject(obj);
        // field is written unconditionally, unlike the four dates below, which are each checked
        // for null.
        MarshallingContext ictx = ctx.element(0, "field", obj.getField());
        if (obj.getOriginalDateLocal() != null)
        {
            ictx = ctx.element(0, "originalDateLocal",
                    obj.getOriginalDateLocal());
        }
        if (obj.getNewDateLocal() != null)
        {
            ictx = ctx.element(0, "newDateLocal", obj.getNewDateLocal());
        }
        if (obj.getOriginalDateUtc() != null)
        {
            ictx = ctx.element(0, "originalDateUtc",
                    obj.getOriginalDateUtc());
        }
        if (obj.getNewDateUtc() != null)
        {
            ictx = ctx.element(0, "newDateUtc", obj.getNewDateUtc());
        }
        ctx.popObject();
    }

    public static FlightStatusUpdatedDateV2
    JiBX_fsBindings_newinstance_1_0 (FlightStatusUpdatedDateV2 obj, UnmarshallingContext ctx)
    throws JiBXException
    {
        return obj == null ? new FlightStatusUpdatedDateV2() : obj;
    }

    /**
     * Returns true when the parser is on any of the five child elements, so a caller can tell
     * whether an entry starts at the current position.
     */
    public static boolean JiBX_fsBindings_test_1_0 (UnmarshallingContext ctx) throws JiBXException
    {
        return ctx.isAt(null, "field") ||
            ctx.isAt(null, "originalDateLocal") ||
            ctx.isAt(null, "newDateLocal") ||
            ctx.isAt(null, "originalDateUtc") ||
            ctx.isAt(null, "newDateUtc");
    }

    public static FlightStatusUpdatedDateV2
    JiBX_fsBindings_unmarshal_1_0 (FlightStatusUpdatedDateV2 obj, UnmarshallingContext ctx)
    throws JiBXException
    {
        ctx.pushTrackedObject(obj);
        obj.setField(ctx.parseElementText(null, "field"));
        // The three-argument parseElementText returns the given default, null here, when the
        // element is not at the current position. A missing date therefore leaves its field null.
        obj.setOriginalDateLocal
                (ctx.parseElementText(null, "originalDateLocal", null));
        obj.setNewDateLocal
                (ctx.parseElementText(null, "newDateLocal", null));
        obj.setOriginalDateUtc
                (ctx.parseElementText(null, "originalDateUtc", null));
        obj.setNewDateUtc
                (ctx.parseElementText(null, "newDateUtc", null));
        ctx.popObject();
        return obj;
    }
}
