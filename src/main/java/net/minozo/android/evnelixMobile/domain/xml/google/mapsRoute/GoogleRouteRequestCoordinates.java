package net.minozo.android.evnelixMobile.domain.xml.google.mapsRoute;

import java.io.Serializable;

import net.minozo.android.evnelixMobile.domain.xml.google.GoogleCoordinates;

/**
 * A route request: from where, to where and how. toString is the cache key of the request.
 */
public class GoogleRouteRequestCoordinates implements Serializable {

	private GoogleCoordinates from;
	private GoogleCoordinates to;
	private MapRouteType type;

	public GoogleRouteRequestCoordinates() {
	}

	public GoogleCoordinates getFrom() {
		return from;
	}

	public void setFrom(GoogleCoordinates from) {
		this.from = from;
	}

	public GoogleCoordinates getTo() {
		return to;
	}

	public void setTo(GoogleCoordinates to) {
		this.to = to;
	}

	public MapRouteType getType() {
		return type;
	}

	public void setType(MapRouteType type) {
		this.type = type;
	}

	/**
	 * A route can be asked for when both ends are known.
	 */
	public boolean canRequestRoute() {
		// type is not checked; a null type is kept as it is.
		return from != null && to != null;
	}

	@Override
	public String toString() {
		// Joins the ends' keys and the type, e.g. "48.1,11.5;48.2,11.6;WALK". A null part prints
		// as "null".
		return from + ";" + to + ";" + type;
	}
}
