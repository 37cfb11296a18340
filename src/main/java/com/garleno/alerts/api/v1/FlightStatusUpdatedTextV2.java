/*
 * Holds one changed text value, a field name with the text before and after the change, and moves
 * it to and from XML through the JiBX runtime. The marshal method writes the field, originalText
 * and newText elements in that order. The unmarshal method reads them back in the same order into
 * the instance that the newinstance method supplies. The test method tells a caller whether the
 * parser is positioned on any of the three elements.
 */
package com.garleno.alerts.api.v1;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class FlightStatusUpdatedTextV2
{
    /**
     * Names the binding factory this class belongs to, in the runtime's bar-delimited list form.
     */
    public static final String JiBX_bindingList = "|com.garleno.alerts.api.v1.JiBX_fsBindingsFactory|";
    
    private String field;
    
    public String getField() {
        return field;
    }
    
    public void setField(String field) {
        this.field = field;
    }
    
    private String originalText;
    
    public String getOriginalText() {
        return originalText;
    }
    
    public void setOriginalText(String originalText) {
        this.originalText = originalText;
    }
    
    private String newText;
    
    public String getNewText() {
        return newText;
    }
    
    public void setNewText(String newText) {
        this.newText = newText;
    }
    
    public static void JiBX_fsBindings_marshal_1_0(FlightStatusUpdatedTextV2 obj, MarshallingContext ictx)
        throws JiBXException {
        ictx.pushObject(obj);
        MarshallingContext mctx;
        mctx = ictx;
        // field has no null check, unlike the two elements below, which are left out entirely when
        // their value is null.
        mctx = mctx.element(0, "field", obj.getField());
        if (obj.getOriginalText() != null) {
            mctx = mctx.element(0, "originalText", obj.getOriginalText());
        }
        if (obj.getNewText() != null) {
            mctx = mctx.element(0, "newText", obj.getNewText());
        }
        ictx.popObject();
    }
    
    public static FlightStatusUpdatedTextV2 JiBX_fsBindings_newinstance_1_0(FlightStatusUpdatedTextV2 inst,
        UnmarshallingContext ictx) throws JiBXException {
        return inst == null ? new FlightStatusUpdatedTextV2() : inst;
    }
    
    public static boolean JiBX_fsBindings_test_1_0(UnmarshallingContext ictx) throws JiBXException {
        return ictx.isAt(null, "field") || ictx.isAt(null, "originalText") || ictx.isAt(null, "newText");
    }
    
    public static FlightStatusUpdatedTextV2 JiBX_fsBindings_unmarshal_1_0(FlightStatusUpdatedTextV2 inst,
        UnmarshallingContext ictx) throws JiBXException {
        ictx.pushTrackedObject(inst);
        // The two-argument parse makes field required and expects it first. The three-argument
        // calls below return their null default when the element is missing, so those properties
        // stay null.
        inst.setField(ictx.parseElementText(null, "field"));
        inst.setOriginalText(ictx.parseElementText(null, "originalText", null));
        inst.setNewText(ictx.parseElementText(null, "newText", null));
        ictx.popObject();
        return inst;
    }
}
