/*
 * Stand-in for com.google.android.gms.maps.model.Marker of play-services-maps (Google Play services
 * is lacking here): a pin on the map; each change redraws the map.
 */
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {

    private final List<Marker> markersOnMap;

    private final Runnable redraw;

    private volatile LatLng position;

    private final String title;

    private final String snippet;

    private volatile BitmapDescriptor icon;

    private volatile boolean visible = true;

    /**
     * The marker stands in markersOnMap until it is removed; redraw runs after each change.
     */
    public Marker(MarkerOptions options, List<Marker> markersOnMap, Runnable redraw) {
        this.markersOnMap = markersOnMap;
        this.redraw = redraw;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        this.icon = options.getIcon();
    }

    public void remove() {
        markersOnMap.remove(this);
        visible = false;
        redraw.run();
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        redraw.run();
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        redraw.run();
    }

    public void setPosition(LatLng position) {
        this.position = position;
        redraw.run();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public boolean isVisible() {
        return visible;
    }
}
