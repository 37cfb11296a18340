package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RejectTripRequestType;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * XmlRejectTripRequestType Class
 * 
 * Class for marshalling and unmarshalling object structure between XML and Java.
 */
public class XmlRejectTripRequestType extends XmlObject {


private static final String TRIP = "Trip";
private static final String REASON = "Reason";
private static final String SESSION_ID = "sessionID";
private static final String REASON_CODE = "ReasonCode";

/**
 * Private constructor: static helper class, never instantiated.
 */
private XmlRejectTripRequestType() {
}

/**
 * Marshal the argument RejectTripRequestType into an XML RejectTripRequestType
 *
 * @param RejectTripRequestType root [IN] : RejectTripRequestType
 * @param Document doc [IN] : document
 * @param Node parent [IN] : parent node
 * @param String name [IN] : RejectTripRequestType name
 */
static public void marshal(RejectTripRequestType root, Document doc, Node parent, String name) {
   Element out = doc.createElement(name);

   // Only marshalling exists here; this request type is written out and never read back.
   if(root.getTrip() != null) {
	   XmlTripReferenceType.marshal(root.getTrip(),doc, out,TRIP);
   }
   
   if( root.getReason() != null ) {
	   // The reason goes into a child element as text, not an attribute, so it may hold any
	   // characters the DOM escapes.
	   Element reason = doc.createElement(REASON);
	   Node reasonText = doc.createTextNode(root.getReason());
	   reason.appendChild(reasonText);
	   out.appendChild(reason);
   }
   
   if( root.getSessionID() != null ) {
	   out.setAttribute(SESSION_ID, root.getSessionID());
   }
   
   if(root.getReasonCode() != null) {
	   // The reason code is a nested element carrying a code attribute, appended after the Reason
	   // element.
	   XmlRejectTripRequestTypeReasonCode.marshal(root.getReasonCode(),doc, out,REASON_CODE);    
   }
   
 
   parent.appendChild(out);  
}

}
