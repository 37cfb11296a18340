/*
 * Holds requested, interpreted and error text and maps each value to an XML child element of the
 * same name through the JiBX runtime. The values are written and read in the order requested,
 * interpreted, error. RequestedEnum reuses these static methods, so changing element names or
 * their order here also changes that class's XML.
 */
package com.garleno.alerts.api.v1;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class RequestedString {
  
  public static final String JiBX_bindingList = "|com.garleno.alerts.api.v1.JiBX_fsBindingsFactory|";
  
  private String requested;
  private String interpreted;
  private String error;
  
  public String getRequested() {
    return requested;
  }

  public void setRequested(final String requested) {
    this.requested = requested;
  }

  public String getInterpreted() {
    return interpreted;
  }

  public void setInterpreted(final String interpreted) {
    this.interpreted = interpreted;
  }

  public String getError() {
    return error;
  }

  public void setError(final String error) {
    this.error = error;
  }

  /**
   * Null fields are skipped, so marshalling and then unmarshalling an object returns its unset
   * fields as null again.
   */
  public static void JiBX_fsBindings_marshal_1_0(final RequestedString obj, final MarshallingContext ctx) throws JiBXException {
    ctx.pushObject(obj);
    MarshallingContext mctx = ctx;
    if (obj.getRequested() != null) {
      mctx = mctx.element(0, "requested", obj.getRequested());
    }
    if (obj.getInterpreted() != null) {
      mctx = mctx.element(0, "interpreted", obj.getInterpreted());
    }
    if (obj.getError() != null) {
      mctx.element(0, "error", obj.getError());
    }
    ctx.popObject();
  }

  /**
   * Returns the caller's instance when one is supplied, so unmarshalling can fill an existing
   * object. A new one is created only when the argument is null.
   */
  public static RequestedString JiBX_fsBindings_newinstance_1_0(final RequestedString value, final UnmarshallingContext ctx)
    throws JiBXException {
    return value == null ? new RequestedString() : value;
  }

  public static boolean JiBX_fsBindings_test_1_0(final UnmarshallingContext ctx)
    throws JiBXException {
    return ctx.isAt(null, "requested") || ctx.isAt(null, "interpreted") || ctx.isAt(null, "error");
  }

  public static RequestedString JiBX_fsBindings_unmarshal_1_0(final RequestedString obj, final UnmarshallingContext ctx)
    throws JiBXException {
    // Every setter runs even when its element is absent, so stale values on a reused instance are
    // replaced with null.
    ctx.pushTrackedObject(obj);
    obj.setRequested(ctx.parseElementText(null, "requested", null));
    obj.setInterpreted(ctx.parseElementText(null, "interpreted", null));
    obj.setError(ctx.parseElementText(null, "error", null));
    ctx.popObject();
  
    return obj;
  }
}
