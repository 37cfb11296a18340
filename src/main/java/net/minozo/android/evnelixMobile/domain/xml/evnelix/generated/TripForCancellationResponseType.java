/*
 * Bundles a full trip with two arrays of cancellation entries, one of CancelReservation and one of
 * CancelReservationExternally items, and an expiresAfter string. Each array is stored by reference
 * and may be null when not set. No serialVersionUID is declared, so the JVM derives one from the
 * class shape.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

public class TripForCancellationResponseType implements Serializable {

	public TripType getTrip() {
		return trip;
	}
	public void setTrip(TripType trip_) {
		this.trip = trip_;
	}
	private TripType trip;
	public TripForCancellationResponseTypeCancelReservation[] getCancelReservations() {
		return CancelReservations;
	}
	public void setCancelReservations(TripForCancellationResponseTypeCancelReservation[] cancelReservations_) {
		this.CancelReservations = cancelReservations_;
	}
	private TripForCancellationResponseTypeCancelReservation[] CancelReservations;
	public TripForCancellationResponseTypeCancelReservationExternally[] getCancelReservationExternallies() {
		return CancelReservationExternallies;
	}
	public void setCancelReservationExternallies(TripForCancellationResponseTypeCancelReservationExternally[] cancelReservationExternallies_) {
		this.CancelReservationExternallies = cancelReservationExternallies_;
	}
	private TripForCancellationResponseTypeCancelReservationExternally[] CancelReservationExternallies;
	public String getExpiresAfter() {
		return expiresAfter;
	}
	public void setExpiresAfter(String expiresAfter_) {
		this.expiresAfter = expiresAfter_;
	}
	/**
	 * Kept as a raw string rather than a ZoneDate like the other times in these types; any parsing
	 * is left to the caller.
	 */
	private String expiresAfter;
}
