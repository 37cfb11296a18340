/*
 * Stand-in for com.google.android.gms.maps.MapView of play-services-maps (Google Play services, which
 * draws the real map, is lacking here): a view that hands out its GoogleMap, draws it, keeps its camera
 * in the saved state, and turns taps and drags into map clicks and camera moves.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public class MapView extends FrameLayout {

    private static final String STATE_LATITUDE = "MapView.camera.latitude";

    private static final String STATE_LONGITUDE = "MapView.camera.longitude";

    private static final String STATE_ZOOM = "MapView.camera.zoom";

    private final GoogleMap map;

    private float downX;

    private float downY;

    private float lastX;

    private float lastY;

    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        // The map exists from construction here, while the play-services-maps view builds it only
        // once onCreate is forwarded.
        map = new GoogleMap(this);
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_ZOOM)) {
            LatLng target = new LatLng(savedInstanceState.getDouble(STATE_LATITUDE), savedInstanceState.getDouble(STATE_LONGITUDE));
            map.moveTo(new CameraPosition(target, savedInstanceState.getFloat(STATE_ZOOM), 0, 0));
        }
    }

    /**
     * Nothing runs in the background that would pause.
     */
    public void onResume() {
    }

    /**
     * This and the next two hooks are empty here, whereas the real view uses them to pause,
     * release and trim its map.
     */
    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = map.getCameraPosition();
        outState.putDouble(STATE_LATITUDE, camera.target.latitude);
        outState.putDouble(STATE_LONGITUDE, camera.target.longitude);
        outState.putFloat(STATE_ZOOM, camera.zoom);
    }

    /**
     * The callback gets the map from the main thread's queue.
     */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        map.draw(canvas);
    }

    /**
     * A new size shows another part of the earth.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        map.fireCameraChange();
    }

    /**
     * Only one-finger drags and taps are handled here; unlike the real view, pinches and double
     * taps do not zoom.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = x;
            downY = y;
            lastX = x;
            lastY = y;
            dragging = false;
            return true;
        case MotionEvent.ACTION_MOVE:
            if (!dragging && Math.hypot(x - downX, y - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                dragging = true;
            }
            if (dragging) {
                map.panBy(lastX - x, lastY - y);
                lastX = x;
                lastY = y;
            }
            return true;
        case MotionEvent.ACTION_UP:
            if (dragging) {
                map.fireCameraChange();
            } else {
                map.onTap(x, y);
            }
            return true;
        default:
            return super.onTouchEvent(event);
        }
    }
}
