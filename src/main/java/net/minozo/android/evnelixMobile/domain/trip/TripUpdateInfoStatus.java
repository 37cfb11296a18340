package net.minozo.android.evnelixMobile.domain.trip;

import java.io.Serializable;

/**
 * The state of the trip after update: newly created or just updated.
 * 
 */
public class TripUpdateInfoStatus implements Serializable {

	private static final long serialVersionUID = -5578524212211444555L;

	/**
	 * The trip is newly created during update process.
	 */
	public static final TripUpdateInfoStatus NEW = new TripUpdateInfoStatus(0);

	/**
	 * The trip is updated during the update process.
	 */
	public static final TripUpdateInfoStatus UPDATED = new TripUpdateInfoStatus(
			1);

	/**
	 * Only this value decides equality and hash, so deserialized copies equal NEW or UPDATED.
	 */
	private int status = 0;

	private TripUpdateInfoStatus(int status) {
		this.status = status;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof TripUpdateInfoStatus) {
			TripUpdateInfoStatus status = (TripUpdateInfoStatus) o;
			return this.status == status.status;
		}
		return false;
	}

	@Override
	public int hashCode() {
		return status;
	}

}
