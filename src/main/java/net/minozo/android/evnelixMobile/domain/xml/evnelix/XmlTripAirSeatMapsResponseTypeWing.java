/*
 * Contains no conversion logic; its private constructor only blocks outside instantiation.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

public class XmlTripAirSeatMapsResponseTypeWing extends XmlObject {

  private XmlTripAirSeatMapsResponseTypeWing() {
  }
}
