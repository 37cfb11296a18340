/*
 * A single seat-map row: its seats, a name string, and an optional wing marker.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

public class TripAirSeatMapsResponseTypeRow implements Serializable {

	public TripAirSeatMapsResponseTypeSeat[] getSeats() {
		return this.Seats;
	}
	public void setSeats(TripAirSeatMapsResponseTypeSeat[] seats_) {
		this.Seats = seats_;
	}
	private TripAirSeatMapsResponseTypeSeat[] Seats;
	public String getName() {
		return name;
	}
	public void setName(String name_) {
		this.name = name_;
	}
	private String name;
    public TripAirSeatMapsResponseTypeWing getWing() {
		return wing;
	}
	public void setWing(TripAirSeatMapsResponseTypeWing wing_) {
		this.wing = wing_;
	}
	/**
	 * Holds a TripAirSeatMapsResponseTypeWing value (Wing or WingStart), or null when the row
	 * carries no wing marker.
	 */
	private TripAirSeatMapsResponseTypeWing wing;
}
