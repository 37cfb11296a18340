/*
 * Stand-in for com.google.android.gms.maps.MapsInitializer of play-services-maps (which loads the map
 * code from Google Play services, lacking here): the stand-in maps need no loading.
 */
package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

public final class MapsInitializer {

    private MapsInitializer() {
    }

    public static synchronized int initialize(Context context) {
        // Always SUCCESS; the real call can return an error code.
        return ConnectionResult.SUCCESS;
    }
}
