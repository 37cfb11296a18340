/*
 * Shows a camera preview and, while frame tracking is on, runs each preview buffer through a
 * BaseFrameDetector, then animates a TrackFrameView to the detected frame and optionally shows
 * hints and fires an accelerometer-driven auto shot. Preview buffers arrive in onPreviewFrame.
 * Detection results come back through the single DetectionResultCallback, which returns the buffer
 * and posts handleTrackedFrame to the main thread. There, stability filters decide what is shown
 * and whether the frame counts as acceptable. Movement seen in onSensorChanged restarts a
 * countdown whose end takes a photo if the latest tracked frame was acceptable. Camera work is
 * delegated to CameraProxy, and setup waits on onCameraReady before the detector, preview size and
 * frame callback are wired up.
 */
package com.dalrotia.muc.scan.internal.deprecated.camera;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrotia.muc.scan.R;
import com.dalrotia.muc.scan.api.Callback;
import com.dalrotia.muc.scan.api.Frame;
import com.dalrotia.muc.scan.api.Size;
import com.dalrotia.muc.scan.api.TakePhotoCallback;
import com.dalrotia.muc.scan.api.view.TrackFrameView;
import com.dalrotia.muc.scan.internal.SimpleCallback;
import com.dalrotia.muc.scan.internal.framedetection.BaseFrameDetector;
import com.dalrotia.muc.scan.internal.image.Image;
import com.dalrotia.muc.scan.internal.image.JpegImage;
import com.dalrotia.muc.scan.internal.image.YuvNv21Image;
import com.dalrotia.muc.scan.internal.imageprocessing.BitmapUtils;
import com.dalrotia.muc.scan.internal.utils.CallbackUtils;
import com.dalrotia.muc.scan.internal.utils.L;
import com.dalrotia.muc.scan.internal.utils.LimitedList;
import com.dalrotia.muc.scan.internal.utils.ThreadUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

@Deprecated
public class CameraFragment extends Fragment implements SensorEventListener, BufferedCameraCallback.Callback {
    /**
     * Static, so a value set through setAutoShotDuration applies to every instance of this class;
     * it is in milliseconds, as CountDownTimer expects.
     */
    private static long autoShotDuration = 3000;

    CameraProxy cameraProxy;
    /**
     * Tracked frames, including nulls when nothing was found, that isFrameSequenceStable compares
     * pairwise.
     */
    private LimitedList<Frame> recentFrames = new LimitedList<>(3);
    private DetectionResultCallback detectionCallback = new DetectionResultCallback();
    /**
     * lastPerspective and perspectiveStreak carry the state of isPerspectiveStable between calls.
     */
    private Frame.Perspective lastPerspective;
    private int perspectiveStreak;
    private CountDownTimer holdStillTimer;
    /**
     * Last accelerometer reading, stored as truncated whole numbers; all three at zero means no
     * baseline has been taken yet.
     */
    private float lastSensorX, lastSensorY, lastSensorZ;
    private boolean autoFocusEnabled = false;
    private boolean autoShotEnabled;
    /**
     * Set by handleTrackedFrame from the latest accepted frame's perspective; the auto shot
     * countdown only takes a photo while it is true.
     */
    private boolean frameAcceptable;
    boolean frameTrackingEnabled;
    private boolean hintsEnabled;
    /**
     * Makes onResume ask for the camera permission at most once per fragment instance.
     */
    private boolean permissionRequested = false;

    // UI
    private NumberPicker intensityPicker;
    private FrameLayout cameraViewHolder;
    private TrackFrameView trackFrameView;
    private TakePhotoCallback autoShotCallback;
    private Size previewSize;
    private TextView hintView;
    /**
     * Id of the hint last requested through showHint, recorded even when hints are disabled; 0
     * means no hint.
     */
    private int currentHintId;

    // Listeners
    private SensorManager sensorManager;
    private Sensor magnometerSensor;

    // Processing
    private YuvNv21Image previewImage;
    BaseFrameDetector frameDetector;
    /**
     * Result of the previous preview detection, passed back to the detector as the starting frame
     * for the next one; cleared when detection fails.
     */
    private Frame detectedFrame;
    /**
     * Last frame that passed the sequence check; takePhoto uses it to seed detection on the
     * captured JPEG and as the fallback result.
     */
    Frame lastTrackedFrame;
    private PowerManager.WakeLock wakeLock;

    /**
     * Keeps the camera view from being added to the holder again on later onResume calls.
     */
    private boolean cameraViewAdded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.scan_camera_fragment_layout, null);
        this.cameraViewHolder = (FrameLayout) view.findViewById(R.id.scanCameraViewHolder);
        // Screen-dim wake lock, acquired in onResume and released in onPause.
        this.wakeLock = ((PowerManager)getActivity().getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "CameraFragment.WAKE_LOCK_TAG");
        this.trackFrameView = (TrackFrameView) view.findViewById(R.id.scanTrackFrameView);
        this.trackFrameView.setVisibility(frameTrackingEnabled ? View.VISIBLE : View.INVISIBLE);
        this.hintView = (TextView) view.findViewById(R.id.scanHintTextView);

        this.intensityPicker = (NumberPicker) view.findViewById(R.id.numberPicker);
        // The picker offers values 0 to 8, forwarded to setPreferredIntensityTransform, but it is
        // hidden below.
        intensityPicker.setMaxValue(8);
        intensityPicker.setMinValue(0);


        cameraProxy = new CameraProxy(getActivity());
        onCameraReady(new SimpleCallback() {
            @Override
            public void success(Object o) {
                handleCameraReady((Void) o);
            }

            public void handleCameraReady(Void result) {
                final int displayOrientation = getDisplayOrientation();
                frameDetector = new BaseFrameDetector(getActivity().getApplicationContext());
                getPreviewSize(new SimpleCallback() {
                    @Override
                    public void success(Object o) {
                        handlePreviewSize((Camera.Size) o);
                    }

                    public void handlePreviewSize(Camera.Size previewSize) {
                        // A non-null previewSize marks this setup as finished; onResume and
                        // handleTrackedFrame test for it.
                        CameraFragment.this.previewSize = new Size(previewSize.width, previewSize.height);
                        trackFrameView.setup(displayOrientation, previewSize.width, previewSize.height);
                        if (frameTrackingEnabled) {
                            addFrameCallback(CameraFragment.this);
                        }

                    }
                });
            }
        });

        intensityPicker.setVisibility(View.GONE);
        // TODO for debug purposes
        view.findViewById(R.id.scanCameraDebugButton).setVisibility(View.GONE);
        view.findViewById(R.id.scanCameraDebugButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isCameraReady() && frameDetector != null) {
                    if (!frameTrackingEnabled) {
                        startFrameTracking();
                    }

                    // Each dump gets a name stamped to the millisecond in external storage, so
                    // repeated taps write separate files.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss_SSS");
                    String dateAsString = dateFormat.format(new Date());
                    File dumpFile = new File(Environment.getExternalStorageDirectory(),
                            "scan_dump_" + dateAsString + ".txt");
                    frameDetector.dumpDebugDataToLog(dumpFile);
                    Toast.makeText(getActivity(), "Debug data saved to: " + dumpFile.getPath(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        intensityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Picker changes made before the detector exists are ignored.
                if (frameDetector != null) {
                    frameDetector.setPreferredIntensityTransform(newVal);
                }
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean hasCameraPermission = hasCameraPermission();

        if (!hasCameraPermission) {
            if (!permissionRequested) {
                requestCameraPermission();
                permissionRequested = true;
            }
            return;
        }

        if (!cameraViewAdded) {
            cameraViewHolder.addView(cameraProxy.getCameraView());
            cameraViewAdded = true;
        }

        wakeLock.acquire();
        cameraProxy.onResume();
        if (autoShotEnabled) {
            // sensorManager is only assigned in enableAutoShot, which also sets autoShotEnabled,
            // so it is non-null whenever this runs.
            sensorManager.registerListener(this, magnometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        onCameraReady(new SimpleCallback() {
            @Override
            public void success(Object o) {
                handleCameraReady((Void) o);
            }

            public void handleCameraReady(Void result) {
                // Before previewSize is known, the setup chain in onCreateView attaches the
                // callback instead.
                if (previewSize != null && frameTrackingEnabled) {
                    addFrameCallback(CameraFragment.this);
                }
            }
        });

    }

    private boolean hasCameraPermission() {
        // Runtime permissions exist only from API 23, so on API 22 and below the permission counts
        // as granted.
        return Build.VERSION.SDK_INT > 22 ? getActivity().checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED : true;
    }

    @TargetApi(23)
    private void requestCameraPermission() {
        // Request code 1 is the value onRequestPermissionsResult matches on.
        requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            // A denied or empty result only shows a toast; nothing here starts the camera.
            if (grantResults.length != 1 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getActivity(), getString(R.string.request_permission), Toast.LENGTH_LONG).show();
            }
        }
        else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onPause() {
        if (!hasCameraPermission()) {
            super.onPause();
            return;
        }
        cameraProxy.onPause();
        if (autoShotEnabled) {
            sensorManager.unregisterListener(this);
            cancelAutoShotTimer();
        }
        // stop all ongoing processing
        if (isCameraReady()) {
            removeFrameCallback(this);
        }
        wakeLock.release();
        super.onPause();
    }

    /**
     * Sets the flag read by onPreviewFrame, handleTrackedFrame and the setup chain, shows the
     * track view and attaches this fragment as preview callback; with a ready camera the view is
     * also reset to an empty frame.
     */
    public void startFrameTracking() {
        this.frameTrackingEnabled = true;
        this.trackFrameView.setVisibility(View.VISIBLE);
        this.addFrameCallback(this);
        if (isCameraReady()) {
            addFrameCallback(this);
            trackFrameView.animateToFrame(null, true);
        }
    }

    /**
     * Detaching stops new detections; results already in flight are dropped by the
     * frameTrackingEnabled check in handleTrackedFrame.
     */
    public void stopFrameTracking() {
        this.frameTrackingEnabled = false;
        this.removeFrameCallback(this);
        this.trackFrameView.cancelCurrentAnimation();
        this.trackFrameView.setVisibility(View.INVISIBLE);
    }

    public boolean isFrameTracking() {
        return frameTrackingEnabled;
    }

    public void setHintsEnabled(boolean value) {
        this.hintsEnabled = value;
        if (isHintsEnabled()) {
            this.hintView.setVisibility(View.GONE);
        }
    }

    public boolean isHintsEnabled() {
        return hintsEnabled;
    }

    public void setTrackedFrameColor(int frameColor) {
        this.trackFrameView.setGoodFrameColor(frameColor);
    }

    public void setTrackedFrameLineWidth(int frameLineWidth) {
        this.trackFrameView.setFrameLineWidth(frameLineWidth);
    }

    /**
     * Tracking is stopped first so detection results cannot replace the frame set here.
     */
    public void setManualFrame(Frame trackedFrame) {
        stopFrameTracking();
        trackFrameView.setTrackedFrame(trackedFrame);
        trackFrameView.setVisibility(View.VISIBLE);
    }

    public void setAutoFocus(boolean b) {
        autoFocusEnabled = b;
    }

    /**
     * Registers for accelerometer events; each reading that moves far enough restarts the
     * countdown in startHoldStillTimer.
     */
    public void enableAutoShot(TakePhotoCallback callback) {
        this.autoShotCallback = callback;
        this.autoShotEnabled = true;
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        magnometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(this, magnometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void disableAutoShot() {
        this.autoShotEnabled = false;
        this.magnometerSensor = null;
        this.sensorManager.unregisterListener(this);
        this.autoShotCallback = null;
        cancelAutoShotTimer();
    }

    public boolean isAutoShotEnabled() {
        return this.autoShotEnabled;
    }

    /**
     * Only cancels; the next detected movement starts a fresh countdown.
     */
    public void resetAutoShotTimer() {
        cancelAutoShotTimer();
    }

    // camera delegation methods

    public void restartPreview() {
        cameraProxy.restartPreview();
    }

    /**
     * Detaches preview detection while the capture runs and re-attaches it on the main thread when
     * a result or error arrives, if tracking is still on. With a tracked frame, the JPEG is run
     * through the detector seeded with lastTrackedFrame. The detector's result is handed to the
     * caller, or lastTrackedFrame if detection returns null or fails.
     */
    public void takePhoto(final TakePhotoCallback callback, final boolean withFocus) {
        if (frameTrackingEnabled) {
            removeFrameCallback(this);
        }

        cameraProxy.takePhoto(new TakePhotoCallback() {
            // Rotation for this capture; it stays 0 when no detection runs, so deliverResult does
            // not rotate.
            private int rotation = 0;

            @Override
            public void onPhotoTaken(final byte[] data, Frame frame) {
                if (callback != null) {
                    if (!frameTrackingEnabled || lastTrackedFrame == null) {
                        deliverResult(data, null);
                    }
                    else {
                        int exifOrientation = BitmapUtils.getExifOrientationTag(data);
                        int imageOrientation = BitmapUtils.getOrientationFromExif(exifOrientation);

                        int displayOrientation = cameraProxy.getOutputOrientation();
                        // The detector sees the JPEG turned by -rotation, and deliverResult turns
                        // the found frame back by rotation. For example, an output orientation of
                        // 90 and an EXIF orientation of 0 give rotation 90: the image is wrapped
                        // with -90 and the frame is rotated by 90.
                        rotation = displayOrientation - imageOrientation;

                        Size imageSize = BitmapUtils.getImageSize(data);
                        JpegImage image = new JpegImage(data, imageSize.getWidth(), imageSize.getHeight(), -rotation);

                        frameDetector.detectFrame(image, lastTrackedFrame, new Callback() {
                            @Override
                            public void success(Object o) {
                                handleDetected((Frame) o);
                            }

                            public void handleDetected(Frame result) {
                                if (result == null) {
                                    result = lastTrackedFrame;
                                }
                                deliverResult(data, result);
                            }

                            @Override
                            public void failure(Throwable error) {
                                deliverResult(data, lastTrackedFrame);
                            }
                        });
                    }
                } else {
                    deliverResult(data, null);
                }
            }

            @Override
            public void onError(Throwable error) {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (frameTrackingEnabled) {
                            addFrameCallback(CameraFragment.this);
                        }
                    }
                });
                if (callback != null) {
                    callback.onError(error);
                }
                L.e(error);
            }

            // Posts to the main thread so that re-attaching the callback and the caller's
            // onPhotoTaken both run there.
            void deliverResult(final byte[] data, final Frame frame) {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (frameTrackingEnabled) {
                            addFrameCallback(CameraFragment.this);
                        }
                        if (rotation != 0) {
                            frame.rotate(rotation);
                        }
                        if (callback != null) {
                            callback.onPhotoTaken(data, frame);
                        }
                    }
                });
            }
        }, withFocus);
    }

    public void takePhoto(TakePhotoCallback callback) {
        takePhoto(callback, autoFocusEnabled);
    }

    public void autoFocus() {
        cameraProxy.autoFocus();
    }

    public void cancelAutoFocus() {
        cameraProxy.cancelAutoFocus();
    }

    public void setFlashMode(String flashMode) {
        cameraProxy.setFlashMode(flashMode);
    }

    public String getFlashMode() {
        return cameraProxy.getFlashMode();
    }

    public boolean isAutoFocusAvailable() {
        return cameraProxy.isAutoFocusAvailable();
    }

    /**
     * Readiness is taken from whether CameraProxy reports autofocus as available; onCameraReady
     * and the auto shot countdown rely on this.
     */
    public boolean isCameraReady() {
        return isAutoFocusAvailable();
    }

    public int getDisplayOrientation() {
        return cameraProxy.getDisplayOrientation();
    }

    public void lockToLandscape(boolean value) {
        cameraProxy.lockToLandscape(value);
    }

    public void getPreviewSize(Callback<Camera.Size> callback) {
        cameraProxy.getPreviewSize(callback);
    }

    public void requestPreviewFrame(Camera.PreviewCallback cb) {
        cameraProxy.requestPreviewFrame(cb);
    }

    // camera callback methods

    private void addFrameCallback(BufferedCameraCallback.Callback cb) {
        cameraProxy.addPreviewCallback(cb);
    }

    private void removeFrameCallback(BufferedCameraCallback.Callback cb) {
        cameraProxy.removePreviewCallback(cb);
    }

    /**
     * Calls back at once when the camera is ready; otherwise it leaves the callback with
     * CameraProxy to invoke later.
     */
    public void onCameraReady(Callback<Void> callback) {
        if (isCameraReady()) {
            CallbackUtils.callSuccess(callback, null);
        } else {
            cameraProxy.onCameraReady(callback);
        }
    }

    // sensor callback methods

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        Sensor mySensor = sensorEvent.sensor;

        if (mySensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            int sensorX = (int) sensorEvent.values[0];
            int sensorY = (int) sensorEvent.values[1];
            int sensorZ = (int) sensorEvent.values[2];

            // The first reading only seeds the baseline.
            if (lastSensorX == 0.0f && lastSensorY == 0.0f && lastSensorZ == 0.0f) {
                lastSensorX = sensorX;
                lastSensorY = sensorY;
                lastSensorZ = sensorZ;
            } else {
                float myDistance = (float) Math.sqrt(Math.pow(sensorX - lastSensorX, 2) + Math.pow(sensorY - lastSensorY, 2) + Math.pow(sensorZ - lastSensorZ, 2));
                // Baseline (0, 9, 1) and reading (1, 9, 0) are about 1.41 apart, so the countdown
                // restarts and the baseline moves; a change of 1 on one axis gives exactly 1 and
                // is ignored.
                if (myDistance > 1) {
                    startHoldStillTimer();
                    lastSensorX = sensorX;
                    lastSensorY = sensorY;
                    lastSensorZ = sensorZ;
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    // counter methods

    private void startHoldStillTimer() {
        cancelAutoShotTimer();

        holdStillTimer = new CountDownTimer(autoShotDuration, 500) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (millisUntilFinished <= 1200) {
                    showHint(R.string.scan_hint_hold_still);
                }
            }

            @Override
            public void onFinish() {
                if (isCameraReady() && autoShotCallback != null && frameAcceptable) {
                    takePhoto(autoShotCallback);
                }
            }
        }.start();
    }

    /**
     * Every call, including each restart caused by movement, also clears the hold-still hint and
     * calls cancelPhoto on the proxy.
     */
    private void cancelAutoShotTimer() {
        if (holdStillTimer != null) holdStillTimer.cancel();
        if (currentHintId == R.string.scan_hint_hold_still) {
            showHint(0);
        }
        cameraProxy.cancelPhoto();
    }

    // Frame tracking

    private void showHint(int hintId) {
        if (hintId != currentHintId) {
            currentHintId = hintId;
            if (hintsEnabled) {
                if (hintId > 0) {
                    this.hintView.setText(hintId);
                    this.hintView.setVisibility(View.VISIBLE);
                }
                else {
                    this.hintView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera, BufferedCameraCallback sender) {
        if (data == null || !frameTrackingEnabled) {
            return;
        }
        Camera.Size previewSize = camera.getParameters().getPreviewSize();
        Image image = wrapPreviewImage(data, previewSize.width, previewSize.height, 0);
        detectionCallback.bufferedCallback = sender; // needed to return the data buffer
        frameDetector.detectFrame(image, detectedFrame,  detectionCallback);
    }

    /**
     * Runs on the main thread for each detection result, which may be null. The frame becomes
     * lastTrackedFrame, sets frameAcceptable and drives the animation. The hint changes only after
     * the perspective has been stable.
     */
    private void handleTrackedFrame(Frame trackedFrame) {
        // Because of short-circuiting, the frame enters recentFrames only when tracking is on and
        // setup has finished.
        if (!frameTrackingEnabled || previewSize == null || !isFrameSequenceStable(trackedFrame)) {
            return;
        }

        lastTrackedFrame = trackedFrame;
        Frame.Perspective perspective = trackedFrame != null ? trackedFrame.getPerspective(previewSize) : null;
        frameAcceptable = perspective == Frame.Perspective.ACCEPTABLE;

        this.trackFrameView.animateToFrame(trackedFrame, frameAcceptable);

        if (hintsEnabled) {
            if (trackedFrame != null) {
                if (isPerspectiveStable(perspective)) {
                    int hintId = getHintForPerspective(perspective);
                    showHint(hintId);
                }
            }
            else if (currentHintId != 0) {
                // With no frame found, any shown hint is cleared.
                showHint(0);
            }
        }

    }

    /**
     * Only the first call allocates; later calls re-init the same object with the new buffer, so
     * the returned Image reflects only the latest preview frame.
     */
    private Image wrapPreviewImage(byte[] data, int width, int height, int rotation) {
        if (previewImage == null) {
            previewImage = new YuvNv21Image(data, width, height, rotation);
        }
        else {
            previewImage.init(data, width, height, rotation);
        }
        return previewImage;
    }

    /**
     * Returns true only when perspectiveStreak had already reached 8 before this call; in that
     * case a perspective different from lastPerspective resets the count to 0. Below 8, a
     * differing perspective adds 1, and a matching one subtracts 1 (not below 0) and is recorded.
     * For example, with lastPerspective null and a count of 0, eight non-null results raise the
     * count to 8, and the ninth returns true and resets it.
     */
    private boolean isPerspectiveStable(Frame.Perspective perspective) {
        int maxPerspectiveStreak = 8;
        boolean perspectiveStable = false;
        if (perspectiveStreak >= maxPerspectiveStreak) {
            perspectiveStable = true;
            if (perspective != lastPerspective) {
                perspectiveStreak = 0;
            }
        }
        else {
            if (perspective != lastPerspective) {
                perspectiveStreak++;
            }
            else {
                perspectiveStreak = (perspectiveStreak > 0) ? perspectiveStreak - 1 : 0;
                lastPerspective = perspective;
            }
        }
        return perspectiveStable;
    }


    /**
     * Adds the frame first, then requires every neighbouring pair in recentFrames to have similar
     * side lengths; a single mismatch makes the sequence unstable.
     */
    private boolean isFrameSequenceStable(Frame trackedFrame) {
        recentFrames.add(trackedFrame);

        boolean sequenceStable = true;

        for (int i = 1; i < recentFrames.size(); i++) {
            Frame previous = recentFrames.get(i - 1);
            Frame current = recentFrames.get(i);
            if (!areSidesSimilar(previous, current)) {
                sequenceStable = false;
                break;
            }
        }
        return sequenceStable;
    }

    /**
     * Two nulls count as similar and one null as different. Otherwise the side lengths must differ
     * by less than 10 percent of the first: 200 and 215 differ by 0.075 and match, while 200 and
     * 230 differ by 0.15 and do not.
     */
    private boolean areSidesSimilar(Frame f1, Frame f2) {
        boolean similar = true;

        if (f1 == null && f2 == null) {
            similar = true;
        }
        else if (f1 == null || f2 == null) {
            similar = false;
        }
        else {
            final float sides1Length = f1.getSidesLength();
            final float sides2Length = f2.getSidesLength();
            final float maxDifference = 0.1f;

            similar = Math.abs(sides2Length - sides1Length) / sides1Length < maxDifference;
        }

        return similar;
    }

    /**
     * An acceptable frame asks the user to hold still only when auto shot is on; otherwise it
     * reports a good frame.
     */
    private int getHintForPerspective(Frame.Perspective perspective) {
        int hintId = 0;
        switch (perspective) {
            case BAD:
                hintId = R.string.scan_hint_bad_perspective;
                break;
            case TOO_BIG:
                hintId = R.string.scan_hint_too_close;
                break;
            case TOO_SMALL:
                hintId = R.string.scan_hint_too_far;
                break;
            case ACCEPTABLE:
                hintId = isAutoShotEnabled() ? R.string.scan_hint_hold_still : R.string.scan_hint_good_frame;
                break;
            default:
                break;
        }
        return hintId;
    }

    /**
     * Writes the static field, so the new length applies to all instances from the next
     * startHoldStillTimer call on.
     */
    public void setAutoShotDuration(int autoShotDuration) {
        CameraFragment.autoShotDuration = autoShotDuration;
    }

    /**
     * A single instance serves every preview detection; onPreviewFrame sets bufferedCallback
     * before each call so the right sender gets its buffer back.
     */
    private class DetectionResultCallback implements Callback {
        private BufferedCameraCallback bufferedCallback;
        private Frame pendingFrame;
        /**
         * One Runnable is reused and reads pendingFrame when it runs, so if several results arrive
         * before the main thread gets to it, only the latest is delivered.
         */
        private Runnable deliverFrameTask = new Runnable() {
            @Override
            public void run() {
                handleTrackedFrame(pendingFrame);
            }
        };

        @Override
        public void success(Object o) {
            onDetectionResult((Frame) o);
        }

        public void onDetectionResult(Frame result) {
            // Stored before the buffer is returned, so detection on the next preview frame is
            // seeded with this result.
            detectedFrame = result;
            bufferedCallback.returnBuffer(CameraFragment.this); // return the data buffer
            pendingFrame = result;
            ThreadUtils.runOnMainThread(deliverFrameTask);
        }

        @Override
        public void failure(Throwable error) {
            // On failure nothing reaches handleTrackedFrame, so the view keeps its last frame, and
            // the next detection starts without a seed.
            detectedFrame = null;
            bufferedCallback.returnBuffer(CameraFragment.this); // return the data buffer
        }
    }
}
