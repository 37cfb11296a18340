/*
 * Stand-in for com.google.android.gms.maps.UiSettings of play-services-maps (Google Play services is
 * lacking here): which controls the map shows.
 */
package com.google.android.gms.maps;

public final class UiSettings {

    private final Runnable redraw;

    private volatile boolean compassEnabled = true;

    private volatile boolean myLocationButtonEnabled = true;

    UiSettings(Runnable redraw) {
        this.redraw = redraw;
    }

    /**
     * The stand-in camera never turns, so the compass, shown only on a turned map, is never drawn.
     */
    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
        redraw.run();
    }

    public boolean isCompassEnabled() {
        return compassEnabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }
}
