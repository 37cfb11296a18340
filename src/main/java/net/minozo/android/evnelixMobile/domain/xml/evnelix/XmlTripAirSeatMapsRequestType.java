/*
 * Writes a seat map request as an XML element. The trip reference becomes a Trip child through
 * XmlTripReferenceType, and the session ID becomes a sessionID attribute. Only the marshal
 * direction is present.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripAirSeatMapsRequestType;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlTripAirSeatMapsRequestType extends XmlObject {
  private static final String TRIP = "Trip";
  private static final String SESSION_ID = "sessionID";

  private XmlTripAirSeatMapsRequestType(){
   }

  public static void marshal(TripAirSeatMapsRequestType jaxbTripAirSeatMapsRequestType, Document xmlDocument,
                             Node parentXmlNode, String mappedNodeName) {
    Element tripAirSeatMapsRequestTypeElement = xmlDocument.createElement(mappedNodeName);
    if (jaxbTripAirSeatMapsRequestType.getTrip() != null) {
      XmlTripReferenceType.marshal(jaxbTripAirSeatMapsRequestType.getTrip(),
                                   xmlDocument, tripAirSeatMapsRequestTypeElement, TRIP);
    }
    // The attribute is set only for a non-null value, so an unset session ID leaves it out rather
    // than writing an empty one.
    if (jaxbTripAirSeatMapsRequestType.getSessionID() != null) {
      tripAirSeatMapsRequestTypeElement.setAttribute(SESSION_ID, jaxbTripAirSeatMapsRequestType.getSessionID());
    }

    parentXmlNode.appendChild(tripAirSeatMapsRequestTypeElement);

  }

}
