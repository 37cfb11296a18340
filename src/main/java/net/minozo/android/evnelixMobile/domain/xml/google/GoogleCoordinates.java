package net.minozo.android.evnelixMobile.domain.xml.google;

import java.io.Serializable;

/**
 * A point as the Google web services give and take it. toString is the cache key of the
 * requests made for the point.
 */
public class GoogleCoordinates implements Serializable {

	private double latitude;
	private double longitude;

	public GoogleCoordinates() {
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	@Override
	public String toString() {
		// Double.toString form. For example, 48.1 and 11.5 give "48.1,11.5", an unset point gives
		// "0.0,0.0", and 0.0001 prints as 1.0E-4.
		return latitude + "," + longitude;
	}
}
