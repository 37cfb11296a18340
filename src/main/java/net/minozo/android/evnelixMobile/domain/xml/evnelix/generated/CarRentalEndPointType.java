/*
 * Describes one end of a car rental, where the location is either an airport or a station. A
 * private tag, choiceSelect, starts at -1 and is set by the first airport or station setter; a
 * later setter of the other kind throws IllegalStateException until clearChoiceSelect resets it,
 * and ifAirport and ifStation report the tag. The address, flight, extended rental and date fields
 * sit outside this choice.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import net.minozo.android.evnelixMobile.domain.base.ZoneDate;

public class CarRentalEndPointType implements java.io.Serializable {
	
	private static final int AIRPORT_CHOICE = 0 ;
	private static final int STATION_CHOICE = 1 ;
	/**
	 * -1 means no choice yet; 0 and 1 match AIRPORT_CHOICE and STATION_CHOICE.
	 */
	private int choiceSelect = -1 ;
	private static final long serialVersionUID = 6111079633503452540L;

	/**
	 * Repeating the same choice is allowed: setStationCode then setOpens both pass STATION_CHOICE
	 * and succeed, but a following setAirport passes 0 against 1 and throws.
	 */
	private void setChoiceSelect(int choice) {
		if (choiceSelect == -1)
			choiceSelect = choice ;
	    else if (choiceSelect != choice) {
			throw new IllegalStateException("Need to call clearChoiceSelect() before changing existing choice");
		}
    }

	/**
	 * Resets only the tag; airport, station place, openings and code keep any values already set.
	 */
	public void clearChoiceSelect()
	{
		choiceSelect = -1;
	}
	
	/**
	 * If set, the car is picked up or dropped off at an airport.
	 * 
	 */
	private net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationType airport;

	public boolean ifAirport()
	{
		return choiceSelect == AIRPORT_CHOICE ;
	}
	
	public net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationType getAirport() {
		return airport;
	}
	public void setAirport(net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.LocationType airport) {
		setChoiceSelect(AIRPORT_CHOICE) ;
		this.airport = airport;
	}
		
	/**
	 * If set, the car is picked up or dropped off directly at an address.
	 * 
	 */
	private AddressType address;

	public AddressType getAddress() {
		return address;
	}
	/**
	 * Leaves choiceSelect unchanged, so an address can be combined with either choice or with
	 * none.
	 */
	public void setAddress(AddressType address) {
		this.address = address;
	}

	private String extendedRental;
	
	public String getExtendedRental() {
		return extendedRental;
	}
	public void setExtendedRental(String extendedRental) {
		this.extendedRental = extendedRental;
	}

	private String flight;
	
	public String getFlight() {
		return flight;
	}
	public void setFlight(String flight) {
		this.flight = flight;
	}
	
	private ZoneDate dateTime;
	
	public ZoneDate getDateTime() {
		return dateTime;
	}
	public void setDateTime(ZoneDate dateTime) {
		this.dateTime = dateTime;
	}
	
	/**
	 * Station point with location (Code as alternative)
	 * If set, the car is picked up or dropped off at a station.
	 * 
	 */
	private net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PlaceType stationPlaceType;

	public boolean ifStation() {
		return choiceSelect == STATION_CHOICE ;
	}	
	public net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PlaceType getStationPlaceType() {
		return stationPlaceType;
	}
	public void setStationPlaceType(net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PlaceType stationPlaceType) {
		setChoiceSelect(STATION_CHOICE) ;
		this.stationPlaceType = stationPlaceType;
	}

	private net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CarRentalEndPointTypeOpen[] Opens;

	public net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CarRentalEndPointTypeOpen[] getOpens() {
		return Opens;
	}
	/**
	 * Opening periods count as a station detail, so this call also fixes the choice to station.
	 */
	public void setOpens(net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CarRentalEndPointTypeOpen[] Opens) {
		setChoiceSelect(STATION_CHOICE) ;
		this.Opens = Opens;
	}

	/**
	 * StationCode (Location as alternative)
	 * 
	 */
	private String stationCode;

	public String getStationCode() {
		return stationCode;
	}
	public void setStationCode(String stationCode) {
		setChoiceSelect(STATION_CHOICE) ;
		this.stationCode = stationCode;
	}
}
