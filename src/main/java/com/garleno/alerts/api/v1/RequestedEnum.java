/*
 * Gives enumerated values the same requested, interpreted and error XML form as RequestedString by
 * delegating to the inherited static binding methods. It pushes its own instance first, so the
 * context sees a RequestedEnum as the current object.
 */
package com.garleno.alerts.api.v1;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class RequestedEnum extends RequestedString {
  
  public static final String JiBX_bindingList = "|com.garleno.alerts.api.v1.JiBX_fsBindingsFactory|";
  
  public static void JiBX_fsBindings_marshal_2_0(final RequestedEnum obj, final MarshallingContext ctx) throws JiBXException {
    ctx.pushObject(obj);
    JiBX_fsBindings_marshal_1_0(obj, ctx);
    ctx.popObject();
  }

  public static RequestedEnum JiBX_fsBindings_newinstance_2_0(final RequestedEnum value, final UnmarshallingContext ctx)
    throws JiBXException {
    return value == null ? new RequestedEnum() : value;
  }

  /**
   * Recognises exactly the same leading elements as the parent, since this subclass adds no fields
   * of its own.
   */
  public static boolean JiBX_fsBindings_test_2_0(final UnmarshallingContext ctx)
    throws JiBXException {
    return JiBX_fsBindings_test_1_0(ctx);
  }

  public static RequestedEnum JiBX_fsBindings_unmarshal_2_0(final RequestedEnum obj, final UnmarshallingContext ctx)
    throws JiBXException {
    ctx.pushTrackedObject(obj);
    JiBX_fsBindings_unmarshal_1_0(obj, ctx);
    ctx.popObject();
  
    return obj;
  }
}
