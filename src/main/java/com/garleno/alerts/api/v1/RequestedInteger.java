/*
 * Carries a requested value as raw text, its interpreted form as an Integer, and error text, and
 * converts them to and from XML elements through the JiBX runtime. Marshal and unmarshal process
 * requested, interpreted and error in that order. Interpreted is the only field that is converted
 * between text and a number along the way.
 */
package com.garleno.alerts.api.v1;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.WhitespaceConversions;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class RequestedInteger {
  
  public static final String JiBX_bindingList = "|com.garleno.alerts.api.v1.JiBX_fsBindingsFactory|";
  
  private String requested;
  private Integer interpreted;
  private String error;
  
  public String getRequested() {
    return requested;
  }

  public void setRequested(final String requested) {
    this.requested = requested;
  }

  public Integer getInterpreted() {
    return interpreted;
  }

  public void setInterpreted(final Integer interpreted) {
    this.interpreted = interpreted;
  }

  public String getError() {
    return error;
  }

  public void setError(final String error) {
    this.error = error;
  }

  public static void JiBX_fsBindings_marshal_1_0(final RequestedInteger obj, final MarshallingContext ctx) throws JiBXException {
    ctx.pushObject(obj);
    MarshallingContext mctx = ctx;
    if (obj.getRequested() != null) {
      mctx = mctx.element(0, "requested", obj.getRequested());
    }
    if (obj.getInterpreted() != null) {
      // The number is written in decimal by toString, so 42 becomes the text 42. A null Integer
      // writes no element.
      mctx = mctx.element(0, "interpreted", obj.getInterpreted().toString());
    }
    if (obj.getError() != null) {
      mctx.element(0, "error", obj.getError());
    }
    ctx.popObject();
  }

  public static RequestedInteger JiBX_fsBindings_newinstance_1_0(final RequestedInteger value, final UnmarshallingContext ctx)
    throws JiBXException {
    return value == null ? new RequestedInteger() : value;
  }

  public static boolean JiBX_fsBindings_test_1_0(final UnmarshallingContext ctx)
    throws JiBXException {
    // True when the reader is at any of the three element names. A caller can use this to decide
    // whether this optional content is present.
    return ctx.isAt(null, "requested") || ctx.isAt(null, "interpreted") || ctx.isAt(null, "error");
  }

  public static RequestedInteger JiBX_fsBindings_unmarshal_1_0(final RequestedInteger obj, final UnmarshallingContext ctx)
    throws JiBXException {
    ctx.pushTrackedObject(obj);
    obj.setRequested(ctx.parseElementText(null, "requested", null));
    // Surrounding whitespace is trimmed first, so text such as " 42 " parses to 42. An absent
    // element gives null and leaves interpreted null. Non-numeric text makes the Integer
    // constructor throw NumberFormatException out of this method.
    final String temp = WhitespaceConversions.trim(ctx.parseElementText(null, "interpreted", null));
    obj.setInterpreted(temp == null ? null : new Integer(temp)); 
    obj.setError(ctx.parseElementText(null, "error", null));
    ctx.popObject();
  
    return obj;
  }
}
