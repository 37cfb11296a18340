package com.garleno.alerts.api.v1;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Request for rule IDs.
 * @see com.garleno.alerts.api.v1.RequestBase
 */
public class RequestRuleIds extends RequestBase
{
    /**
     * Names the binding factory this generated code belongs to; the surrounding methods follow the
     * fsBindings naming used in that binding.
     */
    public static final String JiBX_bindingList = 
        "|com.garleno.alerts.api.v1.JiBX_fsBindingsFactory|";
    private RequestedInteger lessThan;
    private RequestedString extendedOptions;
    
    public RequestRuleIds() {
	}
    
    public RequestedInteger getLessThan() {
        return lessThan;
    }
    public void setLessThan(RequestedInteger newlessThan) {
        lessThan = newlessThan;
    }
    public RequestedString getExtendedOptions() {
        return extendedOptions;
    }
    public void setExtendedOptions(RequestedString newextendedOptions) {
        extendedOptions = newextendedOptions;
    }
    /* begin JiBX generated code */
    /* defining class: com.garleno.alerts.api.v1.RequestRuleIds */
    public static void JiBX_fsBindings_marshal_2_0(RequestRuleIds JiBX_object,
     MarshallingContext JiBX_ctx) throws JiBXException {
        
        // Set again before each element so every start tag and its end tag use the same namespace
        // index.
        int JiBX_annotation;
        
        // pushing next object onto stack
        JiBX_ctx.pushObject(JiBX_object);
        
        // invoking marshaler for base class com.garleno.alerts.api.v1.RequestBase
        com.garleno.alerts.api.v1.RequestBase.
            JiBX_fsBindings_marshal_1_0(JiBX_object, JiBX_ctx);
        
        // A null field is skipped entirely, so no empty lessThan element is written; on reading,
        // its absence sets the field back to null, which keeps the round trip consistent.
        if((JiBX_object.getLessThan()) != null) {
            // Zero is passed to startTag and endTag for the element namespace, so lessThan is
            // written with no namespace, matching the null namespace that isAt and
            // parsePastStartTag use when reading.
            JiBX_annotation = 0;
            { // begin block for marshaling object value constructed from lessThan
                com.garleno.alerts.api.v1.RequestedInteger
                    JiBX_fsBindings_value_1_0 = JiBX_object.getLessThan();
                
                // begin element start handling (JiBX_annotation = 0)
                JiBX_ctx.startTag(JiBX_annotation, "lessThan");
                
                // marshalling element com.garleno.alerts.api.v1.RequestedInteger
                com.garleno.alerts.api.v1.RequestedInteger.
                    JiBX_fsBindings_marshal_1_0(JiBX_fsBindings_value_1_0, JiBX_ctx);
                
                // end element end handling (JiBX_annotation = 0)
                JiBX_ctx.endTag(JiBX_annotation, "lessThan");
                
            } // end block for marshaling object value constructed from lessThan
        }
        
        // Like lessThan, extendedOptions is optional and is left out of the output when null.
        if((JiBX_object.getExtendedOptions()) != null) {
            JiBX_annotation = 0;
            { // begin block for marshaling object value constructed from extendedOptions
                com.garleno.alerts.api.v1.RequestedString
                    JiBX_fsBindings_value_1_1 = JiBX_object.getExtendedOptions();
                
                // begin element start handling (JiBX_annotation = 0)
                JiBX_ctx.startTag(JiBX_annotation, "extendedOptions");
                
                // marshalling element com.garleno.alerts.api.v1.RequestedString
                com.garleno.alerts.api.v1.RequestedString.
                    JiBX_fsBindings_marshal_1_0(JiBX_fsBindings_value_1_1, JiBX_ctx);
                
                // end element end handling (JiBX_annotation = 0)
                JiBX_ctx.endTag(JiBX_annotation, "extendedOptions");
                
            } // end block for marshaling object value constructed from extendedOptions
        }
        
        // popping object from stack
        JiBX_ctx.popObject();
    }
    
    /**
     * Reuses the object passed in when one is given, so values already set on it are updated in
     * place rather than replaced; a new instance is made only when the caller passes null.
     */
    public static com.garleno.alerts.api.v1.RequestRuleIds
        JiBX_fsBindings_newinstance_2_0(com.garleno.alerts.api.v1.RequestRuleIds JiBX_chain,
        UnmarshallingContext JiBX_ctx) throws JiBXException {
        
        // unmarshalling for object type com.garleno.alerts.api.v1.RequestRuleIds
        if(JiBX_chain == null) {
            return new com.garleno.alerts.api.v1.RequestRuleIds();
        } else {
            return JiBX_chain;
        }
    }
    
    /**
     * Test for matching element node or "mixed" content.
     */
    public static boolean JiBX_fsBindings_test_2_0(UnmarshallingContext JiBX_ctx)
     throws JiBXException  {
        
        // checking base class test methods for match
        if(com.garleno.alerts.api.v1.RequestBase.
            JiBX_fsBindings_test_1_0(JiBX_ctx)) {
            // A match on any base class element is enough, so an element holding only RequestBase
            // content is still taken as this type.
            return true;
        }
        
        // testing for element start tag (None/0)
        if(JiBX_ctx.isAt(null, "lessThan")) {
            // The child elements are tested in the order they are written, lessThan before
            // extendedOptions; the unmarshaller expects that same order.
            return true;
        }
        
        // testing for element start tag (None/1)
        if(JiBX_ctx.isAt(null, "extendedOptions")) {
            return true;
        }
        
        // no match detected for any child element
        return false;
    }
    
    /**
     * Unmarshal object from an element node.
     */
    public static RequestRuleIds
        JiBX_fsBindings_unmarshal_2_0(RequestRuleIds JiBX_object,
        UnmarshallingContext JiBX_ctx)
     throws JiBXException {
        
        // pushing new object onto stack
        JiBX_ctx.pushTrackedObject(JiBX_object);
        
        // invoking unmarshaler for base class com.garleno.alerts.api.v1.RequestBase
        com.garleno.alerts.api.v1.RequestBase.
            JiBX_fsBindings_unmarshal_1_0(JiBX_object, JiBX_ctx);
        
        // testing for element start tag (None/0)
        if(JiBX_ctx.isAt(null, "lessThan")) {
            // parsing element content (JiBX_member = lessThan)
            JiBX_ctx.parsePastStartTag(null, "lessThan");
            
            // The current lessThan value is handed to newinstance, so an existing RequestedInteger
            // is filled from the element instead of being discarded for a new one.
            JiBX_object.setLessThan(com.garleno.alerts.api.v1.RequestedInteger.
                JiBX_fsBindings_unmarshal_1_0((com.garleno.alerts.api.v1.RequestedInteger.
                JiBX_fsBindings_newinstance_1_0((JiBX_object.getLessThan()), JiBX_ctx)),
                JiBX_ctx));
            // The end tag is consumed only after the child content has been read; calling it
            // earlier would leave the nested content unparsed and break the position for the next
            // element.
            JiBX_ctx.parsePastCurrentEndTag(null, "lessThan");
        } else {
            
            // element absent, so the value is cleared
            JiBX_object.setLessThan((com.garleno.alerts.api.v1.RequestedInteger)null);
        }
        
        // testing for element start tag (None/1)
        if(JiBX_ctx.isAt(null, "extendedOptions")) {
            // parsing element content (JiBX_member = extendedOptions)
            JiBX_ctx.parsePastStartTag(null, "extendedOptions");
            
            // As with lessThan, any existing RequestedString is passed on and reused while the
            // element is parsed into it.
            JiBX_object.setExtendedOptions(com.garleno.alerts.api.v1.RequestedString.
                JiBX_fsBindings_unmarshal_1_0((com.garleno.alerts.api.v1.RequestedString.
                JiBX_fsBindings_newinstance_1_0((JiBX_object.getExtendedOptions()), JiBX_ctx)),
                JiBX_ctx));
            JiBX_ctx.parsePastCurrentEndTag(null, "extendedOptions");
        } else {
            
            // element absent, so the value is cleared
            JiBX_object.setExtendedOptions((com.garleno.alerts.api.v1.RequestedString)null);
        }
        
        // popping object from stack
        JiBX_ctx.popObject();
        
        // The same object that was passed in is returned after being filled, so callers can chain
        // it with newinstance.
        return JiBX_object;
    }
    /* end JiBX generated code */
}
