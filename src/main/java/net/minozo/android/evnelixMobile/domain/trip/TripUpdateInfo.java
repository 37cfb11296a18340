package net.minozo.android.evnelixMobile.domain.trip;

import java.io.Serializable;
import java.util.Date;

/**
 * Keeps track of information related to last updates of trips.
 * 
 */
public class TripUpdateInfo implements Serializable {

	/**
	 * 1000 * 60 * 60 = 3,600,000 ms; with two hours the limit is 7,200,000 ms.
	 */
	private static final long MILLISECONDS_PER_HOUR = 1000 * 60 * 60;

	/**
	 * Remember the last two hours of update information.
	 */
	private static final long EXPIRATION_HOURS = 2;

	private static final long serialVersionUID = -397189106245275468L;

	/**
	 * The date of the last changes.
	 */
	private Date date = null;

	/**
	 * The created/updated status of the trip.
	 */
	private TripUpdateInfoStatus status = null;

	/**
	 * The description of trip changes.
	 */
	private String trip = null;

	public TripUpdateInfo() {
	}

	/**
	 * Check whether the stored trip update data is older than
	 * TripUpdateInfo.EXPIRATION_HOURS.
	 * 
	 * @return true if the update data is older than the expiration time, false
	 *         otherwise.
	 */
	public final boolean isExpired() {
		Date currentDate = new Date();

		// Throws NullPointerException if no date was set. An update exactly two hours old still
		// counts as current, because the test is strictly greater.
		return currentDate.getTime() - this.getDate().getTime() > EXPIRATION_HOURS * MILLISECONDS_PER_HOUR;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public Date getDate() {
		return date;
	}

	public void setStatus(TripUpdateInfoStatus status) {
		this.status = status;
	}

	public TripUpdateInfoStatus getStatus() {
		return status;
	}

	public void setTrip(String trip) {
		this.trip = trip;
	}

	public String getTrip() {
		return trip;
	}

}
