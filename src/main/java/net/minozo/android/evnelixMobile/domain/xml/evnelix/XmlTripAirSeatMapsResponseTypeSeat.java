/*
 * Converts individual seats between DOM elements and the generated seat bean. A seat has no
 * children, only four attributes: column and name kept as strings, type mapped through the
 * generated type enum, and aisleAtLeft as a Boolean. Rows reach this code through marshalSequence
 * and unmarshalSequence, which loop over the single-seat methods.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripAirSeatMapsResponseTypeSeat;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripAirSeatMapsResponseTypeType;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlTripAirSeatMapsResponseTypeSeat extends XmlObject {


  /**
   * Attribute names used by both marshal and unmarshal; changing one changes both the written and
   * the accepted XML.
   */
  private static final String COLUMN = "column";
  private static final String NAME = "name";
  private static final String TYPE = "type";
  private static final String AISLE_AT_LEFT = "aisleAtLeft";


  private XmlTripAirSeatMapsResponseTypeSeat() {
  }

  public static void marshal(TripAirSeatMapsResponseTypeSeat jaxbTripAirSeatMapsResponseTypeSeat, Document xmlDocument,
                             Node parentXmlNode, String mappedNodeName) {
    Element tripAirSeatMapsResponseTypeElement = xmlDocument.createElement(mappedNodeName);
    // Null fields are skipped, so a seat with only a name writes just the name attribute.
    if (jaxbTripAirSeatMapsResponseTypeSeat.getName() != null) {
      tripAirSeatMapsResponseTypeElement.setAttribute(NAME, jaxbTripAirSeatMapsResponseTypeSeat.getName());
    }
    if (jaxbTripAirSeatMapsResponseTypeSeat.getColumn() != null) {
      tripAirSeatMapsResponseTypeElement.setAttribute(COLUMN, jaxbTripAirSeatMapsResponseTypeSeat.getColumn());
    }
    if (jaxbTripAirSeatMapsResponseTypeSeat.getType() != null) {
      tripAirSeatMapsResponseTypeElement.setAttribute(TYPE, jaxbTripAirSeatMapsResponseTypeSeat.getType()
              .toString());

    }
    // The Boolean's toString writes "true" or "false", the form Boolean.valueOf reads back as the
    // same value.
    if (jaxbTripAirSeatMapsResponseTypeSeat.getAisleAtLeft() != null) {
      tripAirSeatMapsResponseTypeElement.setAttribute(AISLE_AT_LEFT, jaxbTripAirSeatMapsResponseTypeSeat.getAisleAtLeft()
              .toString());

    }
    parentXmlNode.appendChild(tripAirSeatMapsResponseTypeElement);

  }

  /**
   * Requires a non-null array, as the null check in the row marshaller ensures; seats are appended
   * in array order as siblings.
   */
  public static void marshalSequence(TripAirSeatMapsResponseTypeSeat[] jaxbTripAirSeatMapsResponseTypeSeats,
                                     Document xmlDocument, Node parentXmlNode, String mappedNodeName) {
    for (int i = 0; i < jaxbTripAirSeatMapsResponseTypeSeats.length; i++) {
      marshal(jaxbTripAirSeatMapsResponseTypeSeats[i], xmlDocument, parentXmlNode, mappedNodeName);
    }
  }


  /**
   * Returns null for a null element; otherwise a new seat whose fields stay null for every
   * attribute that is absent or empty.
   */
  public static TripAirSeatMapsResponseTypeSeat unmarshal(Element tripAirSeatMapsResponseTypeElement) {

    TripAirSeatMapsResponseTypeSeat jaxbTripAirSeatMapsResponseTypSeat = null;

    if (tripAirSeatMapsResponseTypeElement != null) {

      jaxbTripAirSeatMapsResponseTypSeat = new TripAirSeatMapsResponseTypeSeat();

      String column = tripAirSeatMapsResponseTypeElement.getAttribute(COLUMN);
      if (StringUtil.isNotEmpty(column)) {
        jaxbTripAirSeatMapsResponseTypSeat.setColumn(column);
      }
      String name = tripAirSeatMapsResponseTypeElement.getAttribute(NAME);
      if (StringUtil.isNotEmpty(name)) {
        jaxbTripAirSeatMapsResponseTypSeat.setName(name);
      }
      String type = tripAirSeatMapsResponseTypeElement.getAttribute(TYPE);
      if (StringUtil.isNotEmpty(type)) {
        // The enum lookup runs only for a non-empty value, since getAttribute returns an empty
        // string when the attribute is missing.
        jaxbTripAirSeatMapsResponseTypSeat.setType(TripAirSeatMapsResponseTypeType.fromValue(type));
      }
      String aisleAtLeft = tripAirSeatMapsResponseTypeElement.getAttribute(AISLE_AT_LEFT);
      if (StringUtil.isNotEmpty(aisleAtLeft)) {
        // Only "true" in any case gives true: aisleAtLeft="True" yields true, while "1" or "yes"
        // yields false.
        jaxbTripAirSeatMapsResponseTypSeat.setAisleAtLeft(Boolean.valueOf(aisleAtLeft));
      }
    }
    return jaxbTripAirSeatMapsResponseTypSeat;

  }

  public static TripAirSeatMapsResponseTypeSeat[] unmarshalSequence(Node xmlNode, String requestedNodeName) {
    TripAirSeatMapsResponseTypeSeat[] jaxbTripAirSeatMapsResponseTypSeat = null;
    Element[] tripAirSeatMapsResponseTypeSeatElements = XMLUtil.getElementsByName(xmlNode, requestedNodeName);
    // With no matching elements the method returns null, not an empty array, and the row then
    // leaves its seats unset.
    if (tripAirSeatMapsResponseTypeSeatElements.length > 0) {
      jaxbTripAirSeatMapsResponseTypSeat =
          new TripAirSeatMapsResponseTypeSeat[ tripAirSeatMapsResponseTypeSeatElements.length ];
      for (int i = 0; i < jaxbTripAirSeatMapsResponseTypSeat.length; i++) {
        jaxbTripAirSeatMapsResponseTypSeat[i] = unmarshal(tripAirSeatMapsResponseTypeSeatElements[i]);
      }
    }
    return jaxbTripAirSeatMapsResponseTypSeat;

  }

}
