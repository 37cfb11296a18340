package net.minozo.android.evnelixMobile.domain.trip;

import java.io.Serializable;

/**
 * This class defines the possible modes for retrieving the trips from the
 * remote system.
 */
public final class TripInfoMode implements Serializable {

	private static final long serialVersionUID = -3161616307076191251L;

	/**
	 * Only this value decides equality, so deserialized copies equal the constants.
	 */
	private final int ID;

	private TripInfoMode(int ID) {
		this.ID = ID;
	}

	/**
	 * Append the trips into history table, so that they become old trips.
	 */
	public final static TripInfoMode HISTORY = new TripInfoMode(TripInfoMode.HISTORY_MODE);
	/**
	 * Append the trips into bookings table, so that they become current trips.
	 */
	public final static TripInfoMode BOOKINGS = new TripInfoMode(TripInfoMode.BOOKINGS_MODE);

	@Override
	public int hashCode() {
		return ID;
	}

	@Override
	public boolean equals(Object o) {
		return (o instanceof TripInfoMode) && (ID == ((TripInfoMode) o).ID);
	}

	// Constants: Possible values:
	private final static int HISTORY_MODE = 0;
	private final static int BOOKINGS_MODE = 1;
}
