/*
 * Converts TripTypeFDF objects, each a text value with fieldID, travelerID, name and booleanValue
 * attributes, to and from DOM elements. Reading happens only in sequences: unmarshalSequence
 * collects every matching element and passes each one to a private per-element reader.
 * marshalSequence writes one element per array entry through marshal.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeFDF;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlTripTypeFDF extends XmlObject {

	private static final String NAME = "name";
	private static final String BOOLEAN_VALUE = "booleanValue";
	private static final String TRAVELER_ID = "travelerID";
	private static final String FIELD_ID = "fieldID";
	private static final String TRUE = "true";
	
	private XmlTripTypeFDF() {
	}
	
	/**
	 * Returns null, not an empty array, when nothing matches strNodeName, and XmlTripTypeFDFGroup
	 * checks for that null before setting its FDFs.
	 */
	public static TripTypeFDF[] unmarshalSequence(Node srcNode,String strNodeName) {
		 TripTypeFDF[] retValue = null;
		 Element[] srcElements = XMLUtil.getElementsByName(srcNode, strNodeName);
		 if (srcElements.length > 0) {
			 retValue = new TripTypeFDF[srcElements.length];
			 for (int i=0;i<retValue.length;i++) {
				 retValue[i] = unmarshal(srcElements[i]);
			 }
		 }
		 return retValue;
	}
	
	private static TripTypeFDF unmarshal(Element srcElement) {
		TripTypeFDF retValue = new TripTypeFDF();
		// The text content is assigned without a guard, unlike the attributes below.
		retValue.setString(XMLUtil.getStringNodeContent(srcElement));
		String fieldID = srcElement.getAttribute(FIELD_ID);
		if (StringUtil.isNotEmpty(fieldID)) {
			retValue.setFieldID(fieldID);
		}
		String travelerID = srcElement.getAttribute(TRAVELER_ID);
		if (StringUtil.isNotEmpty(travelerID)) {
			retValue.setTravelerID(travelerID);
		}
		String name =srcElement.getAttribute(NAME);
		if (StringUtil.isNotEmpty(name)) {
			retValue.setName(name);
		}
		String booleanValue = srcElement.getAttribute(BOOLEAN_VALUE);
		if (StringUtil.isNotEmpty(booleanValue)) {
			// "True" reads as true, and any other non-empty value, such as "yes", reads as false.
			retValue.setBooleanValue(booleanValue.toLowerCase().equals(TRUE));
		}
		
		return retValue;
	}

	/**
	 * srcObjects must not be null, and an empty array appends nothing.
	 */
	public static void marshalSequence(TripTypeFDF[] srcObjects, Document dstDocument, Node dstNode, String nodeName) {
		for (int i = 0; i < srcObjects.length; i++) {
			marshal(srcObjects[i], dstDocument, dstNode, nodeName);
		}
	}

	/**
	 * srcObject must not be null. The text node is added before the attributes are set, and a null
	 * string leaves the element without text.
	 */
	public static void marshal(TripTypeFDF srcObject, Document dstDocument, Node dstNode, String nodeName) {
		Element dstElement = dstDocument.createElement(nodeName);

		if (srcObject.getString() != null) {
			Node textNode = dstDocument.createTextNode(srcObject.getString()); 
			dstElement.appendChild(textNode);
		}
		if (srcObject.getFieldID() != null) {
			dstElement.setAttribute(FIELD_ID, srcObject.getFieldID());
		}
		if (srcObject.getTravelerID() != null) {
			dstElement.setAttribute(TRAVELER_ID, srcObject.getTravelerID());
		}
		if (srcObject.getName() != null) {
			dstElement.setAttribute(NAME, srcObject.getName());
		}
		if (srcObject.getBooleanValue() != null) {
			dstElement.setAttribute(BOOLEAN_VALUE, srcObject.getBooleanValue().toString());
		}
		dstNode.appendChild(dstElement);
	}
	
}
