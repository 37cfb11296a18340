/*
 * Converts seat map sections between DOM elements and the generated section bean. A section has no
 * attributes of its own; its only content is a list of Row children, passed to
 * XmlTripAirSeatMapsResponseTypeRow. Decks call the sequence methods, which loop over the
 * single-section marshal and unmarshal.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripAirSeatMapsResponseTypeRow;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripAirSeatMapsResponseTypeSection;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlTripAirSeatMapsResponseTypeSection extends XmlObject {
  /**
   * Each row is written and read as its own Row element, so a section with three rows holds three
   * Row children.
   */
  private static final String ROWS = "Row";

  private XmlTripAirSeatMapsResponseTypeSection() {
  }

  public static void marshal(TripAirSeatMapsResponseTypeSection jaxbTripAirSeatMapsResponseTypeSection,
                             Document xmlDocument,
                             Node parentXmlNode, String mappedNodeName) {
    Element tripAirSeatMapsResponseTypeSectionElement = xmlDocument.createElement(mappedNodeName);
    // The row array is passed on only when set, which keeps the non-null precondition of the row
    // sequence method.
    if (jaxbTripAirSeatMapsResponseTypeSection.getRows() != null) {
      XmlTripAirSeatMapsResponseTypeRow.marshalSequence(jaxbTripAirSeatMapsResponseTypeSection.getRows(), xmlDocument,
                                                        tripAirSeatMapsResponseTypeSectionElement, ROWS);
    }
    parentXmlNode.appendChild(tripAirSeatMapsResponseTypeSectionElement);
  }

  /**
   * Expects a non-null array; the deck marshaller checks getSections first. Sections are appended
   * as siblings in array order.
   */
  public static void marshalSequence(TripAirSeatMapsResponseTypeSection[] jaxbTripAirSeatMapsResponseTypeSections,
                                     Document xmlDocument, Node parentXmlNode, String mappedNodeName) {
    for (int i = 0; i < jaxbTripAirSeatMapsResponseTypeSections.length; i++) {
      marshal(jaxbTripAirSeatMapsResponseTypeSections[i], xmlDocument, parentXmlNode, mappedNodeName);
    }
  }

  public static TripAirSeatMapsResponseTypeSection[] unmarshalSequence(Node xmlNode, String requestedNodeName) {
    TripAirSeatMapsResponseTypeSection[] jaxbTripAirSeatMapsResponseTypeSections = null;
    Element[] tripAirSeatMapsResponseTypeSectionElements = XMLUtil.getElementsByName(xmlNode, requestedNodeName);

    // When no element matches, null is returned instead of an empty array, so the deck leaves its
    // sections unset.
    if (tripAirSeatMapsResponseTypeSectionElements.length > 0) {
      jaxbTripAirSeatMapsResponseTypeSections =
          new TripAirSeatMapsResponseTypeSection[ tripAirSeatMapsResponseTypeSectionElements.length ];
      for (int i = 0; i < jaxbTripAirSeatMapsResponseTypeSections.length; i++) {
        jaxbTripAirSeatMapsResponseTypeSections[i] = unmarshal(tripAirSeatMapsResponseTypeSectionElements[i]);
      }
    }
    return jaxbTripAirSeatMapsResponseTypeSections;
  }

  /**
   * A null element yields null; otherwise the section is created even when it has no Row children,
   * in which case its rows stay unset.
   */
  public static TripAirSeatMapsResponseTypeSection unmarshal(Element tripAirSeatMapsResponseTypeSectionElement) {
    TripAirSeatMapsResponseTypeSection jaxbTripAirSeatMapsResponseTypeSection = null;
    if (tripAirSeatMapsResponseTypeSectionElement != null) {
      jaxbTripAirSeatMapsResponseTypeSection = new TripAirSeatMapsResponseTypeSection();

      TripAirSeatMapsResponseTypeRow[] jaxbRows =
          XmlTripAirSeatMapsResponseTypeRow.unmarshalSequence(tripAirSeatMapsResponseTypeSectionElement, ROWS);
      if (jaxbRows != null) {
        jaxbTripAirSeatMapsResponseTypeSection.setRows(jaxbRows);
      }

    }
    return jaxbTripAirSeatMapsResponseTypeSection;
  }
}
