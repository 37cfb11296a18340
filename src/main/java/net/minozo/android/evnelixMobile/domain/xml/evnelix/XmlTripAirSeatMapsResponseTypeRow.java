/*
 * Converts seat rows between DOM elements and the generated row bean. A row has a name attribute,
 * an optional wing attribute mapped through the generated wing enum, and a sequence of Seat
 * children handled by XmlTripAirSeatMapsResponseTypeSeat. Sections call marshalSequence and
 * unmarshalSequence. These loop over the single-row methods and fill the array in the order
 * getElementsByName returns the elements.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripAirSeatMapsResponseTypeRow;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripAirSeatMapsResponseTypeSeat;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripAirSeatMapsResponseTypeWing;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlTripAirSeatMapsResponseTypeRow extends XmlObject {

  private static final String NAME = "name";
  private static final String SEAT = "Seat";
  /**
   * Names here are used in both directions, so a rename must change reading and writing together.
   */
  private static final String WING = "wing";


  private XmlTripAirSeatMapsResponseTypeRow() {
  }

  public static void marshal(TripAirSeatMapsResponseTypeRow jaxbTripAirSeatMapsResponseTypeRow,
                             Document xmlDocument,
                             Node parentXmlNode, String mappedNodeName) {
    Element tripAirSeatMapsResponseTypeRowElement = xmlDocument.createElement(mappedNodeName);
    // Each attribute is written only when its value is non-null, so an absent name or wing on the
    // bean leaves no attribute rather than an empty one.
    if (jaxbTripAirSeatMapsResponseTypeRow.getName() != null) {
      tripAirSeatMapsResponseTypeRowElement.setAttribute(NAME, jaxbTripAirSeatMapsResponseTypeRow.getName());
    }
    // The wing is written with the enum's toString and read with fromValue, so the two must agree
    // for a row to survive a write and a read.
    if (jaxbTripAirSeatMapsResponseTypeRow.getWing() != null) {
      tripAirSeatMapsResponseTypeRowElement.setAttribute(WING, jaxbTripAirSeatMapsResponseTypeRow
              .getWing()
              .toString
                      ());
    }
    if (jaxbTripAirSeatMapsResponseTypeRow.getSeats() != null) {
      XmlTripAirSeatMapsResponseTypeSeat.marshalSequence(
          jaxbTripAirSeatMapsResponseTypeRow.getSeats(), xmlDocument, tripAirSeatMapsResponseTypeRowElement, SEAT);
    }
    parentXmlNode.appendChild(tripAirSeatMapsResponseTypeRowElement);
  }

  /**
   * Expects a non-null array; the section marshaller checks getRows before calling. Each row
   * becomes a separate sibling element named mappedNodeName.
   */
  public static void marshalSequence(TripAirSeatMapsResponseTypeRow[] jaxbTripAirSeatMapsResponseTypeRows,
                                     Document xmlDocument, Node parentXmlNode, String mappedNodeName) {
    for (int i = 0; i < jaxbTripAirSeatMapsResponseTypeRows.length; i++) {
      marshal(jaxbTripAirSeatMapsResponseTypeRows[i], xmlDocument, parentXmlNode, mappedNodeName);
    }
  }

  public static TripAirSeatMapsResponseTypeRow[] unmarshalSequence(Node xmlNode, String requestedNodeName) {
    TripAirSeatMapsResponseTypeRow[] jaxbTripAirSeatMapsResponseTypeRows = null;
    Element[] tripAirSeatMapsResponseTypeRowElements = XMLUtil.getElementsByName(xmlNode, requestedNodeName);
    // An empty match returns null instead of a zero-length array, so the section leaves its rows
    // unset.
    if (tripAirSeatMapsResponseTypeRowElements.length > 0) {
      jaxbTripAirSeatMapsResponseTypeRows =
          new TripAirSeatMapsResponseTypeRow[ tripAirSeatMapsResponseTypeRowElements.length ];
      for (int i = 0; i < jaxbTripAirSeatMapsResponseTypeRows.length; i++) {
        jaxbTripAirSeatMapsResponseTypeRows[i] = unmarshal(tripAirSeatMapsResponseTypeRowElements[i]);
      }
    }
    return jaxbTripAirSeatMapsResponseTypeRows;
  }

  public static TripAirSeatMapsResponseTypeRow unmarshal(Element tripAirSeatMapsResponseTypeRowElement) {
    TripAirSeatMapsResponseTypeRow jaxbTripAirSeatMapsResponseTypeRow = null;
    if (tripAirSeatMapsResponseTypeRowElement != null) {
      jaxbTripAirSeatMapsResponseTypeRow = new TripAirSeatMapsResponseTypeRow();

      // Missing attributes come back from getAttribute as empty strings, so the emptiness checks
      // keep fromValue from being called with an empty value.
      String wing = tripAirSeatMapsResponseTypeRowElement.getAttribute(WING);
      if (StringUtil.isNotEmpty(wing)) {
        jaxbTripAirSeatMapsResponseTypeRow.setWing(TripAirSeatMapsResponseTypeWing.fromValue(wing));
      }

      String name = tripAirSeatMapsResponseTypeRowElement.getAttribute(NAME);
      if (StringUtil.isNotEmpty(name)) {
        jaxbTripAirSeatMapsResponseTypeRow.setName(name);
      }

      TripAirSeatMapsResponseTypeSeat[] jaxbSeats =
          XmlTripAirSeatMapsResponseTypeSeat.unmarshalSequence(tripAirSeatMapsResponseTypeRowElement, SEAT);
      if (jaxbSeats != null) {
        jaxbTripAirSeatMapsResponseTypeRow.setSeats(jaxbSeats);
      }
    }
    return jaxbTripAirSeatMapsResponseTypeRow;
  }

}
