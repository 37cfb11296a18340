/*
 * Extends the maps utility ClusterManager so that each item is added once, markers are hidden
 * below zoom 13, and nearby transit locations are requested from the listener as the camera moves.
 * onCameraChange drives the flow: it sets marker visibility and lets the superclass recluster only
 * when zoomed in. It then uses shouldLoadMore and getRadius to decide when to load and how far.
 * oldCameraPosition and oldRadius carry the last load's position and unscaled radius between
 * calls.
 */
package net.minozo.android.evnelixMobile.gui.screen.myLocation.utils;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.maps.android.clustering.ClusterManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minozo.android.evnelixMobile.domain.myLocation.MyLocationBean;
import net.minozo.android.evnelixMobile.gui.screen.myLocation.fragments.MapFragment;

public class TransportClusterManager extends ClusterManager<MyLocationBean> {

    private MapFragment.OnMapActionListener mListener;
    /**
     * Mirror of the items handed to the superclass, used to reject duplicates by equals;
     * clearItems empties both together.
     */
    private List<MyLocationBean> markers = new ArrayList<MyLocationBean>();
    private CameraPosition oldCameraPosition;
    private float oldRadius;
    private GoogleMap map;

    public TransportClusterManager(Context context, GoogleMap map, MapFragment.OnMapActionListener listener) {
        super(context, map);
        mListener = listener;
        this.map = map;
    }

    @Override
    public void addItem(MyLocationBean item) {
        if (!markers.contains(item)) {
            super.addItem(item);
            markers.add(item);
        }
    }

    @Override
    public void clearItems() {
        super.clearItems();
        markers.clear();
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Cluster markers and single-item markers get the same visibility, so below zoom 13 the
        // map shows none and no reclustering or loading happens.
        boolean showMarkers = cameraPosition.zoom >= 13;
        Collection<Marker> collection = this.getClusterMarkerCollection().getMarkers();
        for (Marker marker : collection) {
            marker.setVisible(showMarkers);
        }
        Collection<Marker> collection2 = this.getMarkerCollection().getMarkers();
        for (Marker marker : collection2) {
            marker.setVisible(showMarkers);
        }
        if (showMarkers) super.onCameraChange(cameraPosition);

        if (showMarkers && shouldLoadMore(cameraPosition)) {
            mListener.loadPublicTransportLocations(cameraPosition.target.latitude, cameraPosition.target.longitude, getRadius(cameraPosition));
            oldCameraPosition = cameraPosition;
        }
        // Records the first position even when zoomed out, so that a later zoom-in compares
        // against it; oldRadius is still 0 then, so any move of the target triggers a load.
        if (oldCameraPosition == null) {
            oldCameraPosition = cameraPosition;
        }

    }

    private double getRadius(CameraPosition position) {
        if (position.zoom < 13) return 0;

        float[] results = new float[2];
        VisibleRegion vr = map.getProjection().getVisibleRegion();
        LatLng startPoint = vr.farLeft;
        LatLng endPoint = position.target;
        // Distance from the camera target to the far-left visible corner, i.e. the
        // centre-to-corner span of the screen, stored unscaled for shouldLoadMore.
        Location.distanceBetween(endPoint.latitude, endPoint.longitude, startPoint.latitude, startPoint.longitude, results);
        oldRadius = results[0];
        // Requests a wider area at higher zoom: a 2000 m span requests 3000 m at zoom 14 and 6000
        // m at zoom 17; zoom 21 and above keeps the factor 1.
        double multiplayer = 1;
        if (position.zoom >= 13 && position.zoom < 16) {
            multiplayer = 1.5;
        }
        else if (position.zoom >= 16 && position.zoom < 19) {
            multiplayer = 3;
        }
        else if (position.zoom >= 19 && position.zoom < 21) {
            multiplayer = 5;
        }
        return oldRadius * multiplayer;
    }

    /**
     * Loads on the first call, on any zoom-out, or when the target has moved farther than the last
     * unscaled radius from the last loaded position.
     */
    private boolean shouldLoadMore(CameraPosition position) {
        if (oldCameraPosition != null) {
            if (oldCameraPosition.zoom > position.zoom) {
                return true;
            }
            else {
                float[] results = new float[2];
                LatLng startPoint = oldCameraPosition.target;
                LatLng endPoint = position.target;
                Location.distanceBetween(endPoint.latitude, endPoint.longitude, startPoint.latitude, startPoint.longitude, results);
                return results[0] > oldRadius;
            }
        }
        return true;
    }


}
