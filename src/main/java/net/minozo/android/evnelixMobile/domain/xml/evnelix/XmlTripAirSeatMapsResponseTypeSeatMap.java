/*
 * Converts the seat maps of a response between DOM elements and the generated seat map bean. Each
 * seat map carries a flightID attribute and a list of Deck children, which
 * XmlTripAirSeatMapsResponseTypeDeck handles in turn. The response converter calls the sequence
 * methods. These loop over the single-map marshal and unmarshal, so every array entry matches one
 * sibling element.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripAirSeatMapsResponseTypeDeck;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripAirSeatMapsResponseTypeSeatMap;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlTripAirSeatMapsResponseTypeSeatMap extends XmlObject {
  private static final String DECK = "Deck";
  private static final String FLIGHT_ID = "flightID";

  private XmlTripAirSeatMapsResponseTypeSeatMap() {
  }

  public static void marshal(TripAirSeatMapsResponseTypeSeatMap jaxbTripAirSeatMapsResponseTypeSeatMap,
                             Document xmlDocument,
                             Node parentXmlNode, String mappedNodeName) {
    Element tripAirSeatMapsResponseTypeSeatMapElement = xmlDocument.createElement(mappedNodeName);
    // Decks are marshalled only when the array is set, which also meets the deck sequence method's
    // need for a non-null array.
    if (jaxbTripAirSeatMapsResponseTypeSeatMap.getDecks() != null) {
      XmlTripAirSeatMapsResponseTypeDeck.marshalSequence(
          jaxbTripAirSeatMapsResponseTypeSeatMap.getDecks(), xmlDocument, tripAirSeatMapsResponseTypeSeatMapElement, DECK);
    }
    // flightID is written only when set; an unset ID leaves the attribute out instead of writing
    // an empty value.
    if (jaxbTripAirSeatMapsResponseTypeSeatMap.getFlightID() != null) {
      tripAirSeatMapsResponseTypeSeatMapElement.setAttribute(FLIGHT_ID,
                                                             jaxbTripAirSeatMapsResponseTypeSeatMap.getFlightID());
    }

    parentXmlNode.appendChild(tripAirSeatMapsResponseTypeSeatMapElement);
  }

  /**
   * The array must be non-null; the response marshaller checks getSeatMaps first. With two entries
   * the parent gains two sibling elements named mappedNodeName, in array order.
   */
  public static void marshalSequence(TripAirSeatMapsResponseTypeSeatMap[] jaxbtripAirSeatMapsResponseTypeSeatMaps,
                                     Document xmlDocument, Node parentXmlNode, String mappedNodeName) {
    for (int i = 0; i < jaxbtripAirSeatMapsResponseTypeSeatMaps.length; i++) {
      marshal(jaxbtripAirSeatMapsResponseTypeSeatMaps[i], xmlDocument, parentXmlNode, mappedNodeName);
    }
  }

  public static TripAirSeatMapsResponseTypeSeatMap[] unmarshalSequence(Node xmlNode, String requestedNodeName) {
    TripAirSeatMapsResponseTypeSeatMap[] jaxbTripAirSeatMapsResponseTypeSeatMaps = null;
    Element[] tripAirSeatMapsResponseTypeSeatMapElements = XMLUtil.getElementsByName(xmlNode, requestedNodeName);
    // Null, not a zero-length array, is returned when nothing matches, so the response's seat maps
    // stay unset.
    if (tripAirSeatMapsResponseTypeSeatMapElements.length > 0) {
      jaxbTripAirSeatMapsResponseTypeSeatMaps =
          new TripAirSeatMapsResponseTypeSeatMap[ tripAirSeatMapsResponseTypeSeatMapElements.length ];
      for (int i = 0; i < jaxbTripAirSeatMapsResponseTypeSeatMaps.length; i++) {
        jaxbTripAirSeatMapsResponseTypeSeatMaps[i] = unmarshal(tripAirSeatMapsResponseTypeSeatMapElements[i]);
      }
    }
    return jaxbTripAirSeatMapsResponseTypeSeatMaps;
  }

  /**
   * Works on an element already found by unmarshalSequence; a null element gives null. Decks are
   * read before the flightID attribute, but neither depends on the other.
   */
  public static TripAirSeatMapsResponseTypeSeatMap unmarshal(Element tripAirSeatMapsResponseTypeSeatMapElement) {
    TripAirSeatMapsResponseTypeSeatMap jaxbTripAirSeatMapsResponseTypeSeatMap = null;
    if (tripAirSeatMapsResponseTypeSeatMapElement != null) {
      jaxbTripAirSeatMapsResponseTypeSeatMap = new TripAirSeatMapsResponseTypeSeatMap();
      TripAirSeatMapsResponseTypeDeck[] jaxbDecks =
          XmlTripAirSeatMapsResponseTypeDeck.unmarshalSequence(tripAirSeatMapsResponseTypeSeatMapElement, DECK);
      if (jaxbDecks != null) {
        jaxbTripAirSeatMapsResponseTypeSeatMap.setDecks(jaxbDecks);
      }
      String flightID = tripAirSeatMapsResponseTypeSeatMapElement.getAttribute(FLIGHT_ID);
      if (StringUtil.isNotEmpty(flightID)) {
        jaxbTripAirSeatMapsResponseTypeSeatMap.setFlightID(flightID);
      }
    }
    return jaxbTripAirSeatMapsResponseTypeSeatMap;
  }
}
