package net.minozo.android.evnelixMobile.domain.simobility;

import java.io.Serializable;

/**
 * A public transport stations query: the point and the radius around it. toString covers all
 * three values, since it is the cache key of the query.
 */
public class PublicTransportRequestParameter implements Serializable {

	private final double latitude;
	private final double longitude;
	private final int radius;

	public PublicTransportRequestParameter(double latitude, double longitude, int radius) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public int getRadius() {
		return radius;
	}

	@Override
	public String toString() {
		// The key joins the three values with commas, e.g. 48.1, 11.5 and 500 give
		// "48.1,11.5,500", so only identical queries share a cached result.
		return latitude + "," + longitude + "," + radius;
	}
}
