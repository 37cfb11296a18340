/*
 * Measures how long named events take: trackIn stores the event under its start time in
 * nanoseconds and returns that time, and trackOut removes it and logs the elapsed whole
 * milliseconds.
 */
package com.dalrotia.muc.scan.internal.analytics;

import android.os.SystemClock;

import com.dalrotia.muc.scan.internal.utils.L;

/**
 * Times named events into the debug log.
 */
public final class Tracking {

    private static final Tracking INSTANCE = new Tracking();

    private final java.util.Map<Long, String> events = new java.util.concurrent.ConcurrentHashMap<>();

    public static Tracking getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the start time, the handle for trackOut.
     */
    public long trackIn(String event) {
        long handle = SystemClock.elapsedRealtimeNanos();
        events.put(handle, event);
        return handle;
    }

    public void trackOut(long handle) {
        // remove makes each handle log at most once; an unknown handle logs nothing.
        String event = events.remove(handle);
        if (event != null) {
            // Integer division truncates: 2,500,000 ns is logged as 2 ms.
            L.d(event + " took " + (SystemClock.elapsedRealtimeNanos() - handle) / 1000000 + " ms");
        }
    }
}
