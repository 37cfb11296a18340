/*
 * Stand-in for com.google.android.gms.maps.OnMapReadyCallback of play-services-maps (Google Play
 * services is lacking here): told when a map view's map can be used.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
