/*
 * Stand-in for com.google.android.gms.location.LocationListener of play-services-location (the fused
 * location provider lives in Google Play services, lacking here): told of each new location.
 */
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {

    void onLocationChanged(Location location);
}
