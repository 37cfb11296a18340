/*
 * Price data inherited from TicketPriceType, plus the tickets this payment covers, stored as the
 * very array passed in.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

public class TripTypePayment extends TicketPriceType implements java.io.Serializable {

	private TripTypeTicket[] Tickets;

	public TripTypeTicket[] getTickets() {
		return Tickets;
	}

	public void setTickets(TripTypeTicket[] values) {
		Tickets = values;
	}

}
