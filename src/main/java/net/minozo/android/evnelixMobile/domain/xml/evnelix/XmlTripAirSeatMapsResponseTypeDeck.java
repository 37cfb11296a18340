/*
 * Converts one deck of a seat map, or a list of decks, between DOM elements and the generated deck
 * bean. A deck holds a sequence of Section children, handled by
 * XmlTripAirSeatMapsResponseTypeSection, and an optional upperDeck boolean attribute. The sequence
 * methods loop over the single-item marshal and unmarshal, so each array entry maps to one sibling
 * element.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripAirSeatMapsResponseTypeDeck;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripAirSeatMapsResponseTypeSection;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlTripAirSeatMapsResponseTypeDeck extends XmlObject {

  private static final String SECTION = "Section";
  private static final String UPPER_DECK = "upperDeck";

  private XmlTripAirSeatMapsResponseTypeDeck() {
  }

  public static void marshal(TripAirSeatMapsResponseTypeDeck jaxbTripAirSeatMapsResponseTypeDeck,
                             Document xmlDocument,
                             Node parentXmlNode, String mappedNodeName) {
    Element tripAirSeatMapsResponseTypeDeckElement = xmlDocument.createElement(mappedNodeName);

    if (jaxbTripAirSeatMapsResponseTypeDeck.getSections() != null) {
      XmlTripAirSeatMapsResponseTypeSection.marshalSequence(
          jaxbTripAirSeatMapsResponseTypeDeck.getSections(), xmlDocument, tripAirSeatMapsResponseTypeDeckElement, SECTION);
    }
    // The Boolean is written with toString, giving "true" or "false", which the unmarshal side
    // reads back with Boolean.valueOf.
    if (jaxbTripAirSeatMapsResponseTypeDeck.getUpperDeck() != null) {
      tripAirSeatMapsResponseTypeDeckElement.setAttribute(UPPER_DECK, jaxbTripAirSeatMapsResponseTypeDeck.getUpperDeck().toString());
    }
    parentXmlNode.appendChild(tripAirSeatMapsResponseTypeDeckElement);
  }

  /**
   * The array must be non-null; the seat map marshaller checks getDecks before calling. Every deck
   * is appended under the same parent with the same element name, in array order.
   */
  public static void marshalSequence(TripAirSeatMapsResponseTypeDeck[] jaxbTripAirSeatMapsResponseTypeDecks,
                                     Document xmlDocument, Node parentXmlNode, String mappedNodeName) {
    for (int i = 0; i < jaxbTripAirSeatMapsResponseTypeDecks.length; i++) {
      marshal(jaxbTripAirSeatMapsResponseTypeDecks[i], xmlDocument, parentXmlNode, mappedNodeName);
    }
  }

  public static TripAirSeatMapsResponseTypeDeck[] unmarshalSequence(Node xmlNode, String requestedNodeName) {
    TripAirSeatMapsResponseTypeDeck[] jaxbTripAirSeatMapsResponseTypeDecks = null;
    Element[] tripAirSeatMapsResponseTypeDeckElements = XMLUtil.getElementsByName(xmlNode, requestedNodeName);
    // No matching elements yields null rather than an empty array, which lets callers skip the
    // setter.
    if (tripAirSeatMapsResponseTypeDeckElements.length > 0) {
      jaxbTripAirSeatMapsResponseTypeDecks =
          new TripAirSeatMapsResponseTypeDeck[ tripAirSeatMapsResponseTypeDeckElements.length ];
      for (int i = 0; i < jaxbTripAirSeatMapsResponseTypeDecks.length; i++) {
        jaxbTripAirSeatMapsResponseTypeDecks[i] = unmarshal(tripAirSeatMapsResponseTypeDeckElements[i]);
      }
    }
    return jaxbTripAirSeatMapsResponseTypeDecks;
  }

  /**
   * Takes an element already located by unmarshalSequence rather than searching by name; a null
   * element returns null.
   */
  public static TripAirSeatMapsResponseTypeDeck unmarshal(Element deckElement) {
    TripAirSeatMapsResponseTypeDeck jaxbTripAirSeatMapsResponseTypeDeck = null;
    if (deckElement != null) {
      jaxbTripAirSeatMapsResponseTypeDeck = new TripAirSeatMapsResponseTypeDeck();
      TripAirSeatMapsResponseTypeSection[] jaxbSections =
          XmlTripAirSeatMapsResponseTypeSection.unmarshalSequence(deckElement, SECTION);
      if (jaxbSections != null) {
        jaxbTripAirSeatMapsResponseTypeDeck.setSections(jaxbSections);
      }
      String upperDeck = deckElement.getAttribute(UPPER_DECK);
      if (StringUtil.isNotEmpty(upperDeck)) {
        // Boolean.valueOf is true only for "true" in any letter case, so upperDeck="TRUE" gives
        // true while "yes" or "1" gives false.
        jaxbTripAirSeatMapsResponseTypeDeck.setUpperDeck(Boolean.valueOf(upperDeck));
      }
    }
    return jaxbTripAirSeatMapsResponseTypeDeck;

  }
}
