/*
 * Converts the root of a seat map response, whose content is a list of SeatMap child elements, to
 * and from the generated TripAirSeatMapsResponseType. The work passes down a chain of sequence
 * converters: seat map, deck, section, row and seat. Each reads or writes its own attributes and
 * delegates the next level.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripAirSeatMapsResponseType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripAirSeatMapsResponseTypeSeatMap;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlTripAirSeatMapsResponseType extends XmlObject {
  private static final String SEAT_MAP = "SeatMap";

  private XmlTripAirSeatMapsResponseType() {
  }

  public static void marshal(TripAirSeatMapsResponseType jaxbTripAirSeatMapsResponseType,
                             Document xmlDocument, Node parentXmlNode, String mappedNodeName) {
    Element tripAirSeatMapsResponseTypeElement = xmlDocument.createElement(mappedNodeName);
    if (jaxbTripAirSeatMapsResponseType.getSeatMaps() != null) {
      // Each seat map becomes its own SeatMap sibling under the response element, in array order.
      XmlTripAirSeatMapsResponseTypeSeatMap.marshalSequence(
          jaxbTripAirSeatMapsResponseType.getSeatMaps(), xmlDocument, tripAirSeatMapsResponseTypeElement, SEAT_MAP);
    }
    parentXmlNode.appendChild(tripAirSeatMapsResponseTypeElement);
  }

  public static TripAirSeatMapsResponseType unmarshal(Node xmlNode, String requestedNodeName) {
    TripAirSeatMapsResponseType jaxbTripAirSeatMapsResponseType = null;
    Element tripAirSeatMapsResponseTypeElement = XMLUtil.getFirstElement(xmlNode, requestedNodeName);
    if (tripAirSeatMapsResponseTypeElement != null) {
      jaxbTripAirSeatMapsResponseType = new TripAirSeatMapsResponseType();
      TripAirSeatMapsResponseTypeSeatMap[] jaxbSeatMaps = XmlTripAirSeatMapsResponseTypeSeatMap
              .unmarshalSequence(tripAirSeatMapsResponseTypeElement, SEAT_MAP);
      // unmarshalSequence returns null rather than an empty array when no SeatMap element is
      // found, so the seat maps field stays unset in that case.
      if (jaxbSeatMaps != null) {
        jaxbTripAirSeatMapsResponseType.setSeatMaps(jaxbSeatMaps);
      }
    }
    return jaxbTripAirSeatMapsResponseType;
  }
}
