/*
 * Takes a photo automatically once the tracked frame has an ACCEPTABLE perspective and the device
 * stays still for a countdown, 3000 ms by default. init must run before start and stop, since it
 * looks up the accelerometer through the fragment's activity. onFrameChanged starts the countdown
 * on an acceptable perspective and cancels it otherwise; accelerometer movement beyond
 * distanceThreshold also cancels it, and the next acceptable frame starts it again. When the
 * countdown ends, the fragment takes the photo if it still exists and the last perspective is
 * acceptable, and a TakePhotoTimerCallback is told of each tick, the start of the photo and the
 * clearing.
 */
package com.dalrotia.muc.scan.api.view.autoshot;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.CountDownTimer;

import com.dalrotia.muc.scan.R;
import com.dalrotia.muc.scan.api.Frame;
import com.dalrotia.muc.scan.api.TakePhotoCallback;
import com.dalrotia.muc.scan.api.TakePhotoTimerCallback;
import com.dalrotia.muc.scan.api.view.CameraFragment;

import java.lang.ref.WeakReference;

public class HoldStillAndGoodFrameCriteria implements  SensorEventListener, AutoShotCriteria{

	public static final long AUTOSHOT_TIMER_TIME_MS = 3000;
	public static final double AUTOSHOT_DISTANCE_THRESHOLD = 1;
	/**
	 * Holds the running countdown, or null when none is running; the null check in onFrameChanged
	 * keeps each acceptable frame from restarting a running countdown.
	 */
	public CountDownTimer autoShotTimer;
	private TakePhotoCallback takePhotoCallback;
	private long autoShotTimerTimeMs = AUTOSHOT_TIMER_TIME_MS;
	/**
	 * The largest change in truncated x and y acceleration that still counts as holding still.
	 */
	private double distanceThreshold = AUTOSHOT_DISTANCE_THRESHOLD;

	//sensor
	private Sensor accelerometer;
	private SensorManager sensorManager;
	/**
	 * Baseline acceleration; all zero means no baseline has been set yet. It moves only when a
	 * reading exceeds the threshold.
	 */
	private float lastX;
	private float lastY;
	private float lastZ;

	//local info
	private Frame.Perspective lastPerspective;
	/**
	 * Held weakly so a pending countdown does not keep the fragment alive; onFinish skips the
	 * photo if the fragment has been collected.
	 */
	private WeakReference<CameraFragment> cameraFragmentRef;

	//System
	private Context context;

	/**
	 * Init Autoshot listeners and references
	 *
	 * @param fragment
	 * @param takePhotoCallback
	 */
	@Override
	public void init(CameraFragment fragment, TakePhotoCallback takePhotoCallback) {
		cameraFragmentRef = new WeakReference<CameraFragment>(fragment);
		this.takePhotoCallback = takePhotoCallback;

		//accelerometer sensor
		context = fragment.getActivity();
		// getActivity must be non-null here, so the fragment has to be attached when init is
		// called.
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

	}

	@Override
	public void start() {
		sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	public void stop() {
		// Cancelling first ensures that no photo is taken after stop.
		cancelAutoShotTimer();
		sensorManager.unregisterListener(this);
	}

	/**
	 * Remembers the perspective and starts the auto shot timer while it is acceptable,
	 * otherwise cancels the timer.
	 * @param frame
	 */
	@Override
	public void onFrameChanged(Frame frame, Frame.Perspective perspective) {
		// Stored so that onFinish can check the perspective at the moment the countdown ends.
		lastPerspective = perspective;

		if (perspective == Frame.Perspective.ACCEPTABLE) {
			if (autoShotTimer == null) {
				startAutoShotTimer();
			}
		} else {
			cancelAutoShotTimer();
		}

	}

	@Override
	public String getHintForFrame(Frame frame, Frame.Perspective perspective) {
		//string resource id of the hint, 0 for none
		Integer perspectiveHintStringRes = 0;
		switch (perspective) {
			case BAD:
				perspectiveHintStringRes = R.string.scan_hint_bad_perspective;
				break;
			case TOO_BIG:
				perspectiveHintStringRes = R.string.scan_hint_too_close;
				break;
			case TOO_SMALL:
				perspectiveHintStringRes = R.string.scan_hint_too_far;
				break;
			case ACCEPTABLE:
				perspectiveHintStringRes = R.string.scan_hint_hold_still;
				break;
		}
		// Perspectives not listed keep 0 and yield null, which means no hint.
		return perspectiveHintStringRes > 0 ? context.getResources().getString(perspectiveHintStringRes) : null;
	}

	public void setDistanceThreshold(double distance) {
		this.distanceThreshold = distance;
	}

	public void setAutoshotTimerTimeMs(long autoshotTimerTimeMs) {
		this.autoShotTimerTimeMs = autoshotTimerTimeMs;
	}

	@Override
	public void onSensorChanged(SensorEvent sensorEvent) {
		Sensor mySensor = sensorEvent.sensor;

		if (mySensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			// Readings are truncated to whole m/s², so changes smaller than one unit often vanish.
			int x = (int) sensorEvent.values[0];
			int y = (int) sensorEvent.values[1];
			int z = (int) sensorEvent.values[2];

			//init last values
			if (lastX == 0 && lastY == 0 && lastZ == 0) {
				lastX = x;
				lastY = y;
				lastZ = z;
			} else {

				// Only x and y are compared; z is stored but not checked. Example with threshold
				// 1: (0, 9) to (1, 8) gives about 1.41 and cancels, while (0, 9) to (1, 9) gives
				// exactly 1 and does not.
				double distanceXY = Math.sqrt(Math.pow(x - lastX, 2) + Math.pow(y - lastY, 2));

				if (distanceXY > distanceThreshold) {
					cancelAutoShotTimer();
					// The baseline moves only on a cancel, so slow drift is measured against the
					// last cancel point and eventually cancels too.
					lastX = x;
					lastY = y;
					lastZ = z;
				}

			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int i) {
		//nothing
	}

	private void startAutoShotTimer() {
		cancelAutoShotTimer();
		// Ticks every 5 ms to report progress to a TakePhotoTimerCallback.
		autoShotTimer = new CountDownTimer(autoShotTimerTimeMs, 5) {
			@Override
			public void onTick(long millisUntilFinished) {
				if (takePhotoCallback instanceof TakePhotoTimerCallback)
					((TakePhotoTimerCallback) takePhotoCallback).onTimerUpdate(millisUntilFinished, autoShotTimerTimeMs);
			}

			@Override
			public void onFinish() {
				// Cleared first so that a later acceptable frame can start a new countdown.
				autoShotTimer = null;
				CameraFragment cameraFragment = (cameraFragmentRef != null) ? cameraFragmentRef.get() : null;
				// The photo needs the fragment still alive and the latest perspective still
				// ACCEPTABLE.
				if (cameraFragment != null && lastPerspective == Frame.Perspective.ACCEPTABLE) {
					cameraFragment.takePhoto(takePhotoCallback);
					if (takePhotoCallback instanceof TakePhotoTimerCallback)
						((TakePhotoTimerCallback) takePhotoCallback).onTakePhotoStarted();
				}
				// Clearing is reported whether or not a photo was taken.
				if (takePhotoCallback instanceof TakePhotoTimerCallback)
					((TakePhotoTimerCallback) takePhotoCallback).onTimerClear();
			}
		}.start();
	}

	private void cancelAutoShotTimer() {
		if (autoShotTimer != null) {
			autoShotTimer.cancel();
			autoShotTimer = null;
			// Clearing is reported only when a countdown was actually running.
			if (takePhotoCallback instanceof TakePhotoTimerCallback)
				((TakePhotoTimerCallback) takePhotoCallback).onTimerClear();
		}

	}


}
