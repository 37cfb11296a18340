/*
 * Immutable message carrying geocoded coordinates and a trip information mode to a map screen.
 * Both values are set once in the constructor and returned unchanged, including null if null was
 * given.
 */
package net.minozo.android.evnelixMobile.domain.message;

import java.io.Serializable;

import net.minozo.android.evnelixMobile.domain.trip.TripInfoMode;
import net.minozo.android.evnelixMobile.domain.xml.google.geocoding.GoogleGeocodingCoordinates;

public class MapScreenBean implements Serializable {

	private static final long serialVersionUID = -19597845962863215L;
	private final GoogleGeocodingCoordinates data;
	private final TripInfoMode mode;

	public MapScreenBean(final GoogleGeocodingCoordinates data, final TripInfoMode mode) {
		this.data = data;
		this.mode = mode;
	}

	public GoogleGeocodingCoordinates getData() {
		return data;
	}

	public TripInfoMode getTripInfoMode() {
		return mode;
	}
}
