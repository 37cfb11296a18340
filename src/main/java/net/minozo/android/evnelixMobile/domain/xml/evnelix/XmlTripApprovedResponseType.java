/*
 * Converts a trip approval response that carries no data, so only the presence of the element
 * matters. Unmarshal returns a new empty bean when an element of the requested name exists and
 * null otherwise. Marshal appends an empty element of the given name and ignores the bean's
 * contents.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripApprovedResponseType;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlTripApprovedResponseType extends XmlObject {

  private XmlTripApprovedResponseType() {
  }

  public static TripApprovedResponseType unmarshal(Node xmlNode, String requestedNodeName) {
    TripApprovedResponseType jaxbTripApprovedResponseType = null;

    Element tripApprovedResponseTypeElement = XMLUtil.getFirstElement(xmlNode, requestedNodeName);
    if (tripApprovedResponseTypeElement != null) {
      jaxbTripApprovedResponseType = new TripApprovedResponseType();
    }
    return jaxbTripApprovedResponseType;
  }

  public static void marshal(TripApprovedResponseType jaxbTripApprovedResponseType, Document xmlDocument,
                             Node parentXmlNode, String mappedNodeName) {

    Element tripCancelRequestTypeElement = xmlDocument.createElement(mappedNodeName);
    parentXmlNode.appendChild(tripCancelRequestTypeElement);
  }
}
