package com.dalrotia.muc.scan.internal.utils;

import android.os.SystemClock;

import java.util.ArrayList;

/**
 * Helper class for log timing information by dumping the events accumulated.
 */
public class TimingLogger {
    ArrayList<Long> timestamps;
    ArrayList<String> labels;
    private String label;
    private boolean disabled = false;

    /**
     * Create and initialize a TimingLogger object that will log using the specific label.
     *
     * @param label to differentiate between different timing logger whithin an application
     */
    public TimingLogger(String label) {
        reset(label);
    }

    /**
     * Clear and initialize a TimingLogger object that will log using the specific label.
     *
     * @param label to differentiate between different timing logger whithin an application
     */
    public void reset(String label) {
        this.label = label;
        reset();
    }

    /**
     * Clear and initialize a TimingLogger object that will log using the specific label.
     */
    public void reset() {
        // When disabled nothing is set up, so the lists stay null.
        if (!disabled) {
            if (timestamps == null) {
                timestamps = new ArrayList<Long>();
                labels = new ArrayList<String>();
            } else {
                timestamps.clear();
                labels.clear();
            }
            // The first entry is the start time with a null label; splits are measured from it.
            addSplit(null);
        }
    }

    /**
     * Add a split for the specified label.
     *
     * @param splitLabels to label this timing event
     */
    public void addSplit(String splitLabels) {
        if (!disabled) {
            // Uses elapsed time since boot, which is not affected by wall-clock changes.
            long now = SystemClock.elapsedRealtime();
            timestamps.add(now);
            labels.add(splitLabels);
        }
    }

    /**
     * Dumps the current timing information to log
     */
    public void dumpToLog() {
        L.d(label + ": begin");
        // Needs reset to have run; with disabled set, the lists are null and this throws.
        long first = timestamps.get(0);
        long now = first;
        for (int i = 1; i < timestamps.size(); i++) {
            now = timestamps.get(i);
            String splitLabel = labels.get(i);
            long prev = timestamps.get(i - 1);

            // Each line shows the time since the previous split, and the end line shows the total.
            L.d(label + ":      " + (now - prev) + " ms, " + splitLabel);
        }
        L.d(label + ": end, " + (now - first) + " ms");
    }
}
