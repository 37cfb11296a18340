/*
 * Reads and writes lists of bound objects as runs of repeated XML elements through the JiBX
 * runtime contexts. Test methods report whether the parser is at a given element name, or at an
 * element that the unmarshaller registered for AirlineV1 or AirportV1 accepts. Unmarshal methods
 * loop while that test holds, building each item through the item class's own newinstance and
 * unmarshal helpers and appending it to the list. Marshal methods walk a list and write one
 * element per entry. Each list method pushes the list on the context's object stack before its
 * loop and pops it afterwards, so these calls nest inside an enclosing object's handling.
 */
package com.garleno.alerts.api.v1;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.WhitespaceConversions;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Declared abstract and holding only static methods, so it cannot be instantiated itself and
 * callers use the methods directly.
 */
public abstract class JiBX_fsBindingsMungeAdapter
{
    
    
    // Static methods for abstract mapping classes.
    
    public static boolean JiBX_fsBindings_test_1_6(UnmarshallingContext ctx) throws JiBXException {
        // Checks only the name of the current start tag, with no namespace, and does not consume
        // the element, so a caller can pick a branch before parsing anything.
        return ctx.isAt(null, "updatedTextField");
    }
    public static boolean JiBX_fsBindings_test_1_7(UnmarshallingContext ctx) throws JiBXException {
        return ctx.isAt(null, "updatedDateField");
    }
    public static boolean JiBX_fsBindings_test_1_8(UnmarshallingContext ctx) throws JiBXException {
        return ctx.isAt(null, "irregularOperation");
    }
    public static boolean JiBX_fsBindings_test_1_0(UnmarshallingContext ctx) throws JiBXException {
        return ctx.isAt(null, "ruleEvent");
    }
    public static boolean JiBX_fsBindings_test_1_1(UnmarshallingContext ctx) throws JiBXException {
        return ctx.isAt(null, "nameValue");
    }
    public static boolean JiBX_fsBindings_test_1_2(UnmarshallingContext ctx) throws JiBXException {
        return ctx.isAt(null, "upline");
    }
    public static boolean JiBX_fsBindings_test_1_3(UnmarshallingContext ctx) throws JiBXException {
        return ctx.isAt(null, "downline");
    }
    public static boolean JiBX_fsBindings_test_1_4(UnmarshallingContext ctx) throws JiBXException {
        return ctx.isAt(null, "codeshare");
    }
    public static boolean JiBX_fsBindings_test_1_15(UnmarshallingContext ctx) throws JiBXException {
        // Leaves presence detection to the unmarshaller that the context has registered under the
        // AirlineV1 class name, so the element name checked comes from that binding and not from
        // this class.
        return ctx.getUnmarshaller("com.garleno.alerts.api.v1.AirlineV1").isPresent(ctx);
    }
    public static boolean JiBX_fsBindings_test_1_5(UnmarshallingContext ctx) throws JiBXException {
        return ctx.isAt(null, "flightStatusUpdate");
    }
    public static boolean JiBX_fsBindings_test_1_17(UnmarshallingContext ctx) throws JiBXException {
        return ctx.isAt(null, "event");
    }
    public static boolean JiBX_fsBindings_test_1_16(UnmarshallingContext ctx) throws JiBXException {
        // Works like the AirlineV1 test, but through the unmarshaller registered for AirportV1.
        return ctx.getUnmarshaller("com.garleno.alerts.api.v1.AirportV1").isPresent(ctx);
    }
    public static boolean JiBX_fsBindings_test_1_19(UnmarshallingContext ctx) throws JiBXException {
        return ctx.isAt(null, "ruleId");
    }
    
    /**
     * Repeats while the next element is irregularOperation and stops at the first element with any
     * other name. With zero matches the list is returned unchanged; otherwise items are appended
     * in document order after whatever the list already held.
     */
    public static List JiBX_fsBindings_unmarshal_1_9(List obj, UnmarshallingContext ctx) throws JiBXException {
        // Makes the list the current tracked object while nested items are parsed; popObject after
        // the loop restores the previous stack state for the enclosing parse.
        ctx.pushTrackedObject(obj);
        while(ctx.isAt(null, "irregularOperation")) {
            // Steps past the wrapper start tag, lets IrregularOperationV2 fill a fresh instance
            // from the element content, then requires the matching end tag, which raises
            // JiBXException if another tag is found there.
            ctx.parsePastStartTag(null, "irregularOperation");
            IrregularOperationV2 Ent1 = IrregularOperationV2.JiBX_fsBindings_unmarshal_1_0(IrregularOperationV2.JiBX_fsBindings_newinstance_1_0(null,ctx), ctx);
            ctx.parsePastCurrentEndTag(null, "irregularOperation");
            obj.add(Ent1);
        }
        ctx.popObject();
        return (List)obj;
    }
    
    public static List JiBX_fsBindings_unmarshal_1_2(List obj, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(obj);
        while(ctx.isAt(null, "upline")) {
            ctx.parsePastStartTag(null, "upline");
            // Same wrapper pattern as irregularOperation: the item class reads only the content
            // between the upline tags.
            UplineFlightV2 Ent1 = UplineFlightV2.JiBX_fsBindings_unmarshal_1_0(UplineFlightV2.JiBX_fsBindings_newinstance_1_0(null,ctx), ctx);
            ctx.parsePastCurrentEndTag(null, "upline");
            obj.add(Ent1);
        }
        ctx.popObject();
        return (List)obj;
    }
    
    public static List JiBX_fsBindings_unmarshal_1_3(List obj, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(obj);
        while(ctx.isAt(null, "downline")) {
            ctx.parsePastStartTag(null, "downline");
            DownlineFlightV2 Ent1 = DownlineFlightV2.JiBX_fsBindings_unmarshal_1_0(DownlineFlightV2.JiBX_fsBindings_newinstance_1_0(null,ctx), ctx);
            ctx.parsePastCurrentEndTag(null, "downline");
            obj.add(Ent1);
        }
        ctx.popObject();
        return (List)obj;
    }
    
    public static List JiBX_fsBindings_unmarshal_1_4(List obj, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(obj);
        while(ctx.isAt(null, "codeshare")) {
            ctx.parsePastStartTag(null, "codeshare");
            CodeshareV2 Ent1 = CodeshareV2.JiBX_fsBindings_unmarshal_1_0(CodeshareV2.JiBX_fsBindings_newinstance_1_0(null,ctx), ctx);
            ctx.parsePastCurrentEndTag(null, "codeshare");
            obj.add(Ent1);
        }
        ctx.popObject();
        return (List)obj;
    }
    
    /**
     * The registered AirlineV1 unmarshaller consumes its own start and end tags, so this loop
     * parses no wrapper element itself.
     */
    public static List JiBX_fsBindings_unmarshal_1_15(List obj, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(obj);
        while(ctx.getUnmarshaller("com.garleno.alerts.api.v1.AirlineV1").isPresent(ctx)) {
            // The unmarshaller is looked up again on each pass by class name; passing null lets it
            // create the AirlineV1 instance.
            AirlineV1 Ent1 = (AirlineV1)ctx.getUnmarshaller("com.garleno.alerts.api.v1.AirlineV1").unmarshal(null, ctx);
            obj.add(Ent1);
        }
        ctx.popObject();
        return (List)obj;
    }
    
    /**
     * Reads nameValue elements as RequestedString items, while unmarshal_1_1 reads the same
     * element name as NameValueV1. The caller's choice of method decides the item type, not the
     * XML.
     */
    public static List JiBX_fsBindings_unmarshal_1_18(List obj, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(obj);
        while(ctx.isAt(null, "nameValue")) {
            ctx.parsePastStartTag(null, "nameValue");
            RequestedString Ent1 = RequestedString.JiBX_fsBindings_unmarshal_1_0(RequestedString.JiBX_fsBindings_newinstance_1_0(null,ctx), ctx);
            ctx.parsePastCurrentEndTag(null, "nameValue");
            obj.add(Ent1);
        }
        ctx.popObject();
        return (List)obj;
    }
    
    /**
     * Reads event elements into RequestedString items; marshal_1_18 writes them back under the
     * same name.
     */
    public static List JiBX_fsBindings_unmarshal_1_17(List obj, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(obj);
        while(ctx.isAt(null, "event")) {
            ctx.parsePastStartTag(null, "event");
            RequestedString Ent1 = RequestedString.JiBX_fsBindings_unmarshal_1_0(RequestedString.JiBX_fsBindings_newinstance_1_0(null,ctx), ctx);
            ctx.parsePastCurrentEndTag(null, "event");
            obj.add(Ent1);
        }
        ctx.popObject();
        return (List)obj;
    }
    
    public static List JiBX_fsBindings_unmarshal_1_6(List obj, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(obj);
        while(ctx.isAt(null, "updatedTextField")) {
            ctx.parsePastStartTag(null, "updatedTextField");
            FlightStatusUpdatedTextV2 Ent1 = FlightStatusUpdatedTextV2.JiBX_fsBindings_unmarshal_1_0(FlightStatusUpdatedTextV2.JiBX_fsBindings_newinstance_1_0(null,ctx), ctx);
            ctx.parsePastCurrentEndTag(null, "updatedTextField");
            obj.add(Ent1);
        }
        ctx.popObject();
        return (List)obj;
    }
    
    public static List JiBX_fsBindings_unmarshal_1_8(List obj, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(obj);
        while(ctx.isAt(null, "flightStatusUpdate")) {
            ctx.parsePastStartTag(null, "flightStatusUpdate");
            FlightStatusUpdateV2 Ent1 = FlightStatusUpdateV2.JiBX_fsBindings_unmarshal_1_0(FlightStatusUpdateV2.JiBX_fsBindings_newinstance_1_0(null,ctx), ctx);
            ctx.parsePastCurrentEndTag(null, "flightStatusUpdate");
            obj.add(Ent1);
        }
        ctx.popObject();
        return (List)obj;
    }
    
    public static List JiBX_fsBindings_unmarshal_1_7(List obj, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(obj);
        while(ctx.isAt(null, "updatedDateField")) {
            ctx.parsePastStartTag(null, "updatedDateField");
            FlightStatusUpdatedDateV2 Ent1 = FlightStatusUpdatedDateV2.JiBX_fsBindings_unmarshal_1_0(FlightStatusUpdatedDateV2.JiBX_fsBindings_newinstance_1_0(null,ctx), ctx);
            ctx.parsePastCurrentEndTag(null, "updatedDateField");
            obj.add(Ent1);
        }
        ctx.popObject();
        return (List)obj;
    }
    
    /**
     * Counterpart of marshal_1_2: nameValue elements become NameValueV1 items.
     */
    public static List JiBX_fsBindings_unmarshal_1_1(List obj, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(obj);
        while(ctx.isAt(null, "nameValue")) {
            ctx.parsePastStartTag(null, "nameValue");
            NameValueV1 Ent1 = NameValueV1.JiBX_fsBindings_unmarshal_1_0(NameValueV1.JiBX_fsBindings_newinstance_1_0(null,ctx), ctx);
            ctx.parsePastCurrentEndTag(null, "nameValue");
            obj.add(Ent1);
        }
        ctx.popObject();
        return (List)obj;
    }
    
    public static List JiBX_fsBindings_unmarshal_1_0(List obj, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(obj);
        while(ctx.isAt(null, "ruleEvent")) {
            ctx.parsePastStartTag(null, "ruleEvent");
            // RuleEventV1 content is read through its unmarshal_1_1 helper rather than
            // unmarshal_1_0, matching the marshal_1_1 call used when writing ruleEvent.
            RuleEventV1 Ent1 = RuleEventV1.JiBX_fsBindings_unmarshal_1_1(RuleEventV1.JiBX_fsBindings_newinstance_1_0(null,ctx), ctx);
            ctx.parsePastCurrentEndTag(null, "ruleEvent");
            obj.add(Ent1);
        }
        ctx.popObject();
        return (List)obj;
    }
    
    /**
     * The registered AirportV1 unmarshaller handles each element's own tags, in the same way as
     * the AirlineV1 loop.
     */
    public static List JiBX_fsBindings_unmarshal_1_16(List obj, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(obj);
        while(ctx.getUnmarshaller("com.garleno.alerts.api.v1.AirportV1").isPresent(ctx)) {
            AirportV1 Ent1 = (AirportV1)ctx.getUnmarshaller("com.garleno.alerts.api.v1.AirportV1").unmarshal(null, ctx);
            obj.add(Ent1);
        }
        ctx.popObject();
        return (List)obj;
    }
    
    /**
     * ruleId items are plain integers and not bound objects, so no newinstance or item helper is
     * involved.
     */
    public static List JiBX_fsBindings_unmarshal_1_19(List obj, UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(obj);
        while(ctx.isAt(null, "ruleId")) {
            // parseElementText consumes the whole ruleId element and returns its text.
            String Ent2 = ctx.parseElementText(null, "ruleId");
            // The text is trimmed and then parsed, so " 42 " gives 42. Non-numeric text makes the
            // Integer constructor throw NumberFormatException, and a null text adds a null entry.
            Integer Ent1 = Ent2 == null ? null : new Integer(WhitespaceConversions.trim(Ent2));
            obj.add(Ent1);
        }
        ctx.popObject();
        return (List)obj;
    }
    
    /**
     * Writes each entry's decimal text; for example, the list [7, 12] yields two ruleId elements
     * with texts 7 and 12.
     */
    public static void JiBX_fsBindings_marshal_1_20(List obj, MarshallingContext ctx) throws JiBXException {
        MarshallingContext spCtx;
        ctx.pushObject(obj);
        Iterator iter = obj.iterator();
        spCtx = ctx;
        // one ruleId element per list entry
        while (iter.hasNext())
        {
            // A null entry throws NullPointerException at toString, and an entry that is not an
            // Integer fails the cast with ClassCastException.
            Integer Ent1 = (Integer)iter.next();
            // element returns a context, and reassigning spCtx keeps each following ruleId write
            // on that returned context.
            spCtx = spCtx.element(0, "ruleId", Ent1.toString());
        }
        ctx.popObject();
    }
    
    /**
     * Counterpart of unmarshal_1_1: each NameValueV1 is wrapped in a nameValue element whose
     * content its own helper writes.
     */
    public static void JiBX_fsBindings_marshal_1_2(List obj, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        Iterator iter = obj.iterator();
        while(iter.hasNext()) {
            NameValueV1 Ent1 = (NameValueV1)iter.next();
            // Start and end tags are written here, so the item helper writes only the content
            // between them.
            ctx.startTag(0, "nameValue");
            NameValueV1.JiBX_fsBindings_marshal_1_0(Ent1, ctx);
            ctx.endTag(0, "nameValue");
        }
        ctx.popObject();
    }
    
    /**
     * Pairs with unmarshal_1_3 and writes downline elements.
     */
    public static void JiBX_fsBindings_marshal_1_10(List obj, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        Iterator iter = obj.iterator();
        while(iter.hasNext()) {
            DownlineFlightV2 Ent1 = (DownlineFlightV2)iter.next();
            ctx.startTag(0, "downline");
            DownlineFlightV2.JiBX_fsBindings_marshal_1_0(Ent1, ctx);
            ctx.endTag(0, "downline");
        }
        ctx.popObject();
    }
    
    /**
     * Pairs with unmarshal_1_4 and writes codeshare elements.
     */
    public static void JiBX_fsBindings_marshal_1_11(List obj, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        Iterator iter = obj.iterator();
        while(iter.hasNext()) {
            CodeshareV2 Ent1 = (CodeshareV2)iter.next();
            ctx.startTag(0, "codeshare");
            CodeshareV2.JiBX_fsBindings_marshal_1_0(Ent1, ctx);
            ctx.endTag(0, "codeshare");
        }
        ctx.popObject();
    }
    
    /**
     * Pairs with unmarshal_1_2 and writes upline elements.
     */
    public static void JiBX_fsBindings_marshal_1_9(List obj, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        Iterator iter = obj.iterator();
        while(iter.hasNext()) {
            UplineFlightV2 Ent1 = (UplineFlightV2)iter.next();
            ctx.startTag(0, "upline");
            UplineFlightV2.JiBX_fsBindings_marshal_1_0(Ent1, ctx);
            ctx.endTag(0, "upline");
        }
        ctx.popObject();
    }
    
    public static void JiBX_fsBindings_marshal_1_17(List obj, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        Iterator iter = obj.iterator();
        while(iter.hasNext()) {
            AirportV1 Ent1 = (AirportV1)iter.next();
            // The registered AirportV1 marshaller writes its own enclosing element, so no tags are
            // opened here.
            ctx.getMarshaller("com.garleno.alerts.api.v1.AirportV1").marshal(Ent1, ctx);
        }
        ctx.popObject();
    }
    
    public static void JiBX_fsBindings_marshal_1_16(List obj, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        Iterator iter = obj.iterator();
        while(iter.hasNext()) {
            AirlineV1 Ent1 = (AirlineV1)iter.next();
            // As with AirportV1, the registered marshaller produces the complete element for each
            // AirlineV1 entry.
            ctx.getMarshaller("com.garleno.alerts.api.v1.AirlineV1").marshal(Ent1, ctx);
        }
        ctx.popObject();
    }
    
    /**
     * Pairs with unmarshal_1_6 for updatedTextField elements.
     */
    public static void JiBX_fsBindings_marshal_1_12(List obj, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        Iterator iter = obj.iterator();
        while(iter.hasNext()) {
            FlightStatusUpdatedTextV2 Ent1 = (FlightStatusUpdatedTextV2)iter.next();
            ctx.startTag(0, "updatedTextField");
            FlightStatusUpdatedTextV2.JiBX_fsBindings_marshal_1_0(Ent1, ctx);
            ctx.endTag(0, "updatedTextField");
        }
        ctx.popObject();
    }
    
    /**
     * Pairs with unmarshal_1_7 for updatedDateField elements.
     */
    public static void JiBX_fsBindings_marshal_1_13(List obj, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        Iterator iter = obj.iterator();
        while(iter.hasNext()) {
            FlightStatusUpdatedDateV2 Ent1 = (FlightStatusUpdatedDateV2)iter.next();
            ctx.startTag(0, "updatedDateField");
            FlightStatusUpdatedDateV2.JiBX_fsBindings_marshal_1_0(Ent1, ctx);
            ctx.endTag(0, "updatedDateField");
        }
        ctx.popObject();
    }
    
    /**
     * Pairs with unmarshal_1_17 and writes RequestedString items as event elements.
     */
    public static void JiBX_fsBindings_marshal_1_18(List obj, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        Iterator iter = obj.iterator();
        while(iter.hasNext()) {
            RequestedString Ent1 = (RequestedString)iter.next();
            ctx.startTag(0, "event");
            RequestedString.JiBX_fsBindings_marshal_1_0(Ent1, ctx);
            ctx.endTag(0, "event");
        }
        ctx.popObject();
    }
    
    /**
     * Pairs with unmarshal_1_18 and writes RequestedString items under nameValue, the same element
     * name that marshal_1_2 uses for NameValueV1.
     */
    public static void JiBX_fsBindings_marshal_1_19(List obj, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        Iterator iter = obj.iterator();
        while(iter.hasNext()) {
            RequestedString Ent1 = (RequestedString)iter.next();
            ctx.startTag(0, "nameValue");
            RequestedString.JiBX_fsBindings_marshal_1_0(Ent1, ctx);
            ctx.endTag(0, "nameValue");
        }
        ctx.popObject();
    }
    
    /**
     * Pairs with unmarshal_1_8 for flightStatusUpdate elements.
     */
    public static void JiBX_fsBindings_marshal_1_14(List obj, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        Iterator iter = obj.iterator();
        while(iter.hasNext()) {
            FlightStatusUpdateV2 Ent1 = (FlightStatusUpdateV2)iter.next();
            ctx.startTag(0, "flightStatusUpdate");
            FlightStatusUpdateV2.JiBX_fsBindings_marshal_1_0(Ent1, ctx);
            ctx.endTag(0, "flightStatusUpdate");
        }
        ctx.popObject();
    }
    
    /**
     * Pairs with unmarshal_1_9 for irregularOperation elements.
     */
    public static void JiBX_fsBindings_marshal_1_15(List obj, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        Iterator iter = obj.iterator();
        while(iter.hasNext()) {
            IrregularOperationV2 Ent1 = (IrregularOperationV2)iter.next();
            ctx.startTag(0, "irregularOperation");
            IrregularOperationV2.JiBX_fsBindings_marshal_1_0(Ent1, ctx);
            ctx.endTag(0, "irregularOperation");
        }
        ctx.popObject();
    }
    
    public static void JiBX_fsBindings_marshal_1_1(List obj, MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(obj);
        Iterator iter = obj.iterator();
        while(iter.hasNext()) {
            RuleEventV1 Ent1 = (RuleEventV1)iter.next();
            ctx.startTag(0, "ruleEvent");
            // Uses RuleEventV1's marshal_1_1 helper, the write side of its unmarshal_1_1.
            RuleEventV1.JiBX_fsBindings_marshal_1_1(Ent1, ctx);
            ctx.endTag(0, "ruleEvent");
        }
        ctx.popObject();
    }
    
    /**
     * Returns a supplied list unchanged, so its existing contents are kept and extended by the
     * unmarshal loops. Only a null argument gets a new empty ArrayList.
     */
    public static List JiBX_fsBindings_newinstance_1_0(List obj, UnmarshallingContext ctx) throws JiBXException {
        if(obj != null) return (List)obj;
        return (List)new ArrayList();
    }


}
