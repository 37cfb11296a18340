/*
 * Mutable response bean for location information: the resolved location, a message, an array of
 * events and an expiry string. Setters store what they get and getters return it, with no
 * validation.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

public class LocationInformationResponseType implements Serializable {
  private static final long serialVersionUID = 5390148971953674043L;
  private LocationType location;

  private LocationInformationResponseTypeMessage message;

  /**
   * setEvents stores the caller's array reference as given and getEvents hands that same reference
   * out, so changes to its elements are visible on both sides; null until set.
   */
  private LocationInformationResponseTypeEvent[] Events;

  /**
   * Kept as a raw string; nothing here parses or checks it.
   */
  private java.lang.String expiresAfter;

  public LocationInformationResponseType() {
  }

  public LocationType getLocation() {
    return location;
  }

  public void setLocation( LocationType location ) {
    this.location = location;
  }

  public LocationInformationResponseTypeMessage getMessage() {
    return message;
  }

  public void setMessage( LocationInformationResponseTypeMessage message ) {
    this.message = message;
  }

  public LocationInformationResponseTypeEvent[] getEvents() {
    return Events;
  }

  public void setEvents( LocationInformationResponseTypeEvent[] Events ) {
    this.Events = Events;
  }

  public java.lang.String getExpiresAfter() {
    return expiresAfter;
  }

  public void setExpiresAfter( java.lang.String expiresAfter ) {
    this.expiresAfter = expiresAfter;
  }

}
