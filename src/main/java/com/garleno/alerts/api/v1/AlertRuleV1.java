/*
 * Carries an alert rule's name, event list, name-value list and delivery settings, with XML
 * conversion for the fsBindings JiBX binding. It has no instance marshal or unmarshal methods, so
 * it is only written and read through these static methods when an enclosing type calls them.
 * Lists are written and read through JiBX_fsBindingsMungeAdapter, each inside a wrapper element,
 * while delivery is nested inside its own element. Every part that is present is handled in a
 * fixed order, and reading must keep that order.
 */
package com.garleno.alerts.api.v1;

import java.util.List;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Alert rule that an alert or a rule response refers to. All parts are optional and are written
 * and read in the order name, ruleEvents, nameValues, delivery.
 */
public class AlertRuleV1 {
    /**
     * A pipe-delimited list with one entry, naming the factory that owns this binding.
     */
    public static final String JiBX_bindingList =
            "|com.garleno.alerts.api.v1.JiBX_fsBindingsFactory|";

    private String name;

    private List<RuleEventV1> ruleEvents;

    private List<NameValueV1> nameValues;

    private AlertDeliveryV1 delivery;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<RuleEventV1> getRuleEvents() {
        return ruleEvents;
    }

    public void setRuleEvents(List<RuleEventV1> ruleEvents) {
        this.ruleEvents = ruleEvents;
    }

    public List<NameValueV1> getNameValues() {
        return nameValues;
    }

    public void setNameValues(List<NameValueV1> nameValues) {
        this.nameValues = nameValues;
    }

    public AlertDeliveryV1 getDelivery() {
        return delivery;
    }

    public void setDelivery(AlertDeliveryV1 delivery) {
        this.delivery = delivery;
    }

    public static void JiBX_fsBindings_marshal_1_0(AlertRuleV1 obj, MarshallingContext ctx)
            throws JiBXException {
        ctx.pushObject(obj);
        if (obj.getName() != null) {
            ctx.element(0, "name", obj.getName());
        }
        // A null list writes no wrapper. A non-null empty list still writes an empty ruleEvents
        // wrapper, which reads back as null, so the empty-versus-null difference is lost.
        if (obj.getRuleEvents() != null) {
            ctx.startTag(0, "ruleEvents");
            // The adapter writes the list's entries between the wrapper tags this method opens and
            // closes.
            JiBX_fsBindingsMungeAdapter.JiBX_fsBindings_marshal_1_1(obj.getRuleEvents(), ctx);
            ctx.endTag(0, "ruleEvents");
        }
        if (obj.getNameValues() != null) {
            ctx.startTag(0, "nameValues");
            JiBX_fsBindingsMungeAdapter.JiBX_fsBindings_marshal_1_2(obj.getNameValues(), ctx);
            ctx.endTag(0, "nameValues");
        }
        if (obj.getDelivery() != null) {
            ctx.startTag(0, "delivery");
            AlertDeliveryV1.JiBX_fsBindings_marshal_1_0(obj.getDelivery(), ctx);
            ctx.endTag(0, "delivery");
        }
        ctx.popObject();
    }

    public static AlertRuleV1 JiBX_fsBindings_newinstance_1_0(AlertRuleV1 obj, UnmarshallingContext ctx)
            throws JiBXException {
        // Returns the given object, or a new one when the caller passes null.
        return obj == null ? new AlertRuleV1() : obj;
    }

    /**
     * A ruleEvents or nameValues element without entries reads back as a null list.
     */
    public static AlertRuleV1 JiBX_fsBindings_unmarshal_1_0(AlertRuleV1 obj, UnmarshallingContext ctx)
            throws JiBXException {
        ctx.pushTrackedObject(obj);
        obj.setName(ctx.parseElementText(null, "name", null));
        List ruleEvents = null;
        // An absent wrapper is skipped entirely and leaves ruleEvents null.
        if (ctx.isAt(null, "ruleEvents")) {
            ctx.parsePastStartTag(null, "ruleEvents");
            // The test checks whether an entry follows the start tag. If none does, nothing is
            // parsed, and the list stays null.
            if (JiBX_fsBindingsMungeAdapter.JiBX_fsBindings_test_1_0(ctx)) {
                ruleEvents = JiBX_fsBindingsMungeAdapter.JiBX_fsBindings_unmarshal_1_0(
                        JiBX_fsBindingsMungeAdapter.JiBX_fsBindings_newinstance_1_0(obj.getRuleEvents(), ctx), ctx);
            }
            // The end tag is consumed even when no entries were read, leaving the parser at the
            // next sibling for nameValues.
            ctx.parsePastCurrentEndTag(null, "ruleEvents");
        }
        // Set even when null, so a reused object loses an old list that the XML omits.
        obj.setRuleEvents(ruleEvents);
        List nameValues = null;
        if (ctx.isAt(null, "nameValues")) {
            ctx.parsePastStartTag(null, "nameValues");
            if (JiBX_fsBindingsMungeAdapter.JiBX_fsBindings_test_1_1(ctx)) {
                nameValues = JiBX_fsBindingsMungeAdapter.JiBX_fsBindings_unmarshal_1_1(
                        JiBX_fsBindingsMungeAdapter.JiBX_fsBindings_newinstance_1_0(obj.getNameValues(), ctx), ctx);
            }
            ctx.parsePastCurrentEndTag(null, "nameValues");
        }
        obj.setNameValues(nameValues);
        AlertDeliveryV1 delivery = null;
        if (ctx.isAt(null, "delivery")) {
            ctx.parsePastStartTag(null, "delivery");
            // The current delivery is offered to AlertDeliveryV1's newinstance before its contents
            // are read inside the delivery element.
            delivery = AlertDeliveryV1.JiBX_fsBindings_unmarshal_1_0(
                    AlertDeliveryV1.JiBX_fsBindings_newinstance_1_0(obj.getDelivery(), ctx), ctx);
            ctx.parsePastCurrentEndTag(null, "delivery");
        }
        // Null when the delivery element is absent, replacing any earlier value.
        obj.setDelivery(delivery);
        ctx.popObject();
        return obj;
    }
}
