package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RejectTripRequestTypeReasonCode;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * XmlRejectTripRequestTypeReasonCode Class
 * 
 * Class for marshalling and unmarshalling object structure between XML and Java.
 */
public class XmlRejectTripRequestTypeReasonCode extends XmlObject {


private static final String CODE = "code";

/**
 * Marshal the argument RejectTripRequestTypeReasonCode into an XML RejectTripRequestTypeReasonCode
 *
 * @param RejectTripRequestTypeReasonCode root [IN] : RejectTripRequestTypeReasonCode
 * @param Document doc [IN] : document
 * @param Node parent [IN] : parent node
 * @param String name [IN] : RejectTripRequestTypeReasonCode name
 */
static public void marshal(RejectTripRequestTypeReasonCode root, Document doc, Node parent, String name) {
   // The element is always created and appended, even when the code is null, giving an empty
   // element with no attribute.
   Element out = doc.createElement(name);

   if( root.getCode() != null ) {
	   out.setAttribute(CODE, root.getCode());
   }
 
   parent.appendChild(out);  
}

}
