/*
 * Converts TripTypePayment objects to and from DOM elements. The payment's price data is read and
 * written through XmlTicketPriceType on the same element, and Ticket children go through
 * XmlTripTypeTicket. The sequence methods apply the single-element methods to each match or entry.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypePayment;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeTicket;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlTripTypePayment extends XmlObject {

	private static final String TICKET = "Ticket";

	/**
	 * Takes an element the caller has already located, with no search by name, and returns null
	 * when that element is null.
	 */
	public static TripTypePayment unmarshal(Element element) {
		TripTypePayment retValue = null;
		if (element != null) {
			retValue = new TripTypePayment();
			// XmlTicketPriceType fills the new payment object in place before the tickets are
			// added.
			XmlTicketPriceType.unmarshal(retValue, element);
			TripTypeTicket[] tickets = XmlTripTypeTicket.unmarshalSequence(element, TICKET);
			if (tickets != null) {
				retValue.setTickets(tickets);
			}
		}
		
		return retValue;

	}

	public static TripTypePayment[] unmarshalSequence(Node srcNode, String nodeName) {
		TripTypePayment[] retValue = null;
		Element[] srcElements = XMLUtil.getElementsByName(srcNode, nodeName);
		if (srcElements.length > 0) {
			retValue = new TripTypePayment[srcElements.length];
			for (int i = 0; i < retValue.length; i++) {
				retValue[i] = unmarshal(srcElements[i]);
			}
		}
		return retValue;
	}

	public static void marshal(TripTypePayment srcObject, Document dstDocument, Node dstNode, String nodeName) {
		Element dstElement = dstDocument.createElement(nodeName);

		// Price data is written first, so anything XmlTicketPriceType adds to dstElement comes
		// before the Ticket children.
		XmlTicketPriceType.marshal(srcObject,dstDocument,dstElement);

		if (srcObject.getTickets() != null) {
			XmlTripTypeTicket.marshalSequence(srcObject.getTickets(), dstDocument, dstElement, TICKET);
		}

		dstNode.appendChild(dstElement);
	}

	public static void marshalSequence(TripTypePayment[] srcObject, Document dstDocument, Node dstNode, String nodeName) {
		for (int i=0;i<srcObject.length;i++) {
			marshal(srcObject[i], dstDocument, dstNode, nodeName);
		}
	}

}
