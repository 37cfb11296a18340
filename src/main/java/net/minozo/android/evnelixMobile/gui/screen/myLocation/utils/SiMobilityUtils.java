/*
 * Chooses map icons for transit locations and tests whether a coordinate falls inside one of three
 * fixed city circles. Every icon lookup funnels into the string overload, which matches type names
 * case-insensitively. The enum overloads pass their toString text to it, and the bean overload
 * decides which type to look up. The show*Icon checks read the bean's type list first and fall
 * back to its single type only when the list is null. The circle tests compare the Android
 * location API's distance against a centre and a radius in metres.
 */
package net.minozo.android.evnelixMobile.gui.screen.myLocation.utils;

import android.location.Location;

import com.siemens.simobility.StationType;
import com.siemens.simobility.TrafficType;
import com.siemens.simobility.publictransport.Resource;

import java.util.List;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.myLocation.MyLocationBean;

public class SiMobilityUtils {

	// Berlin center point
	public static final double BERLIN_CENTER_LATITUDE = 52.518825;
	public static final double BERLIN_CENTER_LONGITUDE = 13.394237;
	public static final double BERLIN_CENTER_RADIUS = 70000; // in mets

	// Munchen center point
	public static final double MUNCHEN_CENTER_LATITUDE = 48.137576;
	public static final double MUNCHEN_CENTER_LONGITUDE = 11.575454;
	public static final double MUNCHEN_CENTER_RADIUS = 35000; // in mets

	// Nurnberg center point
	public static final double NURNBERG_CENTER_LATITUDE = 49.452001;
	public static final double NURNBERG_CENTER_LONGITUDE = 11.07548;
	public static final double NURNBERG_CENTER_RADIUS = 60000; // in mets

	/**
	 * Maps a type name to a drawable, ignoring case; null or any name not listed yields
	 * stations_generic. Several names share one image: "Bus" and "BusStation" both give
	 * stations_bustram, while "Train" gives stations_regio_train but "TrainStation" gives
	 * stations_citytrain.
	 */
	public static int getStationTypeImageId(String type) {
		int imageId = R.drawable.stations_generic;
		if (type != null) {
			if (type.equalsIgnoreCase("CityTrainStation")) {
				imageId = R.drawable.stations_citytrain;
			} else if (type.equalsIgnoreCase("BusTramStation")) {
				imageId = R.drawable.stations_generic;
			} else if (type.equalsIgnoreCase("TrainStation")) {
				imageId = R.drawable.stations_citytrain;
			} else if (type.equalsIgnoreCase("MetroStation")) {
				imageId = R.drawable.stations_metro;
			} else if (type.equalsIgnoreCase("Bus")) {
				imageId = R.drawable.stations_bustram;
			} else if (type.equalsIgnoreCase("BusStation")) {
				imageId = R.drawable.stations_bustram;
			} else if (type.equalsIgnoreCase("Tram")) {
				imageId = R.drawable.stations_tram;
			} else if (type.equalsIgnoreCase("TramStation")) {
				imageId = R.drawable.stations_tram;
			} else if (type.equalsIgnoreCase("Metro")) {
				imageId = R.drawable.stations_metro;
			} else if (type.equalsIgnoreCase("PublicTransit")) {
				imageId = R.drawable.stations_citytrain;
			} else if (type.equalsIgnoreCase("CityTrain")) {
				imageId = R.drawable.stations_citytrain;
			} else if (type.equalsIgnoreCase("Train")) {
				imageId = R.drawable.stations_regio_train;
			} else if (type.equalsIgnoreCase("RegioTrain")) {
				imageId = R.drawable.stations_regio_train;
			} else if (type.equalsIgnoreCase("PublicTransportStation")) {
				imageId = R.drawable.stations_generic;
			} else if (type.equalsIgnoreCase("FerryStation")) {
				imageId = R.drawable.stations_ferry;
			} else if (type.equalsIgnoreCase("Ferry")) {
				imageId = R.drawable.stations_ferry;
			}
		}
		return imageId;
	}

	/**
	 * Relies on the enum's toString text matching a name the string overload knows; null or an
	 * unmatched value gives stations_generic.
	 */
	public static int getStationTypeImageId(TrafficType type) {
		int imageId = R.drawable.stations_generic;
		if (type != null) {
			imageId = getStationTypeImageId(type.toString());
		}
		return imageId;
	}

	public static int getStationTypeImageId(StationType type) {
		int imageId = R.drawable.stations_generic;
		if (type != null) {
			imageId = getStationTypeImageId(type.toString());
		}
		return imageId;
	}

	/**
	 * Only a list of exactly two types can count as doubled: it is true when both resolve to the
	 * same drawable, so one icon already stands for the pair. Any other size returns false.
	 */
	private static boolean isStationDoubled(List<StationType> types) {
		boolean result = false;
		if (types.size() == 2) {
			StationType t1 = types.get(0);
			StationType t2 = types.get(1);
			if (getStationTypeImageId(t1) == getStationTypeImageId(t2)) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Branch order sets precedence. No type and no list gives the start pin, and exactly one
	 * listed type uses that type. Otherwise the bean's generic flag wins, and a longer list uses
	 * its first entry. An empty list, or a null list with a type, falls back to getType().
	 */
	public static int getStationTypeImageId(MyLocationBean item) {
		int imageId = R.drawable.stations_generic;
		if (item.getType() == null && item.getStationTypes() == null) {
			imageId = R.drawable.map_pin_start;
		} else if (item.getStationTypes() != null && item.getStationTypes().size() == 1) {
			imageId = getStationTypeImageId(item.getStationTypes().get(0));
		} else if (item.isGenericIcon()) {
			imageId = R.drawable.stations_generic;
		} else if (item.getStationTypes() != null && item.getStationTypes().size() > 0) {
			imageId = getStationTypeImageId(item.getStationTypes().get(0));
		} else {
			imageId = getStationTypeImageId(item.getType());
		}
		return imageId;
	}

	/**
	 * A non-null type list decides on its own, even if it lacks the bus type and getType() would
	 * match; the single type is consulted only when the list is null.
	 */
	public static boolean showBusIcon(MyLocationBean item) {
		boolean result = false;
		if (item.getStationTypes() != null) {
			if (item.getStationTypes().contains(StationType.BUS_STATION)) {
				result = true;
			}
		} else if (item.getType() != null) {
			if (item.getType().equals(StationType.BUS_STATION)) {
				result = true;
			}
		}
		return result;
	}

	public static boolean showTramIcon(MyLocationBean item) {
		boolean result = false;
		if (item.getStationTypes() != null) {
			if (item.getStationTypes().contains(StationType.TRAM_STATION)) {
				result = true;
			}
		} else if (item.getType() != null) {
			if (item.getType().equals(StationType.TRAM_STATION)) {
				result = true;
			}
		}
		return result;
	}

	public static boolean showCityTrainIcon(MyLocationBean item) {
		boolean result = false;
		if (item.getStationTypes() != null) {
			if (item.getStationTypes().contains(StationType.CITY_TRAIN_STATION)) {
				result = true;
			}
		} else if (item.getType() != null) {
			if (item.getType().equals(StationType.CITY_TRAIN_STATION)) {
				result = true;
			}
		}
		return result;
	}

	public static boolean showMetroIcon(MyLocationBean item) {
		boolean result = false;
		if (item.getStationTypes() != null) {
			if (item.getStationTypes().contains(StationType.METRO_STATION)) {
				result = true;
			}
		} else if (item.getType() != null) {
			if (item.getType().equals(StationType.METRO_STATION)) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * The regional-train icon covers two types, REGIO_TRAIN or TRAIN_STATION, read from the list
	 * when present and otherwise from the single type.
	 */
	public static boolean showRegioTrainIcon(MyLocationBean item) {
		boolean result = false;
		if (item.getStationTypes() != null) {
			if (item.getStationTypes().contains(StationType.REGIO_TRAIN) || item.getStationTypes().contains(StationType.TRAIN_STATION)) {
				result = true;
			}
		} else if (item.getType() != null) {
			if (item.getType().equals(StationType.REGIO_TRAIN) || item.getType().equals(StationType.TRAIN_STATION)) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * True only when there is more than one type and they are not a same-icon pair. Since
	 * isStationDoubled checks exactly two entries, a station with three or more types always gets
	 * true.
	 */
	public static final boolean isStationWithGenericIcon(Resource station) {
		boolean result = false;
		if (station.getStationTypes() != null && station.getStationTypes().size() > 1 && isStationDoubled(station.getStationTypes()) == false) {
			result = true;
		}
		return result;
	}

	public static boolean isPointInMunchen(double lat, double lon) {
		return isPointInCirle(lat, lon, MUNCHEN_CENTER_LATITUDE, MUNCHEN_CENTER_LONGITUDE, MUNCHEN_CENTER_RADIUS);
	}

	public static boolean isPointInNurnberg(double lat, double lon) {
		return isPointInCirle(lat, lon, NURNBERG_CENTER_LATITUDE, NURNBERG_CENTER_LONGITUDE, NURNBERG_CENTER_RADIUS);
	}

	public static boolean isPointInBerlin(double lat, double lon) {
		return isPointInCirle(lat, lon, BERLIN_CENTER_LATITUDE, BERLIN_CENTER_LONGITUDE, BERLIN_CENTER_RADIUS);
	}

	/**
	 * Checks Berlin, then Munchen, then Nurnberg, and stops at the first circle that contains the
	 * point.
	 */
	public static boolean isPointInSiMobility(double lat, double lon) {
		return isPointInBerlin(lat, lon) || isPointInMunchen(lat, lon) || isPointInNurnberg(lat, lon);
	}

	/**
	 * distanceBetween writes the distance in metres to results[0] and the initial bearing to
	 * results[1], hence length 2. A point exactly on the radius counts as inside: with the Munchen
	 * radius of 35000, a distance of 35000.0 returns true.
	 */
	public static boolean isPointInCirle(double lat, double lon, double centerLat, double centerlon, double radious) {
		float[] results = new float[2];
		Location.distanceBetween(lat, lon, centerLat, centerlon, results);
		if (results[0] > radious) {
			return false;
		} else {
			return true;
		}
	}

}
