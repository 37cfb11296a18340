/*
 * Immutable message carrying a selected trip, an order value, a display mode and the full trip
 * list to a trip screen.
 */
package net.minozo.android.evnelixMobile.domain.message;

import java.io.Serializable;
import java.util.ArrayList;

import net.minozo.android.evnelixMobile.domain.trip.TripInfoMode;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.TripType;

public class TripBean implements Serializable {

	private static final long serialVersionUID = -2827772972721840932L;
	private final TripType trip;
	private final int order;
	private final TripInfoMode mode;
	/**
	 * Holds the caller's ArrayList reference, not a copy, so later additions or removals by the
	 * caller are seen through getAllTrips.
	 */
	private final ArrayList<TripType> allTrips;

	public TripBean(final TripType trip, final int order, final TripInfoMode mode, final ArrayList<TripType> allTrips) {
		this.trip = trip;
		this.order = order;
		this.mode = mode;
		this.allTrips = allTrips;
	}

	public TripType getTrip() {
		return trip;
	}

	public int getOrder() {
		return order;
	}

	public TripInfoMode getTripInfoMode() {
		return mode;
	}

	public ArrayList<TripType> getAllTrips() {
		return allTrips;
	}

}
