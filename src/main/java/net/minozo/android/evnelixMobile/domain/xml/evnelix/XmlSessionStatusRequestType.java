package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SessionStatusRequestType;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Only marshalling is provided; there is no unmarshal for this request.
 */
public class XmlSessionStatusRequestType extends XmlObject {

	private static final String ACTION = "action";
	private static final String SESSION_ID = "sessionID";

	/**
	 * Private constructor.
	 */
	private XmlSessionStatusRequestType() {
		
	}
	
	/**
	 * Creates a new XML element of a given name into given document and appends it to given parent.
	 *  
	 * @param aGeneratedObject The object to marshal.
	 * @param aDocument Document inside which marshalling will be performed.
	 * @param aParentNode Node to which generated element will be appended. 
	 * @param aLocalName Name of the element to create.
	 */
	public static void marshal(SessionStatusRequestType aGeneratedObject, Document aDocument, Node aParentNode, String aLocalName) {
		
		Element _node = aDocument.createElement(aLocalName);
		
		// Attributes are set only for non-null values, so a missing session ID or action leaves
		// the attribute out instead of writing an empty one.
		if (aGeneratedObject.getSessionID() != null) {
			
			_node.setAttribute(SESSION_ID, aGeneratedObject.getSessionID());
			
		}
		
		if (aGeneratedObject.getAction() != null) {
			
			// The action is written through its toString, so the XML value is whatever that method
			// returns.
			_node.setAttribute(ACTION, aGeneratedObject.getAction().toString());
			
		}
		
		aParentNode.appendChild(_node);
		
	}

}
