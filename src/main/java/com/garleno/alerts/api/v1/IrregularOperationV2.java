/*
 * Carries one irregular-operation record and converts it to and from XML through the JiBX runtime.
 * The record has a required type plus an optional new arrival airport code, related flight id, UTC
 * date text and message. Marshalling writes the elements in a fixed order and drops each optional
 * one whose value is null. Unmarshalling reads them back in that same order into the instance from
 * the newinstance method. The test method reports whether the parser is positioned on any of the
 * five element names, and both directions bracket their work with a push and a pop on the
 * context's object stack.
 */
package com.garleno.alerts.api.v1;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.WhitespaceConversions;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class IrregularOperationV2
{
    public static final String JiBX_bindingList = "|com.garleno.alerts.api.v1.JiBX_fsBindingsFactory|";
    
    private String type;
    
    public String getType() {
        return type;
    }
    
    public void setType(String type) {
        this.type = type;
    }
    
    private String newArrivalAirportFsCode;
    
    public String getNewArrivalAirportFsCode() {
        return newArrivalAirportFsCode;
    }
    
    public void setNewArrivalAirportFsCode(String newArrivalAirportFsCode) {
        this.newArrivalAirportFsCode = newArrivalAirportFsCode;
    }
    
    /**
     * Boxed, so a missing relatedFlightId element can be kept as null instead of becoming zero.
     */
    private Long relatedFlightId;
    
    public Long getRelatedFlightId() {
        return relatedFlightId;
    }
    
    public void setRelatedFlightId(Long relatedFlightId) {
        this.relatedFlightId = relatedFlightId;
    }
    
    private String dateUtc;
    
    public String getDateUtc() {
        return dateUtc;
    }
    
    public void setDateUtc(String dateUtc) {
        this.dateUtc = dateUtc;
    }
    
    private String message;
    
    public String getMessage() {
        return message;
    }
    
    public void setMessage(String message) {
        this.message = message;
    }
    
    public static void JiBX_fsBindings_marshal_1_0(IrregularOperationV2 obj, MarshallingContext ictx)
        throws JiBXException {
        ictx.pushObject(obj);
        MarshallingContext mctx;
        mctx = ictx;
        mctx = mctx.element(0, "type", obj.getType());
        if (obj.getNewArrivalAirportFsCode() != null) {
            mctx = mctx.element(0, "newArrivalAirportFsCode", obj.getNewArrivalAirportFsCode());
        }
        if (obj.getRelatedFlightId() != null) {
            // The id is written as its decimal text, for example 42L becomes the element text 42.
            mctx = mctx.element(0, "relatedFlightId", obj.getRelatedFlightId().toString());
        }
        if (obj.getDateUtc() != null) {
            mctx = mctx.element(0, "dateUtc", obj.getDateUtc());
        }
        if (obj.getMessage() != null) {
            mctx = mctx.element(0, "message", obj.getMessage());
        }
        ictx.popObject();
    }
    
    public static IrregularOperationV2 JiBX_fsBindings_newinstance_1_0(IrregularOperationV2 inst,
        UnmarshallingContext ictx) throws JiBXException {
        return inst == null ? new IrregularOperationV2() : inst;
    }
    
    public static boolean JiBX_fsBindings_test_1_0(UnmarshallingContext ictx) throws JiBXException {
        return ictx.isAt(null, "type") || ictx.isAt(null, "newArrivalAirportFsCode")
            || ictx.isAt(null, "relatedFlightId") || ictx.isAt(null, "dateUtc") || ictx.isAt(null, "message");
    }
    
    public static IrregularOperationV2 JiBX_fsBindings_unmarshal_1_0(IrregularOperationV2 inst,
        UnmarshallingContext ictx) throws JiBXException {
        ictx.pushTrackedObject(inst);
        // The reading order must match the writing order above. type uses the two-argument parse
        // and so must be present, while each later element defaults to null when missing.
        inst.setType(ictx.parseElementText(null, "type"));
        inst.setNewArrivalAirportFsCode(ictx.parseElementText(null, "newArrivalAirportFsCode", null));
        // Surrounding whitespace is trimmed before parsing, so the text " 42 " becomes 42L. Text
        // that is not a valid long, such as 4x2, makes the Long constructor throw
        // NumberFormatException.
        String relatedFlightIdText = WhitespaceConversions.trim(ictx.parseElementText(null, "relatedFlightId",
            null));
        // When the text is null the id is set to null instead of being parsed.
        inst.setRelatedFlightId(relatedFlightIdText == null ? null : new Long(relatedFlightIdText));
        inst.setDateUtc(ictx.parseElementText(null, "dateUtc", null));
        inst.setMessage(ictx.parseElementText(null, "message", null));
        ictx.popObject();
        return inst;
    }
}
