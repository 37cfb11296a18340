package net.minozo.android.evnelixMobile.domain.myLocation;

/**
 * Container class for geo point types
 *
 */
public enum GeoPointType {
    /**
     * Only these four kinds of geo point exist; adding a constant here changes what
     * GeoPointLocationType.getType can return.
     */
    AIR, CAR, RAIL, HOTEL
}
