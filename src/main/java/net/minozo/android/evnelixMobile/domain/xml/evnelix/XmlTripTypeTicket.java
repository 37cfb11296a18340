/*
 * Converts ticket records between DOM elements and TripTypeTicket objects, in both directions.
 * unmarshalSequence maps each element it finds through the private unmarshal. That method reads a
 * nested URL and Identification through their own converters, repeated QRCode text children, and
 * the travelerID, ticketNumber, collectionReference and documentType attributes. marshal does the
 * reverse: it builds a detached element holding only the fields that are set, then attaches it to
 * the parent. marshalSequence repeats marshal once per array entry.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeDocumentType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeIdentification;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripTypeTicket;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.URLType;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlTripTypeTicket extends XmlObject {

    /**
     * URL, QRCode and Identification name child elements; the other four constants name attributes
     * on the ticket element itself.
     */
    private static final String QR_CODE = "QRCode";
    private static final String TRAVELER_ID = "travelerID";
    private static final String COLLECTION_REFERENCE = "collectionReference";
    private static final String TICKET_NUMBER = "ticketNumber";
    private static final String IDENTIFICATION = "Identification";
    private static final String DOCUMENT_TYPE = "documentType";
    private static final String URL = "URL";

    private XmlTripTypeTicket() {
        super();
    }

    /**
     * Returns null rather than an empty array when no element named tagName is found. Otherwise
     * the result holds one ticket per element, in the order XMLUtil returns them.
     */
    public static TripTypeTicket[] unmarshalSequence(Node node, String tagName) {
        TripTypeTicket[] arrayToReturn = null;
    
        Element[] ticketElements = XMLUtil.getElementsByName(node, tagName);
    
        if (ticketElements.length > 0) {
            arrayToReturn = new TripTypeTicket[ticketElements.length];
            for (int i = 0; i < arrayToReturn.length; i++) {
                arrayToReturn[i] = XmlTripTypeTicket.unmarshal(ticketElements[i]);
            }
        }
    
        return arrayToReturn;
    }
    
    private static TripTypeTicket unmarshal(Element ticketElement) {
        TripTypeTicket objectToReturn = new TripTypeTicket();
    
        // XmlURLType.unmarshal returns null when the ticket has no URL child, and the field is
        // then left unset.
        URLType url = XmlURLType.unmarshal(ticketElement, URL);
        if (url != null) {
            objectToReturn.setURL(url);
        }
    
        Node[] qrCodeNodes = XMLUtil.getNodesByName(ticketElement, QR_CODE);
        // Each QRCode node becomes one array entry, in the order getNodesByName returns them, so
        // three QRCode children give a three-element array. With none, setQRCodes is never called.
        if (qrCodeNodes != null && qrCodeNodes.length > 0) {
            String[] qrCodes = new String[qrCodeNodes.length];
            for (int i = 0; i < qrCodes.length; i++) {
                qrCodes[i] = XMLUtil.getStringNodeContent(qrCodeNodes[i]);
            }
    
            objectToReturn.setQRCodes(qrCodes);
        }
    
        // DOM getAttribute returns an empty string, not null, for a missing attribute, which is
        // why each value must pass StringUtil.isNotEmpty before its setter is called.
        String travelerID = ticketElement.getAttribute(TRAVELER_ID);
        if (StringUtil.isNotEmpty(travelerID)) {
            objectToReturn.setTravelerID(travelerID);
        }
    
        String ticketNumber = ticketElement.getAttribute(TICKET_NUMBER);
        if (StringUtil.isNotEmpty(ticketNumber)) {
            objectToReturn.setTicketNumber(ticketNumber);
        }
    
        String collectionReference = ticketElement.getAttribute(COLLECTION_REFERENCE);
        if (StringUtil.isNotEmpty(collectionReference)) {
            objectToReturn.setCollectionReference(collectionReference);
        }
    
        TripTypeIdentification identification = XmlTripTypeIdentification.unmarshal(ticketElement, IDENTIFICATION);
        if (identification != null) {
            objectToReturn.setIdentification(identification);
        }
    
        // The raw attribute, possibly empty, goes straight to fromValue, and the document type is
        // set only when that lookup returns a non-null value.
        TripTypeDocumentType documentType = TripTypeDocumentType.fromValue(ticketElement.getAttribute(DOCUMENT_TYPE));
        if (documentType != null) {
            objectToReturn.setDocumentType(documentType);
        }
    
        return objectToReturn;
    }

    public static void marshalSequence(TripTypeTicket[] objects, Document document, Node parent, String tagName) {
        for (int i = 0; i < objects.length; i++) {
            marshal(objects[i], document, parent, tagName);
        }
    }

    /**
     * Child elements are appended in a fixed order: URL first, then each QRCode, then
     * Identification. The position of the attribute writes between them does not matter in XML.
     */
    public static void marshal(TripTypeTicket object, Document document, Node parent, String tagName) {
        Element node = document.createElement(tagName);

        if (object.getURL() != null) {
            XmlURLType.marshal(object.getURL(), document, node, URL);
        }

        if (object.getTravelerID() != null) {
            node.setAttribute(TRAVELER_ID, object.getTravelerID());
        }

        if (object.getQRCodes() != null) {
            // Writes one QRCode element per array entry, each holding its string as a text node,
            // in the same shape unmarshal reads back.
            for (int i=0; i<object.getQRCodes().length; i++) {
                Element specialEquipment = document.createElement(QR_CODE);
                Node textNode = document.createTextNode(object.getQRCodes()[i]);
                specialEquipment.appendChild(textNode);
                node.appendChild(specialEquipment);
            }
        }

        if (object.getCollectionReference() != null) {
            node.setAttribute(COLLECTION_REFERENCE, object.getCollectionReference());
        }

        if (object.getTicketNumber() != null) {
            node.setAttribute(TICKET_NUMBER, object.getTicketNumber());
        }

        if (object.getDocumentType() != null) {
            node.setAttribute(DOCUMENT_TYPE, object.getDocumentType().toString());
        }

        if (object.getIdentification() != null) {
            XmlTripTypeIdentification.marshal(object.getIdentification(), document, node, IDENTIFICATION);
        }

        // Attaching last means every child and attribute is already in place when the ticket joins
        // the parent tree.
        parent.appendChild(node);
    }

}
