/*
 * Adds an optional Request to the rule response and binds both to XML through the JiBX runtime.
 * Each direction handles the inherited rule, error, appendix and capabilities content first,
 * through the ResponseRule methods. It then hands the Request to the marshaller or unmarshaller
 * that the context registers under the Request class name, so the Request must come last in the
 * document.
 */
package com.garleno.alerts.api.v1;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class ResponseRoute extends ResponseRule {

  public static final String JiBX_bindingList = "|com.garleno.alerts.api.v1.JiBX_fsBindingsFactory|";

  private Request request;
  
  public Request getRequest() {
    return request;
  }

  public void setRequest(final Request request) {
    this.request = request;
  }

  public static void JiBX_fsBindings_marshal_2_0(final ResponseRoute obj, final MarshallingContext ctx) throws JiBXException {
    ctx.pushObject(obj);
    JiBX_fsBindings_marshal_1_0(obj, ctx);
    
    
    // A null Request writes nothing, leaving only the inherited content in the output.
    if (obj.getRequest() != null) {
      Request request = obj.getRequest();
      ctx.getMarshaller("com.garleno.alerts.api.v1.Request").marshal(request,ctx);
    }
    
    ctx.popObject();
  }

  public static ResponseRoute JiBX_fsBindings_newinstance_2_0(final ResponseRoute value, final UnmarshallingContext ctx)
    throws JiBXException {
    return value == null ? new ResponseRoute() : value;
  }

  public static boolean JiBX_fsBindings_test_2_0(final UnmarshallingContext ctx)
    throws JiBXException {
    // Matches when either the inherited content or Request content comes next, so a route response
    // holding only a Request still counts as present.
    return JiBX_fsBindings_test_1_0(ctx) ||
      ctx.getUnmarshaller("com.garleno.alerts.api.v1.Request").isPresent(ctx);
  }

  public static ResponseRoute JiBX_fsBindings_unmarshal_2_0(final ResponseRoute obj, final UnmarshallingContext ctx)
    throws JiBXException {
    ctx.pushTrackedObject(obj);
    JiBX_fsBindings_unmarshal_1_0(obj, ctx);
    // Remains null when no Request content follows, which clears a Request left on a reused
    // instance.
    Request request = null;
    if (ctx.getUnmarshaller("com.garleno.alerts.api.v1.Request").isPresent(ctx)) {
      Request inValue = obj.getRequest();
      request  = (Request)ctx.getUnmarshaller("com.garleno.alerts.api.v1.Request").unmarshal(inValue, ctx);
    }
    obj.setRequest(request);
    ctx.popObject();
  
    return obj;
  }


}
