/*
 * Declares no members; the private constructor prevents instances from outside.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

public class XmlTripAirSeatMapsResponseTypeType extends XmlObject {

  private XmlTripAirSeatMapsResponseTypeType() {
  }
}
