/*
 * Stand-in for com.google.android.gms.maps.GoogleMap of play-services-maps (Google Play services,
 * which draws the real map, is lacking here): keeps the markers, lines and camera it is given, draws
 * them as plain shapes on its MapView, and tells its listeners of taps and camera moves.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class GoogleMap {

    public static final int MAP_TYPE_NONE = 0;

    public static final int MAP_TYPE_NORMAL = 1;

    public static final int MAP_TYPE_SATELLITE = 2;

    private static final float MIN_ZOOM = 2;

    private static final float MAX_ZOOM = 21;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        /**
         * Returns true when the click is handled; otherwise the map moves to the marker and opens its
         * info window.
         */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMyLocationButtonClickListener {
        /**
         * Returns true when the click is handled; otherwise the map moves to the device's location.
         */
        boolean onMyLocationButtonClick();
    }

    private final View view;

    private final float density;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final List<Marker> markers = new CopyOnWriteArrayList<Marker>();

    private final List<Polyline> polylines = new CopyOnWriteArrayList<Polyline>();

    private final Runnable redraw = new Runnable() {
        @Override
        public void run() {
            view.postInvalidate();
        }
    };

    private final UiSettings uiSettings = new UiSettings(redraw);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private volatile CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0, 0);

    private volatile int mapType = MAP_TYPE_NORMAL;

    private volatile boolean myLocationEnabled;

    private volatile Marker infoWindowMarker;

    private OnCameraChangeListener onCameraChangeListener;

    private OnMapClickListener onMapClickListener;

    private OnMarkerClickListener onMarkerClickListener;

    private OnInfoWindowClickListener onInfoWindowClickListener;

    private OnMyLocationButtonClickListener onMyLocationButtonClickListener;

    GoogleMap(View view) {
        this.view = view;
        this.density = view.getResources().getDisplayMetrics().density;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers, redraw);
        markers.add(marker);
        redraw.run();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines, redraw);
        polylines.add(polyline);
        redraw.run();
        return polyline;
    }

    /**
     * The camera is there at once; the camera listener hears of it from the main thread's queue.
     */
    public void animateCamera(CameraUpdate update) {
        moveTo(update.apply(camera));
        fireCameraChange();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight(), density);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapType(int type) {
        mapType = type;
        redraw.run();
    }

    public int getMapType() {
        return mapType;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        redraw.run();
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        onMyLocationButtonClickListener = listener;
    }

    void moveTo(CameraPosition position) {
        // Zoom is held to 2 through 21 whatever the map type or area, whereas the real map's
        // limits depend on both.
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, position.zoom));
        camera = new CameraPosition(position.target, zoom, position.tilt, position.bearing);
        redraw.run();
    }

    void fireCameraChange() {
        final CameraPosition position = camera;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onCameraChangeListener != null) {
                    onCameraChangeListener.onCameraChange(position);
                }
            }
        });
    }

    /**
     * Moves the camera by a drag of dx, dy screen pixels.
     */
    void panBy(float dx, float dy) {
        LatLng target = getProjection().fromScreenLocation(new Point(Math.round(view.getWidth() / 2f + dx), Math.round(view.getHeight() / 2f + dy)));
        moveTo(new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing));
    }

    /**
     * A tap goes to the open info window, the my-location button, the top marker under it or else
     * the map, in this order.
     */
    void onTap(float x, float y) {
        Projection projection = getProjection();
        Marker shown = infoWindowMarker;
        if (shown != null && infoWindowBounds(shown, projection).contains(x, y)) {
            if (onInfoWindowClickListener != null) {
                onInfoWindowClickListener.onInfoWindowClick(shown);
            }
            return;
        }
        if (isMyLocationButtonShown() && myLocationButtonBounds().contains(x, y)) {
            boolean handled = onMyLocationButtonClickListener != null && onMyLocationButtonClickListener.onMyLocationButtonClick();
            // The real map centres on its own location source. Here the newest last known location
            // of the enabled providers is used, and the camera stays put when none is known.
            Location location = handled ? null : getDeviceLocation();
            if (location != null) {
                moveTo(new CameraPosition(new LatLng(location.getLatitude(), location.getLongitude()), camera.zoom, camera.tilt, camera.bearing));
                fireCameraChange();
            }
            return;
        }
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (marker.isVisible() && markerBounds(marker, projection).contains(x, y)) {
                boolean handled = onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker);
                if (!handled) {
                    infoWindowMarker = marker.getTitle() != null ? marker : null;
                    moveTo(new CameraPosition(marker.getPosition(), camera.zoom, camera.tilt, camera.bearing));
                    fireCameraChange();
                }
                return;
            }
        }
        infoWindowMarker = null;
        redraw.run();
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(projection.fromScreenLocation(new Point(Math.round(x), Math.round(y))));
        }
    }

    void draw(Canvas canvas) {
        Projection projection = getProjection();
        // Unlike Google Maps, no map tiles are drawn. Satellite and every other type except none
        // just fill the view with one flat colour.
        if (mapType == MAP_TYPE_SATELLITE) {
            canvas.drawColor(Color.rgb(46, 64, 46));
        } else if (mapType != MAP_TYPE_NONE) {
            canvas.drawColor(Color.rgb(232, 228, 216));
        }

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        for (Polyline polyline : polylines) {
            Path path = new Path();
            for (LatLng point : polyline.getPoints()) {
                Point p = projection.toScreenLocation(point);
                if (path.isEmpty()) {
                    path.moveTo(p.x, p.y);
                } else {
                    path.lineTo(p.x, p.y);
                }
            }
            paint.setColor(polyline.getColor());
            paint.setStrokeWidth(polyline.getWidth());
            canvas.drawPath(path, paint);
        }

        paint.setStyle(Paint.Style.FILL);
        for (Marker marker : markers) {
            if (!marker.isVisible()) {
                continue;
            }
            RectF bounds = markerBounds(marker, projection);
            if (marker.getIcon() != null) {
                canvas.drawBitmap(marker.getIcon().getBitmap(view.getResources()), null, bounds, paint);
            } else {
                // The default pin: a red head on a point.
                Path pin = new Path();
                pin.moveTo(bounds.centerX(), bounds.bottom);
                pin.lineTo(bounds.left + bounds.width() * 0.15f, bounds.top + bounds.width() * 0.7f);
                pin.lineTo(bounds.right - bounds.width() * 0.15f, bounds.top + bounds.width() * 0.7f);
                pin.close();
                paint.setColor(Color.rgb(219, 68, 55));
                canvas.drawPath(pin, paint);
                canvas.drawCircle(bounds.centerX(), bounds.top + bounds.width() / 2, bounds.width() / 2, paint);
            }
        }

        // Unlike the real my-location layer, no location updates are requested and no accuracy
        // circle is drawn. Each draw takes the newest last known location, so the dot moves only
        // when the view is redrawn.
        Location location = myLocationEnabled ? getDeviceLocation() : null;
        if (location != null) {
            Point p = projection.toScreenLocation(new LatLng(location.getLatitude(), location.getLongitude()));
            paint.setColor(Color.WHITE);
            canvas.drawCircle(p.x, p.y, 8 * density, paint);
            paint.setColor(Color.rgb(66, 133, 244));
            canvas.drawCircle(p.x, p.y, 6 * density, paint);
        }

        Marker shown = infoWindowMarker;
        if (shown != null && shown.isVisible() && markers.contains(shown)) {
            RectF bounds = infoWindowBounds(shown, projection);
            paint.setColor(Color.WHITE);
            canvas.drawRect(bounds, paint);
            paint.setColor(Color.BLACK);
            float y = bounds.top + 8 * density - paint.ascent();
            canvas.drawText(shown.getTitle(), bounds.left + 8 * density, y, paint);
            if (shown.getSnippet() != null) {
                paint.setColor(Color.DKGRAY);
                canvas.drawText(shown.getSnippet(), bounds.left + 8 * density, y + paint.getFontSpacing(), paint);
            }
        }

        if (isMyLocationButtonShown()) {
            RectF bounds = myLocationButtonBounds();
            paint.setColor(Color.WHITE);
            canvas.drawRect(bounds, paint);
            paint.setColor(Color.DKGRAY);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * density);
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), bounds.width() / 4, paint);
            paint.setStyle(Paint.Style.FILL);
        }
    }

    /**
     * A marker's picture stands centred above its point.
     */
    private RectF markerBounds(Marker marker, Projection projection) {
        Point p = projection.toScreenLocation(marker.getPosition());
        float width = 16 * density;
        float height = 26 * density;
        if (marker.getIcon() != null) {
            Bitmap icon = marker.getIcon().getBitmap(view.getResources());
            width = icon.getWidth();
            height = icon.getHeight();
        }
        return new RectF(p.x - width / 2, p.y - height, p.x + width / 2, p.y);
    }

    private RectF infoWindowBounds(Marker marker, Projection projection) {
        RectF markerBounds = markerBounds(marker, projection);
        paint.setTextSize(14 * density);
        float width = paint.measureText(marker.getTitle());
        float height = paint.getFontSpacing();
        if (marker.getSnippet() != null) {
            width = Math.max(width, paint.measureText(marker.getSnippet()));
            height += paint.getFontSpacing();
        }
        width += 16 * density;
        height += 16 * density;
        float bottom = markerBounds.top - 4 * density;
        return new RectF(markerBounds.centerX() - width / 2, bottom - height, markerBounds.centerX() + width / 2, bottom);
    }

    private boolean isMyLocationButtonShown() {
        return myLocationEnabled && uiSettings.isMyLocationButtonEnabled();
    }

    private RectF myLocationButtonBounds() {
        float margin = 12 * density;
        float size = 40 * density;
        return new RectF(view.getWidth() - margin - size, margin, view.getWidth() - margin, margin + size);
    }

    /**
     * The newest last known location of the enabled providers, or null.
     */
    private Location getDeviceLocation() {
        LocationManager locationManager = (LocationManager) view.getContext().getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }
}
