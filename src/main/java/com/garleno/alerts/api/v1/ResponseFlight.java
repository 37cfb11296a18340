/*
 * Extends the rule response with an optional Request and binds it to XML through the JiBX runtime.
 * Marshal and unmarshal first run the ResponseRule steps for rule, error, appendix and
 * capabilities. They then handle the Request through the marshaller or unmarshaller that the
 * context holds under the Request class name, so Request content always follows the inherited
 * content.
 */
package com.garleno.alerts.api.v1;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class ResponseFlight extends ResponseRule {

  public static final String JiBX_bindingList = "|com.garleno.alerts.api.v1.JiBX_fsBindingsFactory|";

  private Request request;
  
  public ResponseFlight() {
    super();
  }

  public Request getRequest() {
    return request;
  }

  public void setRequest(final Request request) {
    this.request = request;
  }

  public static void JiBX_fsBindings_marshal_2_0(final ResponseFlight obj, final MarshallingContext ctx) throws JiBXException {
    ctx.pushObject(obj);
    JiBX_fsBindings_marshal_1_0(obj, ctx);
    
    
    if (obj.getRequest() != null) {
      Request request = obj.getRequest();
      ctx.getMarshaller("com.garleno.alerts.api.v1.Request").marshal(request,ctx);
    }
    
    ctx.popObject();
  }

  public static ResponseFlight JiBX_fsBindings_newinstance_2_0(final ResponseFlight value, final UnmarshallingContext ctx)
    throws JiBXException {
    return value == null ? new ResponseFlight() : value;
  }

  public static boolean JiBX_fsBindings_test_2_0(final UnmarshallingContext ctx)
    throws JiBXException {
    // True if the reader is at any inherited element, or at content that the Request unmarshaller
    // recognises.
    return JiBX_fsBindings_test_1_0(ctx) ||
      ctx.getUnmarshaller("com.garleno.alerts.api.v1.Request").isPresent(ctx);
  }

  public static ResponseFlight JiBX_fsBindings_unmarshal_2_0(final ResponseFlight obj, final UnmarshallingContext ctx)
    throws JiBXException {
    ctx.pushTrackedObject(obj);
    JiBX_fsBindings_unmarshal_1_0(obj, ctx);
    // Starts from null, so a document without Request content clears any Request a reused instance
    // held. When Request content is present, the existing Request is passed in for the
    // unmarshaller to fill or replace.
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
