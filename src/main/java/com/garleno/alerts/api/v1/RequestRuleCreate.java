/*
 * Reads and writes the shared rule-creation fields as XML through the JiBX runtime contexts. The
 * marshal method writes the RequestBase part first and then each child only when its field is
 * non-null. The unmarshal method reads them back in that same order, so an input element out of
 * sequence is not picked up by the optional checks. The test method answers whether the reader
 * stands at any element this type can begin with, which lets an enclosing reader decide whether
 * this content is present. Event and nameValue lists are read and written by
 * JiBX_fsBindingsMungeAdapter.
 */
package com.garleno.alerts.api.v1;

import java.util.List;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Common part of the requests that create a rule (by flight or by route): the RequestBase
 * elements, then name, date, the event entries and the nameValue entries.
 */
public class RequestRuleCreate extends RequestBase {
    /**
     * BindingDirectory reads this static field to find the binding factory; the class name is
     * wrapped in "|" separators.
     */
    public static final String JiBX_bindingList =
            "|com.garleno.alerts.api.v1.JiBX_fsBindingsFactory|";

    private RequestedString name;

    private RequestedDate date;

    private List<RequestedString> events;

    private List<RequestedString> nameValues;

    public RequestedString getName() {
        return name;
    }

    public void setName(RequestedString name) {
        this.name = name;
    }

    public RequestedDate getDate() {
        return date;
    }

    public void setDate(RequestedDate date) {
        this.date = date;
    }

    public List<RequestedString> getEvents() {
        return events;
    }

    public void setEvents(List<RequestedString> events) {
        this.events = events;
    }

    public List<RequestedString> getNameValues() {
        return nameValues;
    }

    public void setNameValues(List<RequestedString> nameValues) {
        this.nameValues = nameValues;
    }

    public static void JiBX_fsBindings_marshal_2_0(RequestRuleCreate obj, MarshallingContext ctx)
            throws JiBXException {
        // Makes obj the current object of the context for the nested writers; the popObject at the
        // end must balance it.
        ctx.pushObject(obj);
        RequestBase.JiBX_fsBindings_marshal_1_0(obj, ctx);
        // A null field is left out entirely rather than written as an empty element.
        if (obj.getName() != null) {
            ctx.startTag(0, "name");
            RequestedString.JiBX_fsBindings_marshal_1_0(obj.getName(), ctx);
            ctx.endTag(0, "name");
        }
        if (obj.getDate() != null) {
            ctx.startTag(0, "date");
            RequestedDate.JiBX_fsBindings_marshal_1_0(obj.getDate(), ctx);
            ctx.endTag(0, "date");
        }
        if (obj.getEvents() != null) {
            JiBX_fsBindingsMungeAdapter.JiBX_fsBindings_marshal_1_18(obj.getEvents(), ctx);
        }
        if (obj.getNameValues() != null) {
            JiBX_fsBindingsMungeAdapter.JiBX_fsBindings_marshal_1_19(obj.getNameValues(), ctx);
        }
        ctx.popObject();
    }

    public static boolean JiBX_fsBindings_test_2_0(UnmarshallingContext ctx) throws JiBXException {
        // True when the next element is any one this type can start with; the checks run in
        // element order and stop at the first hit.
        return RequestBase.JiBX_fsBindings_test_1_0(ctx) || ctx.isAt(null, "name")
                || ctx.isAt(null, "date") || JiBX_fsBindingsMungeAdapter.JiBX_fsBindings_test_1_17(ctx)
                || ctx.isAt(null, "nameValue");
    }

    /**
     * Without event entries the event list is null; the nameValue list is always set, empty when
     * there are none.
     */
    public static RequestRuleCreate JiBX_fsBindings_unmarshal_2_0(RequestRuleCreate obj,
            UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(obj);
        RequestBase.JiBX_fsBindings_unmarshal_1_0(obj, ctx);
        // The local starts as null and is always stored, so when the element is absent a reused
        // obj loses any earlier name instead of keeping it.
        RequestedString name = null;
        if (ctx.isAt(null, "name")) {
            ctx.parsePastStartTag(null, "name");
            // The current name is passed to newinstance, which supplies the object to fill.
            name = RequestedString.JiBX_fsBindings_unmarshal_1_0(
                    RequestedString.JiBX_fsBindings_newinstance_1_0(obj.getName(), ctx), ctx);
            ctx.parsePastCurrentEndTag(null, "name");
        }
        obj.setName(name);
        RequestedDate date = null;
        if (ctx.isAt(null, "date")) {
            ctx.parsePastStartTag(null, "date");
            date = RequestedDate.JiBX_fsBindings_unmarshal_1_0(
                    RequestedDate.JiBX_fsBindings_newinstance_1_0(obj.getDate(), ctx), ctx);
            ctx.parsePastCurrentEndTag(null, "date");
        }
        obj.setDate(date);
        obj.setEvents(!JiBX_fsBindingsMungeAdapter.JiBX_fsBindings_test_1_17(ctx) ? null
                : JiBX_fsBindingsMungeAdapter.JiBX_fsBindings_unmarshal_1_17(
                        JiBX_fsBindingsMungeAdapter.JiBX_fsBindings_newinstance_1_0(obj.getEvents(), ctx), ctx));
        obj.setNameValues(JiBX_fsBindingsMungeAdapter.JiBX_fsBindings_unmarshal_1_18(
                JiBX_fsBindingsMungeAdapter.JiBX_fsBindings_newinstance_1_0(obj.getNameValues(), ctx), ctx));
        ctx.popObject();
        // Returns the same obj that was passed in, now filled.
        return obj;
    }
}
