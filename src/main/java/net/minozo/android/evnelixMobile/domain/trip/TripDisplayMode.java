package net.minozo.android.evnelixMobile.domain.trip;

import java.io.Serializable;

/**
 * This class defines the possible modes for displaying the trips in the list
 * screen.
 */
public class TripDisplayMode implements Serializable {

	private final int ID;
	private static final long serialVersionUID = -5784794782796764453L;

	/**
	 * Private constructor, so the two constants below are the only instances besides deserialized
	 * copies.
	 */
	private TripDisplayMode(int ID) {
		this.ID = ID;
	}

	/**
	 * Display the booking trips grouped by trips.
	 */
	public final static TripDisplayMode DISPLAY_BY_TRIPS = new TripDisplayMode(
			0);
	/**
	 * Display the booking trips grouped by segments (cars, hotels and flights
	 * are put into single big list).
	 */
	public final static TripDisplayMode DISPLAY_BY_SEGMENTS = new TripDisplayMode(
			1);

	/**
	 * Equality and hash rest on ID alone, because deserialization creates new instances that
	 * reference checks would not match.
	 */
	@Override
	public int hashCode() {
		return ID;
	}

	@Override
	public boolean equals(Object o) {
		return (o instanceof TripDisplayMode) && (ID == ((TripDisplayMode) o).ID);
	}

	/**
	 * Maps a stored int back to a constant; any value other than 0 or 1 gives null.
	 */
	public static TripDisplayMode contructFrom(int value) {
		TripDisplayMode tripDisplayMode = null;

		switch (value) {
		case 0:
			tripDisplayMode = DISPLAY_BY_TRIPS;
			break;
		case 1:
			tripDisplayMode = DISPLAY_BY_SEGMENTS;
			break;
		default:
			tripDisplayMode = null;
		}

		return tripDisplayMode;
	}

	public int getType() {
		return ID;
	}
}
