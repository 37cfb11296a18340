/*
 * Stand-in for com.google.android.gms.maps.model.LatLngBounds of play-services-maps (Google Play
 * services is lacking here): a rectangle of latitudes and longitudes.
 */
package com.google.android.gms.maps.model;

public final class LatLngBounds {

    public final LatLng southwest;

    public final LatLng northeast;

    /**
     * Nothing is checked here, while the library throws when southwest lies north of northeast.
     */
    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    /**
     * A rectangle whose western edge lies east of its eastern edge spans the 180th meridian.
     */
    public boolean contains(LatLng point) {
        if (point.latitude < southwest.latitude || point.latitude > northeast.latitude) {
            return false;
        }
        if (southwest.longitude <= northeast.longitude) {
            return point.longitude >= southwest.longitude && point.longitude <= northeast.longitude;
        }
        return point.longitude >= southwest.longitude || point.longitude <= northeast.longitude;
    }

    @Override
    public String toString() {
        return "LatLngBounds{southwest=" + southwest + ", northeast=" + northeast + "}";
    }
}
