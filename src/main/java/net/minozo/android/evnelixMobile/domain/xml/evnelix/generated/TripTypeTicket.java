/*
 * Plain holder for one issued ticket or seat document. It keeps a URL, QR code texts, the
 * traveler's identification, the traveler id, ticket number and collection reference, and the
 * document kind. Setters store references as given, without checks.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

public class TripTypeTicket implements java.io.Serializable {

	private URLType URL;
	private String[] QRCodes;
	/**
	 * Holds at most one of rail card, credit card or name card; check its if methods before
	 * reading one.
	 */
	private TripTypeIdentification identification;
	private String travelerID;
	private String ticketNumber;
	private String collectionReference;
	/**
	 * Either TICKET or SEAT once set, and null until then.
	 */
	private TripTypeDocumentType documentType;

	public URLType getURL() {
		return URL;
	}

	public void setURL(URLType value) {
		URL = value;
	}

	public String[] getQRCodes() {
		return QRCodes;
	}

	public void setQRCodes(String[] values) {
		QRCodes = values;
	}

	public TripTypeIdentification getIdentification() {
		return identification;
	}

	public void setIdentification(TripTypeIdentification value) {
		identification = value;
	}

	public String getTravelerID() {
		return travelerID;
	}

	public void setTravelerID(String value) {
		travelerID = value;
	}

	public String getTicketNumber() {
		return ticketNumber;
	}

	public void setTicketNumber(String value) {
		ticketNumber = value;
	}

	public String getCollectionReference() {
		return collectionReference;
	}

	public void setCollectionReference(String value) {
		collectionReference = value;
	}

	public TripTypeDocumentType getDocumentType() {
		return documentType;
	}

	public void setDocumentType(TripTypeDocumentType value) {
		documentType = value;
	}

}
