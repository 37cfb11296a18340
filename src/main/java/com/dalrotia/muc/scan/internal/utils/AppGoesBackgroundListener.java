/*
 * Detects when the app has left the foreground by tracking started activities through lifecycle
 * callbacks. Each stop removes the activity's class name and schedules a check two seconds later.
 * If no started activity remains by then, the background callback runs on the timer's thread.
 */
package com.dalrotia.muc.scan.internal.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AppGoesBackgroundListener implements Application.ActivityLifecycleCallbacks {

    private Timer timer;
    private final long delayMillis = 2000;
    /**
     * Holds class names, so two started instances of one activity class appear twice and each stop
     * removes one entry.
     */
    private List<String> startedActivities = new ArrayList<>();

    private Runnable backgroundCallback;

    public AppGoesBackgroundListener(Runnable appGoesBackgroundCallback) {
        backgroundCallback = appGoesBackgroundCallback;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities.add(activity.getClass().getName());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities.remove(activity.getClass().getName());

        // The delay lets a following activity start before the check, so switching screens does
        // not count as going to the background.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (startedActivities.size() == 0 && backgroundCallback != null) {
                    backgroundCallback.run();
                }
                timer = null;
            }
        }, delayMillis);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

}
