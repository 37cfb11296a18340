/*
 * Boxed Doubles keep a missing coordinate distinct from 0.0, which is a real position on the
 * equator or the prime meridian. Neither value is range-checked, so a latitude above 90 passes
 * through unchanged.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

/**
 * Latitude and longitude; null when not given.
 */
public class GeographicCoordinatesType implements Serializable {

    private static final long serialVersionUID = 1L;

    private Double latitude;
    private Double longitude;

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double value) {
        latitude = value;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double value) {
        longitude = value;
    }

}
