/*
 * Mutable request bean for location information, holding a location reference, a session ID and a
 * start and end date. All four fields start as null and are set one by one through setters, and no
 * field is checked or required here.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

import net.minozo.android.evnelixMobile.domain.base.ZoneDate;

public class LocationInformationRequestType implements Serializable {
  private static final long serialVersionUID = 2076795686615298174L;
  /**
   * The end date has no tie to startDate; nothing here checks that it falls after the start.
   */
  private ZoneDate endDate;

  private LocationReferenceType location;

  private java.lang.String sessionID;

  private ZoneDate startDate;

  public LocationInformationRequestType() {
  }

  public LocationReferenceType getLocation() {
    return location;
  }

  public void setLocation( LocationReferenceType location ) {
    this.location = location;
  }

  public java.lang.String getSessionID() {
    return sessionID;
  }

  public void setSessionID( java.lang.String sessionID ) {
    this.sessionID = sessionID;
  }

  public ZoneDate getStartDate() {
    return startDate;
  }

  public void setStartDate( ZoneDate startDate ) {
    this.startDate = startDate;
  }

  public ZoneDate getEndDate() {
    return endDate;
  }

  public void setEndDate( ZoneDate endDate ) {
    this.endDate = endDate;
  }

}
