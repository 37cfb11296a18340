/*
 * Writes a trip approvers request as an element with an optional sessionID attribute and an
 * optional Trip child built by XmlTripReferenceType. Each part is added only when its value is
 * non-null, and the finished element is appended to the parent last.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripApproversRequestType;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlTripApproversRequestType extends XmlObject {
  private static final String TRIP = "Trip";
  private static final String SESSION_ID = "sessionID";

  private XmlTripApproversRequestType(){
   }

  public static void marshal(TripApproversRequestType jaxbTripApproversRequestType, Document xmlDocument,
                             Node parentXmlNode, String mappedNodeName) {
    Element tripApproversRequestTypeElement = xmlDocument.createElement(mappedNodeName);
    if (jaxbTripApproversRequestType.getSessionID() != null) {
      tripApproversRequestTypeElement.setAttribute(SESSION_ID, jaxbTripApproversRequestType.getSessionID());
    }
     // DOM keeps attributes apart from children, so setting the session ID before adding Trip does
     // not change the output.
     if (jaxbTripApproversRequestType.getTrip() != null) {
      XmlTripReferenceType.marshal(jaxbTripApproversRequestType.getTrip(),
                                   xmlDocument, tripApproversRequestTypeElement, TRIP);
    }

    parentXmlNode.appendChild(tripApproversRequestTypeElement);

  }

}
