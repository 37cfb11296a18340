/*
 * Immutable message carrying the reservations chosen for cancellation together with a trip
 * reference. The array is stored and returned by reference, so the caller and this bean share the
 * same elements.
 */
package net.minozo.android.evnelixMobile.domain.message;

import java.io.Serializable;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CancelTripCompleteRequestTypeCancelReservation;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripReferenceType;

public class CancelCompleteBean implements Serializable {
	private final CancelTripCompleteRequestTypeCancelReservation[] reservations;
	private final TripReferenceType trip;

	public CancelCompleteBean(final CancelTripCompleteRequestTypeCancelReservation[] reservations, final TripReferenceType trip) {
		this.reservations = reservations;
		this.trip = trip;
	}

	public CancelTripCompleteRequestTypeCancelReservation[] getReservations() {
		return reservations;
	}

	public TripReferenceType getTripReference() {
		return trip;
	}
}
