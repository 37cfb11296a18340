/*
 * Response body holding the trips as one TripType array, stored and returned by reference.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

public class TripsResponseType implements java.io.Serializable {

	private static final long serialVersionUID = 8650453416911582448L;
	private TripType[] Trips;

	public TripType[] getTrips() {
		return Trips;
	}

	public void setTrips(TripType[] values) {
		Trips = values;
	}

}
