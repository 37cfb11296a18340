/*
 * A single seat map tied to a flight ID string, holding the decks of that flight.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

public class TripAirSeatMapsResponseTypeSeatMap implements Serializable {

	public TripAirSeatMapsResponseTypeDeck[] getDecks() {
		return this.Decks;
	}
	public void setDecks(TripAirSeatMapsResponseTypeDeck[] decks_) {
		this.Decks = decks_;
	}
	/**
	 * Decks are kept in array order; each deck's upperDeck flag, not its position, marks which
	 * deck is upper.
	 */
	private TripAirSeatMapsResponseTypeDeck[] Decks;
	
    public String getFlightID() {
        return flightID;
    }
    public void setFlightID(String flightID_) {
        this.flightID = flightID_;
    }
    private String flightID;
}
