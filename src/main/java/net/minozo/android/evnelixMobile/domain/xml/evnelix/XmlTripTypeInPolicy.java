/*
 * Converts a TripTypeInPolicy, whose only data is a reasonCode attribute, to and from a DOM
 * element.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeInPolicy;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlTripTypeInPolicy extends XmlObject {

	private static final String REASON_CODE = "reasonCode";
	private XmlTripTypeInPolicy() {
	}

	/**
	 * Returns null only when no element named nodeName is found. An element without reasonCode
	 * still gives a non-null object, so the mere presence of the element survives a read.
	 */
	public static TripTypeInPolicy unmarshal(Node srcNode, String nodeName) {
		
		TripTypeInPolicy retValue = null;
		Element srcElement = XMLUtil.getFirstElement(srcNode, nodeName);
		if (srcElement != null) {
			retValue = new TripTypeInPolicy();
			
			String reasonCode = srcElement.getAttribute(REASON_CODE);
			if (StringUtil.isNotEmpty(reasonCode)) {
				retValue.setReasonCode(reasonCode);
			}
			
		}
		return retValue;
	}

	/**
	 * The element is appended even when reasonCode is null, so writing and then reading it back
	 * gives a non-null object.
	 */
	public static void marshal(TripTypeInPolicy srcObject, Document dstDocument, Node dstNode, String nodeName) {
		Element dstElement = dstDocument.createElement(nodeName);

		if (srcObject.getReasonCode() != null) {
			dstElement.setAttribute(REASON_CODE, srcObject.getReasonCode());
		}
		
		dstNode.appendChild(dstElement);
	}
}
