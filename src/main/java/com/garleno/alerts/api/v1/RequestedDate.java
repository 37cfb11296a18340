/*
 * Holds a requested date as separate year, month and day text, plus interpreted and error text,
 * and maps it to and from XML child elements through the JiBX runtime. The marshal method writes
 * the five values in a fixed order, and the unmarshal method reads them back in that same order,
 * so elements that arrive in another order will not all be read. The newinstance method supplies
 * the object that unmarshal fills, and the test method reports whether any of these elements comes
 * next.
 */
package com.garleno.alerts.api.v1;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class RequestedDate {

  /**
   * Pipe-delimited name of the binding factory class that the JiBX runtime consults for this
   * class.
   */
  public static final String JiBX_bindingList = "|com.garleno.alerts.api.v1.JiBX_fsBindingsFactory|";
  
  private String day;
  private String error;
  private String interpreted;
  private String month;
  private String year;
  
  public String getYear() {
    return year;
  }

  public void setYear(final String year) {
    this.year = year;
  }

  public String getMonth() {
    return month;
  }

  public void setMonth(final String month) {
    this.month = month;
  }

  public String getDay() {
    return day;
  }

  public void setDay(final String day) {
    this.day = day;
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
   * Writes each non-null field as a text element in namespace index 0. A null field produces no
   * element, so an object with only year set yields a single year element.
   */
  public static void JiBX_fsBindings_marshal_1_0(final RequestedDate obj, final MarshallingContext ctx) throws JiBXException {
    ctx.pushObject(obj);
    MarshallingContext mctx = ctx;
    if (obj.getYear() != null) {
      mctx = mctx.element(0, "year", obj.getYear());
    }
    if (obj.getMonth() != null) {
      mctx = mctx.element(0, "month", obj.getMonth());
    }
    if (obj.getDay() != null) {
      mctx = mctx.element(0, "day", obj.getDay());
    }
    if (obj.getInterpreted() != null) {
      mctx = mctx.element(0, "interpreted", obj.getInterpreted());
    }
    if (obj.getError() != null) {
      mctx.element(0, "error", obj.getError());
    }
    ctx.popObject();
  }

  public static RequestedDate JiBX_fsBindings_newinstance_1_0(final RequestedDate value, final UnmarshallingContext ctx)
    throws JiBXException {
    return value == null ? new RequestedDate() : value;
  }

  public static boolean JiBX_fsBindings_test_1_0(final UnmarshallingContext ctx)
    throws JiBXException {
    // Checks only the current reader position, so this is true when the next element is any one of
    // the five, for example a document that starts at day.
    return ctx.isAt(null, "year") ||
      ctx.isAt(null, "month") ||
      ctx.isAt(null, "day") ||
      ctx.isAt(null, "interpreted") ||
      ctx.isAt(null, "error");
  }

  public static RequestedDate JiBX_fsBindings_unmarshal_1_0(final RequestedDate obj, final UnmarshallingContext ctx)
    throws JiBXException {
    // Each parseElementText call with a null default leaves its field null when that element is
    // absent. Every element is therefore optional, and all five setters run, so any values a
    // reused instance held are overwritten.
    ctx.pushTrackedObject(obj);
    obj.setYear(ctx.parseElementText(null, "year", null));
    obj.setMonth(ctx.parseElementText(null, "month", null));
    obj.setDay(ctx.parseElementText(null, "day", null));
    obj.setInterpreted(ctx.parseElementText(null, "interpreted", null));
    obj.setError(ctx.parseElementText(null, "error", null));
    ctx.popObject();
  
    return obj;
  }
}
