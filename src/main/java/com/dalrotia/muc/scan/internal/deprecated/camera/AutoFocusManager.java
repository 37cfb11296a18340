/*
 * Refocuses the camera whenever preview frames show motion. start enables the cycle only if
 * autofocus is available and triggers a first focus. onAutoFocus restores the previous focus mode,
 * retries failed focuses, and then arms a 500 ms timer. The timer requests one preview frame, and
 * luma motion detection runs on it through a single operations processor. Detected motion triggers
 * a new focus, and anything else re-arms the timer. The enabled flag gates every step, so stop
 * ends the loop.
 */
package com.dalrotia.muc.scan.internal.deprecated.camera;

import android.hardware.Camera;

import com.dalrotia.muc.scan.internal.deprecated.camera.motiondetection.IMotionDetection;
import com.dalrotia.muc.scan.internal.deprecated.camera.motiondetection.LumaMotionDetection;
import com.dalrotia.muc.scan.internal.deprecated.camera.motiondetection.MotionDetectionOperation;
import com.dalrotia.muc.scan.internal.deprecated.multithreading.AsyncOperation;
import com.dalrotia.muc.scan.internal.deprecated.multithreading.OneThreadOperationsProcessor;
import com.dalrotia.muc.scan.internal.deprecated.multithreading.OperationsProcessor;
import com.dalrotia.muc.scan.internal.utils.ByteArrayHolder;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * This class contains the logic to determine when Camera will be refocused.
 * After each focus, preview frames are checked for motion every 500 ms;
 * when motion is detected, the camera is refocused.
 */
public class AutoFocusManager implements Camera.AutoFocusCallback {
    /**
     * Created once in the constructor and reused for every MotionDetectionOperation.
     */
    private OperationsProcessor operationsProcessor;
    private CameraView cameraView;
    private boolean enabled;
    /**
     * Focus mode that was active before startFocus switched to "auto"; onAutoFocus restores it, or
     * falls back to "continuous-picture" when it is null.
     */
    private String savedFocusMode;
    private Timer timer;
    private IMotionDetection motionDetection;
    /**
     * Count of consecutive failed focuses. It is reset to 0 after a success or once the retry
     * limit is reached.
     */
    private int focusAttempts;
    /**
     * Held weakly, so the manager does not keep the runnable alive. Only one callback is kept, and
     * a later call replaces an earlier one.
     */
    private WeakReference<Runnable> focusFinishedCallback;

    public AutoFocusManager(CameraView cameraView) {
        this.cameraView = cameraView;
        operationsProcessor = new OneThreadOperationsProcessor(1);
    }

    public void start() {
        // When autofocus is unavailable, enabled stays false and startFocus, scheduleMotionCheck
        // and the frame callback all do nothing.
        enabled = cameraView.isAutoFocusAvailable();
        if (enabled) {
            motionDetection = new LumaMotionDetection();
            motionDetection.setThresholdInPercent(20);

            startFocus();
        }
    }

    public void stop() {
        if (enabled) {
            cameraView.cancelAutoFocus();
        }

        enabled = false;
        motionDetection = null;
        // Cancelling the timer stops further frame requests, and a frame already in flight is
        // dropped by the enabled check in requestMotionFrame.
        cancelScheduledCheck();
        MotionDetectionOperation.clearCachedData();
    }

    public void startFocus() {
        // Skipped while a focus is running, so motion detected mid-focus cannot start a second
        // autoFocus call.
        if (enabled && !cameraView.isAutoFocusInProgress()) {
            savedFocusMode = cameraView.getFocusMode();
            cameraView.setFocusMode("auto");
            try {
                cameraView.autoFocus(this);
            } catch (RuntimeException re) {
                // If autoFocus throws, onAutoFocus never runs, so motion checks are armed here to
                // keep the cycle going.
                scheduleMotionCheck();
            }
        }
    }

    public void runWhenFocusFinished(Runnable callback) {
        // With no focus in progress, the callback runs at once on the caller's thread.
        if (cameraView.isAutoFocusInProgress()) {
            focusFinishedCallback = new WeakReference<>(callback);
        } else {
            callback.run();
        }
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        cameraView.setFocusMode(savedFocusMode != null ? savedFocusMode : "continuous-picture");
        // Trace: failures with focusAttempts at 0, 1 and 2 each retry. A fourth consecutive
        // failure (focusAttempts == 3) falls through, resets the count and schedules checks.
        if (!success && focusAttempts < 3) {
            //if no success let's try again
            focusAttempts++;
            startFocus();
        } else {
            focusAttempts = 0;

            // Previous detection data is discarded only after a successful focus and is kept after
            // a failure.
            if (success && motionDetection != null) {
                motionDetection.clearPrevious();
            }

            scheduleMotionCheck();

            Runnable focusFinishedCallingMethod = focusFinishedCallback != null ? focusFinishedCallback.get() : null;
            if (focusFinishedCallingMethod != null) {
                focusFinishedCallingMethod.run();
                focusFinishedCallback = null;
            }
        }
    }

    private void scheduleMotionCheck() {
        if (enabled) {
            cancelScheduledCheck();
            // A new Timer is needed each time, because a cancelled java.util.Timer cannot schedule
            // further tasks.
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    requestMotionFrame();
                }
            }, 500);
        }
    }

    private void cancelScheduledCheck() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void requestMotionFrame() {
        cameraView.requestPreviewFrame(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                if (enabled) {
                    Camera.Parameters parameters = camera.getParameters();
                    Camera.Size size = parameters.getPreviewSize();
                    // Frame dimensions come from the camera's current preview size and are passed
                    // with the raw bytes.
                    detectMotion(new ByteArrayHolder(data), size.width, size.height);
                }
            }
        });
    }

    private void detectMotion(ByteArrayHolder data, int width, int height) {
        MotionDetectionOperation detectOperation = new MotionDetectionOperation(motionDetection, data, width, height);
        // Motion leads to a refocus, while no motion or a failed detection schedules another check
        // in 500 ms, so the loop runs until stop.
        detectOperation.setCallback(new AsyncOperation.Callback() {
            @Override
            public void onFinish(Object result) {
                handleMotion((Boolean) result);
            }

            public void handleMotion(Boolean motionDetected) {
                if (motionDetected) {
                    startFocus();
                } else {
                    scheduleMotionCheck();
                }
            }

            @Override
            public void onFail(Throwable error) {
                scheduleMotionCheck();
            }
        });

        operationsProcessor.runOperation(detectOperation);
    }
}
