/*
 * Immutable message naming a trip, a flight and a title for a seat map screen, all as strings set
 * once in the constructor.
 */
package net.minozo.android.evnelixMobile.domain.message;

import java.io.Serializable;

public class SeatMapScreenBean implements Serializable {
	private final String tripId;
	private final String flightId;
	private final String title;

	public SeatMapScreenBean(final String tripId, final String flightId, final String title) {
		this.tripId = tripId;
		this.flightId = flightId;
		this.title = title;
	}

	public String getTripId() {
		return tripId;
	}

	public String getFlightId() {
		return flightId;
	}

	public String getTitle() {
		return title;
	}
}
