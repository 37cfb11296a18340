/*
 * Holds one geographic point: a kind that is fixed at construction, plus coordinates and a name
 * that can be set later, with a static helper that merges point lists.
 */
package net.minozo.android.evnelixMobile.domain.myLocation;

import java.util.ArrayList;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.GeographicCoordinatesType;

/**
 * Container class for geo point locations based on GeographicCoordinatesType.
 * Not seralizable.
 *
 */
public class GeoPointLocationType {
    private final GeoPointType type;
    private GeographicCoordinatesType coordinates;
    private String name;

    public GeoPointLocationType(final GeoPointType type) {
        this.type = type;
    }

    public GeographicCoordinatesType getCoordinates() {
        return this.coordinates;
    }

    public void setCoordinates(final GeographicCoordinatesType coordinates) {
        this.coordinates = coordinates;
    }

    public GeoPointType getType() {
        return this.type;
    }

    public String getName() {
        return this.name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    /**
     * Appends to vector, in place, each item of locationTypes that it does not yet hold. The class
     * does not override equals, so contains matches only the same instance, and two objects with
     * equal coordinates are both kept.
     */
    public static void unionLocations(final ArrayList<GeoPointLocationType> vector, final ArrayList<GeoPointLocationType> locationTypes) {
        for (final GeoPointLocationType locationType : locationTypes) {
            if (vector.contains(locationType))
                continue;
            vector.add(locationType);
        }

    }
}
