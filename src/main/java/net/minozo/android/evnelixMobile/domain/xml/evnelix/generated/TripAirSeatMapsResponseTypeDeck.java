/*
 * One deck of a seat map: its sections in order, plus a flag for the upper deck.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

public class TripAirSeatMapsResponseTypeDeck implements Serializable {

	public TripAirSeatMapsResponseTypeSection[] getSections() {
		return this.Sections;
	}
	public void setSections(TripAirSeatMapsResponseTypeSection[] sections_) {
		this.Sections = sections_;
	}
	private TripAirSeatMapsResponseTypeSection[] Sections;
	public Boolean getUpperDeck() {
		return upperDeck;
	}
	public void setUpperDeck(Boolean upperDeck_) {
		this.upperDeck = upperDeck_;
	}
	/**
	 * Boxed Boolean, so it is null when the response omits it; test it with
	 * Boolean.TRUE.equals(...) rather than unboxing.
	 */
	private Boolean upperDeck;
}
