/*
 * Maps a request that names a rule by id to and from XML through JiBX: the content inherited from
 * RequestBase, then optional ruleId and extendedOptions elements, each a nested RequestedString.
 * Marshalling writes the inherited content via RequestBase and then each non-null field.
 * Unmarshalling reads in the same order, so ruleId has to come before extendedOptions in the
 * input. Either element that is missing unmarshals to null, matching how a null field is omitted
 * on output.
 */
package com.garleno.alerts.api.v1;

import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class RequestRuleById extends RequestBase
{
    /**
     * Names the binding factory class between bars, for the JiBX runtime to look up.
     */
    public static final String JiBX_bindingList =
        "|com.garleno.alerts.api.v1.JiBX_fsBindingsFactory|";
	private RequestedString ruleId;
	
	private RequestedString extendedOptions;

    public RequestedString getRuleId() {
		return this.ruleId;
	}

	public void setRuleId(RequestedString ruleId) {
		this.ruleId = ruleId;
	}
	
	public RequestedString getExtendedOptions() {
		return this.extendedOptions;
	}

	public void setExtendedOptions(RequestedString extendedOptions) {
		this.extendedOptions = extendedOptions;
	}

    public static void JiBX_fsBindings_marshal_2_0(RequestRuleById obj, MarshallingContext ctx)
        throws org.jibx.runtime.JiBXException {
        ctx.pushObject(obj);
        com.garleno.alerts.api.v1.RequestBase.JiBX_fsBindings_marshal_1_0(obj, ctx);
        if (obj.getRuleId() != null) {
            RequestedString ruleId = obj.getRuleId();
            ctx.startTag(0, "ruleId"); 
			com.garleno.alerts.api.v1.RequestedString.JiBX_fsBindings_marshal_1_0(ruleId, ctx);
            ctx.endTag(0, "ruleId"); 
		}

        if (obj.getExtendedOptions() != null) {
            RequestedString extendedOptions = obj.getExtendedOptions();
            ctx.startTag(0, "extendedOptions"); 
			com.garleno.alerts.api.v1.RequestedString.JiBX_fsBindings_marshal_1_0(extendedOptions, ctx);
            ctx.endTag(0, "extendedOptions"); 
		}
        ctx.popObject();
    }

    /**
     * Returns the given object when one is supplied so unmarshalling can refill it, and builds a
     * new one only for null.
     */
    public static com.garleno.alerts.api.v1.RequestRuleById JiBX_fsBindings_newinstance_2_0(RequestRuleById obj, UnmarshallingContext ctx)
        throws org.jibx.runtime.JiBXException {
        if (obj == null) obj = new RequestRuleById();
        return obj;
    }

    public static boolean JiBX_fsBindings_test_2_0(UnmarshallingContext ctx)
        throws org.jibx.runtime.JiBXException {
        // True as soon as any inherited element or either own element is at the cursor; false only
        // when none of them is.
        if (com.garleno.alerts.api.v1.RequestBase.JiBX_fsBindings_test_1_0(ctx)) return true;
        if (ctx.isAt(null, "ruleId")) return true;
        if (ctx.isAt(null, "extendedOptions")) return true;
        return false;
    }

    public static com.garleno.alerts.api.v1.RequestRuleById JiBX_fsBindings_unmarshal_2_0(RequestRuleById obj, UnmarshallingContext ctx)
        throws org.jibx.runtime.JiBXException {
        ctx.pushTrackedObject(obj);
        com.garleno.alerts.api.v1.RequestBase.JiBX_fsBindings_unmarshal_1_0(obj, ctx);
        if (ctx.isAt(null, "ruleId")) { 
			ctx.parsePastStartTag(null, "ruleId"); 
            // The existing ruleId, if any, is handed to newinstance and refilled instead of a new
            // object being made.
            obj.setRuleId(com.garleno.alerts.api.v1.RequestedString.JiBX_fsBindings_unmarshal_1_0(com.garleno.alerts.api.v1.RequestedString.JiBX_fsBindings_newinstance_1_0(obj.getRuleId(), ctx), ctx));
            ctx.parsePastCurrentEndTag(null, "ruleId"); 
		} else {
            obj.setRuleId((com.garleno.alerts.api.v1.RequestedString)null);
        }
        
        if (ctx.isAt(null, "extendedOptions")) { 
			ctx.parsePastStartTag(null, "extendedOptions"); 
            obj.setExtendedOptions(com.garleno.alerts.api.v1.RequestedString.JiBX_fsBindings_unmarshal_1_0(com.garleno.alerts.api.v1.RequestedString.JiBX_fsBindings_newinstance_1_0(obj.getExtendedOptions(), ctx), ctx));
            ctx.parsePastCurrentEndTag(null, "extendedOptions"); 
		} else {
            // Clearing ensures that input without extendedOptions leaves no value behind from a
            // reused object.
            obj.setExtendedOptions((com.garleno.alerts.api.v1.RequestedString)null);
        }
        ctx.popObject();
        return obj;
    }
}
