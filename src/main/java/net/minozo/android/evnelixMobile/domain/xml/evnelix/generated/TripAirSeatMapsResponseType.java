/*
 * Root of the seat-map response tree: seat maps hold decks, decks hold sections, sections hold
 * rows, and rows hold seats.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

public class TripAirSeatMapsResponseType implements Serializable {

	public TripAirSeatMapsResponseTypeSeatMap[] getSeatMaps() {
		return this.SeatMaps;
	}
	public void setSeatMaps(TripAirSeatMapsResponseTypeSeatMap[] seatMaps_) {
		this.SeatMaps = seatMaps_;
	}
	/**
	 * The array is stored and returned as the same reference, not copied.
	 */
	private TripAirSeatMapsResponseTypeSeatMap[] SeatMaps;
}
