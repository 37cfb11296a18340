/*
 * Binds a response holding an alert rule, an error, appendices and alert capabilities to XML
 * through the JiBX runtime, and each part is optional. Rule and error are wrapped here in rule and
 * error elements and handled by calling their classes' static binding methods directly. Appendices
 * and capabilities go through the marshaller or unmarshaller that the context holds under their
 * class names. Both directions use the order rule, error, appendix, capabilities, and
 * ResponseFlight and ResponseRoute run these methods before adding their Request.
 */
package com.garleno.alerts.api.v1;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class ResponseRule {
  
  public static final String JiBX_bindingList = "|com.garleno.alerts.api.v1.JiBX_fsBindingsFactory|";

  private AlertRuleV1 rule;
  private ApiResponseError error;
  private Appendices appendix;
  private AlertCapabilities alertCapabilities;

  public AlertRuleV1 getRule() {
    return rule;
  }

  public void setRule(final AlertRuleV1 rule) {
    this.rule = rule;
  }

  public ApiResponseError getError() {
    return error;
  }

  public void setError(final ApiResponseError error) {
    this.error = error;
  }

  public Appendices getAppendix() {
    return appendix;
  }

  public void setAppendix(final Appendices appendix) {
    this.appendix = appendix;
  }

  public AlertCapabilities getAlertCapabilities() {
    return alertCapabilities;
  }

  public void setAlertCapabilities(final AlertCapabilities alertCapabilities) {
    this.alertCapabilities = alertCapabilities;
  }

  /**
   * A null field writes nothing, so an object with only an error set produces a single error
   * element.
   */
  public static void JiBX_fsBindings_marshal_1_0(final ResponseRule obj, final MarshallingContext ctx) throws JiBXException {
    ctx.pushObject(obj);
    if (obj.getRule() != null) {
      final AlertRuleV1 rule = obj.getRule(); 
      // This method writes the rule element's start and end tags itself, around the content
      // produced by the AlertRuleV1 binding method.
      ctx.startTag(0, "rule");
      AlertRuleV1.JiBX_fsBindings_marshal_1_0(rule, ctx);
      ctx.endTag(0, "rule");
    }
    if (obj.getError() != null) {
      final ApiResponseError error = obj.getError(); {
        ctx.startTag(0, "error");
        ApiResponseError.JiBX_fsBindings_marshal_1_0(error, ctx);
        ctx.endTag(0, "error");
      }
    }
    if (obj.getAppendix() != null) {
      final Appendices appendix = obj.getAppendix();
      // No wrapping tag is written here. The output for Appendices comes entirely from whatever
      // marshaller the context has registered under that name.
      ctx.getMarshaller("com.garleno.alerts.api.v1.Appendices").marshal(appendix,ctx);
    }
    if (obj.getAlertCapabilities() != null) {
      final AlertCapabilities alertCapabilities = obj.getAlertCapabilities();
      ctx.getMarshaller("com.garleno.alerts.api.v1.AlertCapabilities").marshal(alertCapabilities,ctx);
    }
    ctx.popObject();
  }

  public static ResponseRule JiBX_fsBindings_newinstance_1_0(final ResponseRule value, final UnmarshallingContext ctx)
    throws JiBXException {
    return value == null ? new ResponseRule() : value;
  }

  public static boolean JiBX_fsBindings_test_1_0(final UnmarshallingContext ctx)
    throws JiBXException {
    // True when the next content is a rule or error element, or anything that the registered
    // Appendices or AlertCapabilities unmarshaller recognises.
    return ctx.isAt(null, "rule") ||
      ctx.isAt(null, "error") ||
      ctx.getUnmarshaller("com.garleno.alerts.api.v1.Appendices").isPresent(ctx) ||
      ctx.getUnmarshaller("com.garleno.alerts.api.v1.AlertCapabilities").isPresent(ctx);
  }

  public static ResponseRule JiBX_fsBindings_unmarshal_1_0(final ResponseRule obj, final UnmarshallingContext ctx)
    throws JiBXException {
    ctx.pushTrackedObject(obj);
    // After the rule start tag is consumed, the existing rule goes through newinstance, so it is
    // reused if one is present. It is then filled from the content, and the matching end tag is
    // consumed. Without a rule element the field is set to null.
    if (ctx.isAt(null, "rule")) {
      ctx.parsePastStartTag(null, "rule");
      final AlertRuleV1 inValue = obj.getRule();
      obj.setRule(AlertRuleV1.JiBX_fsBindings_unmarshal_1_0(AlertRuleV1.JiBX_fsBindings_newinstance_1_0(inValue, ctx), ctx));
      ctx.parsePastCurrentEndTag(null, "rule");
    } else {
      obj.setRule((AlertRuleV1)null);
    }
    // The error element follows the same pattern as the rule element, reusing any ApiResponseError
    // already on the object.
    if (ctx.isAt(null, "error")) {
      ctx.parsePastStartTag(null, "error");
      final ApiResponseError inValue = obj.getError();
      obj.setError(ApiResponseError.JiBX_fsBindings_unmarshal_1_0(ApiResponseError.JiBX_fsBindings_newinstance_1_0(inValue, ctx), ctx));
      ctx.parsePastCurrentEndTag(null, "error");
    } else {
      obj.setError((ApiResponseError)null);
    }
    // Stays null unless the Appendices unmarshaller recognises the next content, so every call
    // replaces the previous appendix even when the document has none.
    Appendices appendix = null;
    if (ctx.getUnmarshaller("com.garleno.alerts.api.v1.Appendices").isPresent(ctx)) {
      final Appendices inValue = obj.getAppendix();
      appendix  = (Appendices)ctx.getUnmarshaller("com.garleno.alerts.api.v1.Appendices").unmarshal(inValue, ctx);
    }
    obj.setAppendix(appendix);
    // Read last, after the appendix, so capabilities content that appears before appendices in a
    // document is not reached by this check.
    AlertCapabilities alertCapabilities = null;
    if (ctx.getUnmarshaller("com.garleno.alerts.api.v1.AlertCapabilities").isPresent(ctx)) {
      final AlertCapabilities inValue = obj.getAlertCapabilities();
      alertCapabilities  = (AlertCapabilities)ctx.getUnmarshaller("com.garleno.alerts.api.v1.AlertCapabilities").unmarshal(inValue, ctx);
    }
    obj.setAlertCapabilities(alertCapabilities);
    ctx.popObject();
  
    return obj;
  }


}
