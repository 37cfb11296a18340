/*
 * Stand-in for com.google.android.gms.maps.model.Polyline of play-services-maps (Google Play
 * services is lacking here): a line on the map, shown until it is removed.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {

    private final List<Polyline> polylinesOnMap;

    private final Runnable redraw;

    private final List<LatLng> points;

    private final float width;

    private final int color;

    private volatile boolean visible = true;

    /**
     * The line stands in polylinesOnMap until it is removed; redraw runs after each change.
     */
    public Polyline(PolylineOptions options, List<Polyline> polylinesOnMap, Runnable redraw) {
        this.polylinesOnMap = polylinesOnMap;
        this.redraw = redraw;
        this.points = new ArrayList<LatLng>(options.getPoints());
        this.width = options.getWidth();
        this.color = options.getColor();
    }

    public void remove() {
        polylinesOnMap.remove(this);
        visible = false;
        redraw.run();
    }

    public boolean isVisible() {
        return visible;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }
}
