/*
 * Converts a TripTypeOutOfPolicy, made of a text value and an optional reasonCode attribute, to
 * and from a DOM element.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeOutOfPolicy;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlTripTypeOutOfPolicy extends XmlObject {

	private static final String REASON_CODE = "reasonCode";

	private XmlTripTypeOutOfPolicy() {
	}

	/**
	 * Returns null when no element named strNodeName is found. The text content is set without a
	 * guard, while reasonCode is set only when the attribute passes the isNotEmpty check.
	 */
	public static TripTypeOutOfPolicy unmarshal(Node srcNode, String strNodeName) {

		TripTypeOutOfPolicy retValue = null;
		Element srcElement = XMLUtil.getFirstElement(srcNode, strNodeName);
		if (srcElement != null) {
			retValue = new TripTypeOutOfPolicy();
			retValue.setString(XMLUtil.getStringNodeContent(srcElement));
			String reasonCode = srcElement.getAttribute(REASON_CODE);
			if (StringUtil.isNotEmpty(reasonCode)) {
				retValue.setReasonCode(reasonCode);
			}
		}
		return retValue;
	}

	/**
	 * srcObject must not be null. The element is appended even when both fields are null, so it
	 * reads back as a non-null object.
	 */
	public static void marshal(TripTypeOutOfPolicy srcObject, Document dstDocument, Node dstNode, String nodeName) {
		Element dstElement = dstDocument.createElement(nodeName);

		if (srcObject.getReasonCode() != null) {
			dstElement.setAttribute(REASON_CODE, srcObject.getReasonCode());
		}
		if (srcObject.getString() != null) {
			Node textNode = dstDocument.createTextNode(srcObject.getString());
			dstElement.appendChild(textNode);
		}
		dstNode.appendChild(dstElement);
	}
}
