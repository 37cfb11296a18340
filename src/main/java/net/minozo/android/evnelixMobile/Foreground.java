package net.minozo.android.evnelixMobile;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tracks whether the application is in the foreground: it is while at least one of its
 * activities is resumed.
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {

	/**
	 * There is one tracker per process; it is created and registered on the first init only.
	 */
	private static Foreground instance;

	private int resumed = 0;

	/**
	 * Starts tracking the activities of the application; later calls return the same tracker.
	 */
	public static Foreground init(Application application) {
		if (instance == null) {
			instance = new Foreground();
			// Only resumes after registration are counted, so an activity already resumed at init
			// is not seen.
			application.registerActivityLifecycleCallbacks(instance);
		}
		return instance;
	}

	public boolean isForeground() {
		return resumed > 0;
	}

	@Override
	public void onActivityResumed(Activity activity) {
		resumed++;
	}

	@Override
	public void onActivityPaused(Activity activity) {
		// The floor at 0 keeps a pause without a counted resume from making the count negative.
		if (resumed > 0) {
			resumed--;
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}
}
