/*
 * Converts a TripTypeIdentification between a DOM element and an object. The element holds up to
 * three children: CreditCard and RailCard, which are handed to XmlCreditCardType and
 * XmlRailCardType, and NameCard, which is kept as plain text. A missing child leaves its field
 * unset on read, and a null field is skipped on write.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CreditCardType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RailCardType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeIdentification;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlTripTypeIdentification extends XmlObject {

	private static final String NAME_CARD = "NameCard";
	private static final String RAIL_CARD = "RailCard";
	private static final String CREDIT_CARD = "CreditCard";
	private XmlTripTypeIdentification() {
	}

	/**
	 * Returns null when no element named strNodeName exists under srcNode. An element with none of
	 * the three children still yields a non-null object with every field unset.
	 */
	public static TripTypeIdentification unmarshal(Node srcNode, String strNodeName) {
		
		TripTypeIdentification retValue =null;
		Element srcElement = XMLUtil.getFirstElement(srcNode, strNodeName);
		if (srcElement != null) {
			retValue =new TripTypeIdentification();
		
			// A null from the delegate leaves the credit card unset.
			CreditCardType cCardType = XmlCreditCardType.unmarshal(srcElement, CREDIT_CARD);
			if (cCardType != null) {
				retValue.setCreditCard(cCardType);
			}
			RailCardType rCardType = XmlRailCardType.unmarshal(srcElement, RAIL_CARD);
			if (rCardType != null) {
				retValue.setRailCard(rCardType);
			}

			// NameCard is looked up under srcElement like the two cards above.
			Element nameCard = XMLUtil.getFirstElement(srcElement, NAME_CARD);
			if (nameCard!= null) {	
				retValue.setNameCard(XMLUtil.getStringNodeContent(nameCard));
			}
		}
		return retValue;
	}

	/**
	 * srcObject must not be null. Children are written in the order CreditCard, RailCard,
	 * NameCard, and the finished element is appended to dstNode last.
	 */
	public static void marshal(TripTypeIdentification srcObject, Document dstDocument, Node dstNode, String nodeName) {
		Element dstElement = dstDocument.createElement(nodeName);
	
		if (srcObject.getCreditCard()!= null) {
			XmlCreditCardType.marshal(srcObject.getCreditCard(),dstDocument, dstElement, CREDIT_CARD);
		}
		if (srcObject.getRailCard()!= null) {
			XmlRailCardType.marshal(srcObject.getRailCard(),dstDocument, dstElement, RAIL_CARD);
		}
		// The name card is written as a NameCard child element of dstElement.
		// The lookup in unmarshal therefore finds it again.
		if (srcObject.getNameCard() != null) {
			Element nameCardElement = dstDocument.createElement(NAME_CARD);
			Node textNode = dstDocument.createTextNode(srcObject.getNameCard()); 
			nameCardElement.appendChild(textNode);
			dstElement.appendChild(nameCardElement);
		}
	
		dstNode.appendChild(dstElement);
	}
}
