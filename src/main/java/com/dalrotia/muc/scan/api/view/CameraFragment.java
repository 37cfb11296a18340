/*
 * Hosts a scanning camera preview, finds the tracked frame in it, and delivers captured photos
 * together with a refined frame. onCreateView creates a fresh CameraController and inflates the
 * views. onResume builds the camera engine once per controller and later only restarts it. Engine
 * and picture events come back through EventBus on the main thread. Detection results go through
 * frameCallback into onFrameDetected, which filters them for stability and then updates the frame
 * overlay, auto-shot and hints. takePhoto keeps one pending callback until notifyPhotoResult
 * clears it, and frameTracking, cameraReady and lastFrame are shared by all of these paths.
 */
package com.dalrotia.muc.scan.api.view;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.renderscript.RenderScript;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrotia.muc.scan.R;
import com.dalrotia.muc.scan.api.Callback;
import com.dalrotia.muc.scan.api.Frame;
import com.dalrotia.muc.scan.api.ScannerLibrary;
import com.dalrotia.muc.scan.api.Size;
import com.dalrotia.muc.scan.api.TakePhotoCallback;
import com.dalrotia.muc.scan.api.view.autoshot.AutoShotCriteria;
import com.dalrotia.muc.scan.api.view.autoshot.HoldStillAndGoodFrameCriteria;
import com.dalrotia.muc.scan.internal.CallersThreadCallback;
import com.dalrotia.muc.scan.internal.camera2.CameraController;
import com.dalrotia.muc.scan.internal.camera2.CameraEngine;
import com.dalrotia.muc.scan.internal.camera2.CameraSelectionCriteria;
import com.dalrotia.muc.scan.internal.camera2.CameraView;
import com.dalrotia.muc.scan.internal.camera2.Facing;
import com.dalrotia.muc.scan.internal.camera2.FocusMode;
import com.dalrotia.muc.scan.internal.framedetection.EdgeScoreStaticFrameDetector;
import com.dalrotia.muc.scan.internal.framedetection.ScriptC_edge_tracker_native;
import com.dalrotia.muc.scan.internal.framedetection.ScriptC_obj_function_native;
import com.dalrotia.muc.scan.internal.image.BitmapImage;
import com.dalrotia.muc.scan.internal.imageprocessing.BitmapUtils;
import com.dalrotia.muc.scan.internal.utils.L;
import com.dalrotia.muc.scan.internal.utils.LimitedList;
import com.dalrotia.muc.scan.internal.utils.StringUtils;

import java.io.File;
import java.util.LinkedList;
import java.util.Queue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CameraFragment extends Fragment {
	
	/**
	 * Recreated on every onCreateView after the previous instance is destroyed; protected so
	 * subclasses can reach the controller directly.
	 */
	protected CameraController cameraController;

	private TrackFrameView trackFrameView;
	
	private TextView hintTextView;
	
	/**
	 * Takes photo when frame don't change for some time period
	 */
	private AutoShotCriteria autoShotCriteria;
	
	/**
	 * True when the last accepted frame had an ACCEPTABLE perspective; updateHint uses it to
	 * choose the good or bad background colour.
	 */
	private boolean goodFrame;
	
	/**
	 * Last hint passed to updateHint; null means no hint is shown, and it is compared to skip
	 * redundant view updates.
	 */
	private String currentHint;
	
	private boolean hintsEnabled;
	
	/**
	 * Requested tracking state, kept even while the camera is not ready so that the OpenedEvent
	 * handler can start tracking later.
	 */
	private boolean frameTracking;
	
	/**
	 * Set only by a successful OpenedEvent and cleared by ClosedEvent.
	 */
	private boolean cameraReady;
	
	/**
	 * Fading effect on photo shot
	 */
	private boolean splashEffectEnabled;
	
	private View progressView;

	private FrameLayout cameraViewHolder;

	/**
	 * Last frame accepted by onFrameDetected, possibly null; a captured picture is refined against
	 * it only when it is non-null.
	 */
	private Frame lastFrame;

	/**
	 * Holds the most recent detected frames, including nulls, and is created with a limit of 3,
	 * for isFrameSequenceStable.
	 */
	private LimitedList<Frame> recentFrames = new LimitedList<>(3);

	private Frame.Perspective lastPerspective;

	/**
	 * Counter driven by isPerspectiveStable and compared against perspectiveChangeThreshold.
	 */
	private int perspectiveStreak;

	private int perspectiveChangeThreshold = 8;

	/**
	 * Non-null while a capture is in flight, so a second takePhoto call is ignored until
	 * notifyPhotoResult clears it.
	 */
	private TakePhotoCallback takePhotoCallback;

	protected int layoutId = R.layout.scan_camera2_fragment_layout;

	private boolean forceClassicEngine;

	private PowerManager.WakeLock wakeLock;

    /**
     * Defaults handed to the auto-shot criteria in enableAutoShot; the setters keep these in step
     * with any active criteria.
     */
    private double changeDistanceThreshold = 1d;

    private long autoShotDurationMs = 3000;

    /**
     * Stays null until the camera opens; onFrameDetected drops frames until then because
     * getPerspective needs it.
     */
    private Size previewSize;

    /**
     * Tells onResume whether startCamera already ran for the current controller; it is reset
     * whenever onCreateView replaces the controller.
     */
    private boolean engineStarted = false;

    /**
     * Queued actions are run in FIFO order on the main thread once the camera reports it opened
     * successfully.
     */
    private Queue<Runnable> pendingActions = new LinkedList<>();

    /**
     * Consecutive frames rejected as unstable; it resets to 0 whenever a frame is accepted.
     */
    private int invalidFrameCount;
	
	@Override
    public void onStart() {
        super.onStart();

        // Registered here and unregistered in onStop, so the @Subscribe handlers below only fire
        // while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        if (hasCameraPermission() && cameraController != null) {
			cameraController.stop();
		}
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (cameraController != null) {
            cameraController.destroy();
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view can be created again for the same fragment, so the old controller is destroyed
        // first and engineStarted is reset, which makes onResume build an engine for the new
        // controller.
        if (cameraController != null) {
            cameraController.destroy();
        }
        engineStarted = false;
        cameraController = new CameraController(getActivity(), FocusMode.CONTINUOUS);
        View view = inflater.inflate(layoutId, null);

        // Acquired in onResume and released in onPause to keep the screen on while the preview is
        // visible.
        wakeLock = ((PowerManager) getActivity().getSystemService(getActivity().POWER_SERVICE))
                .newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "CameraFragment.WAKE_LOCK_TAG");

        cameraViewHolder = (FrameLayout) view.findViewById(R.id.scanCameraViewHolder);
		
		progressView = view.findViewById(R.id.scanCameraProgress);

		// If the controller reports no cameras yet, the ControllerReadyEvent handler sets up the
		// camera views later.
		if (cameraController.getNumberOfCameras() > 0) {
			setupCameraViews();
		}
		
		trackFrameView = (TrackFrameView) view.findViewById(R.id.scanTrackFrameView);
		trackFrameView.setVisibility(frameTracking ? View.VISIBLE : View.INVISIBLE);
		
		hintTextView = (TextView) view.findViewById(R.id.scanHintTextView);
		
		// The camera is started only from onResume, and only once hasCameraPermission returns
		// true.
		if (!hasCameraPermission()) {
			requestCameraPermission();
		}
		
		return view;
    }

	/**
	 * Flashes the splash view with the fade_in_out animation over 400 ms; the view is set visible
	 * and then invisible again, and the attached animation does the visible flash.
	 */
	void playSplashEffect() {
		View splash_effect = getView().findViewById(R.id.splash_effect);
		Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in_out);
		animation.setDuration(400);
		splash_effect.setAnimation(animation);
		splash_effect.setVisibility(View.VISIBLE);
		splash_effect.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Asks for a camera that is exactly back-facing, builds the engine with the classic-or-not
	 * decision, and sets engineStarted so later resumes call only start().
	 */
	private void startCamera() {
		CameraSelectionCriteria backCameraSelector = new CameraSelectionCriteria.Builder().facing(Facing.BACK)
		        .facingExactMatch(true).build();

		boolean forceClassic = shouldUseClassicEngine();
		CameraEngine cameraEngine = CameraEngine.buildInstance(getActivity(), backCameraSelector, forceClassic);

		cameraController.setEngine(cameraEngine, backCameraSelector);
		cameraController.start();
        engineStarted = true;
    }

    /**
     *  Forces the classic camera engine to be used
     */
    public void forceClassicCameraEngine() {
        forceClassicEngine = true;
    }

    /**
     * In order to make automatic detection on device it's necessary
     * to test if device supports Renderscript.
     * The classic engine is also used on Huawei "angler" devices.
     *
     * @return true if the classic camera engine should be used
     */
    private boolean shouldUseClassicEngine() {
        // Each check below runs only while result is still false. A forced flag or the library
        // config therefore skips the RenderScript probe and the device check entirely.
        boolean result = forceClassicEngine; // force using  Classic Engine

        // if camera2 api forces or RenderScript is not supported
        // use classic camera engine
        if (!result) {
            ScannerLibrary.Configuration config = ScannerLibrary.getInstance().getConfig();
            if (config.forceClassicCameraApi
                    || config.disableRenderScript) {
                result = true;
            }
        }

        if (!result) {
            result = !isRenderScriptAvailable();
        }

        // issue with huawei angler
        if (!result) {
            String manufacturer = android.os.Build.MANUFACTURER;
            String product = android.os.Build.PRODUCT;
            // The notEmpty checks guard toLowerCase against a null manufacturer or product.
            result = StringUtils.notEmpty(manufacturer) && StringUtils.notEmpty(product)
                    && manufacturer.toLowerCase().equals("huawei")
                    && product.toLowerCase().equals("angler");
        }

        return result;
    }

    /**
     * Checks if device may use RenderScript natively.
     *
     * @return true if Renderscript is supported, false otherwise
     */
    private boolean isRenderScriptAvailable() {

        // Probes by creating a RenderScript context and both detector scripts; any exception along
        // the way means RenderScript is treated as unavailable.
        boolean result = true;
        try {
            RenderScript rs = RenderScript.create(getActivity());
            new ScriptC_obj_function_native(rs);
            new ScriptC_edge_tracker_native(rs);

        } catch (Exception e) {
            result = false;
            return result;
        }

        return result;

    }

    private void setupCameraViews() {
		// Reuses the CameraView from the layout as the first entry and adds one hidden view for
		// each further camera; with 3 cameras the list holds the layout view plus 2 new invisible
		// ones.
		LinkedList<CameraView> cameraViews = new LinkedList<CameraView>();
		
		// first camera view already exists in view hierarchy
		CameraView cv = (CameraView) cameraViewHolder.getChildAt(0);
		cameraViews.add(cv);
		
		for (int i = 1; i < cameraController.getNumberOfCameras(); i++) {
			CameraView cv1 = new CameraView(getActivity()); 
			cv1.setVisibility(View.INVISIBLE);
			cameraViewHolder.addView(cv1);
			cameraViews.add(cv1);
		}
		
		cameraController.setCameraViews(cameraViews);
	}
	
	@Override
	public void onResume() {
        super.onResume();

        wakeLock.acquire();

        if (autoShotCriteria != null) {
			autoShotCriteria.start();
		}
		
		if (hasCameraPermission() && cameraController != null) {
            // The engine is built once per controller. Later resumes only restart the existing controller, which
            // onStop stopped.
            if (engineStarted) {
                cameraController.start();
            } else {
                startCamera();
            }
		}
	}

	@Override
	public void onPause() {
		if (autoShotCriteria != null) {
			autoShotCriteria.stop();
		}

        // Paired with the acquire in onResume.
        wakeLock.release();

        super.onPause();
	}
	
	private boolean hasCameraPermission() {
		// Before API 23 the camera permission is granted at install time, so no runtime check is
		// needed.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
	        int rc = getActivity().checkSelfPermission(Manifest.permission.CAMERA);
	        return rc == PackageManager.PERMISSION_GRANTED;
	    } else {
	        return true;
	    }
	}
	
	@TargetApi(Build.VERSION_CODES.M)
	private void requestCameraPermission() {
		final String[] PERMISSIONS = { Manifest.permission.CAMERA };
		// Request code 1 is the value onRequestPermissionsResult matches.
		requestPermissions(PERMISSIONS, 1);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	    if (requestCode == 1) {
	        // An empty result, or a denial, only shows a toast; the permission is not requested
	        // again.
	        if (grantResults.length != 1 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
	            Toast.makeText(getActivity(), getString(R.string.request_permission), Toast.LENGTH_LONG).show();
	        }
	    } else {
	        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	    }
	}
	
	/**
	 * If the camera is not ready, this only records the request; the OpenedEvent handler calls
	 * this method again once cameraReady is true.
	 */
	public void startFrameTracking() {
		frameTracking = true;
		if (cameraReady) {
			trackFrameView.setVisibility(View.VISIBLE);
			cameraController.startFrameTracking(frameCallback);
		}
	}
	
	public void stopFrameTracking() {
		frameTracking = false;
		trackFrameView.cancelCurrentAnimation();
		trackFrameView.setVisibility(View.INVISIBLE);
		cameraController.stopFrameTracking();
	}
	
	public boolean isFrameTracking() {
		return frameTracking;
	}
	
	/**
	 * Enabling hints hides the hint view. It reappears only when updateHint receives a hint
	 * different from currentHint.
	 */
	public void setHintsEnabled(boolean value) {
		hintsEnabled = value;
		if (isHintsEnabled()) {
			hintTextView.setVisibility(View.GONE);
		}
	}
	
	public boolean isHintsEnabled() {
		return hintsEnabled;
	}
	
	public void setGoodFrameColor(int color) {
		trackFrameView.setGoodFrameColor(color);
	}
	
	public void setBadFrameColor(int color) {
		trackFrameView.setBadFrameColor(color);
	}
	
	public void setEmptyFrameColor(int color) {
		trackFrameView.setEmptyFrameColor(color);
	}
	
	public void setFrameLineWidth(int frameLineWidth) {
		trackFrameView.setFrameLineWidth(frameLineWidth);
	}

	/**
	 * Tracking is stopped first so that detection results cannot replace the manual frame.
	 */
	public void setManualFrame(Frame trackedFrame) {
		stopFrameTracking();
		
		trackFrameView.setTrackedFrame(trackedFrame);
		
		trackFrameView.setVisibility(View.VISIBLE);
	}

	public void enableSplashEffect(boolean flag) {
		splashEffectEnabled = flag;
	}
	
	/**
	 * Builds the criteria with the current duration and distance threshold; onResume starts the
	 * criteria and onPause stops it.
	 */
	public void enableAutoShot(TakePhotoCallback autoShotCallback) {
		HoldStillAndGoodFrameCriteria criteria = new HoldStillAndGoodFrameCriteria();
		criteria.init(this, autoShotCallback);

        criteria.setAutoshotTimerTimeMs(autoShotDurationMs);
        criteria.setDistanceThreshold(changeDistanceThreshold);

        autoShotCriteria = criteria;
	}
	
	public void disableAutoShot() {
		if (autoShotCriteria != null) {
			autoShotCriteria.stop();
			autoShotCriteria = null;
		}
	}

	/**
	 * Only one capture runs at a time. Tracking is paused so lastFrame keeps its value from the
	 * shutter moment, and the result arrives later through PictureTakenEvent.
	 */
	public void takePhoto(TakePhotoCallback callback) {
		if (takePhotoCallback != null) {
			return;
		}

		takePhotoCallback = callback;

		if (frameTracking) {
			cameraController.pauseFrameTracking();
		}

		cameraController.takePicture();
	}
	
	public void turnOnFlashLight() {
		cameraController.turnOnFlashLight();
	}

	
	public void turnOffFlashLight() {
		cameraController.turnOffFlashLight();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(CameraController.ControllerReadyEvent event) {
		// Events from any other controller, such as one replaced in onCreateView, are ignored.
		if (event.isEventForController(cameraController)) {
			setupCameraViews();
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(CameraEngine.OpenedEvent event) {

		// A failed open is only logged: cameraReady stays false, the progress view stays visible
		// and queued actions stay pending.
		if (event.exception != null) {

            L.e(event.exception);

		} else  {

            cameraReady = true;
			progressView.setVisibility(View.GONE);

            previewSize = cameraController.getPreviewSize();

            int orientation = cameraController.getPreviewOrientation();

            // Sets the overlay up with the preview orientation and size so that frames in preview
            // coordinates are drawn in the right place.
            trackFrameView.setup(orientation, previewSize.getWidth(), previewSize.getHeight());

            if (frameTracking) {
				startFrameTracking();
			}

            while (!pendingActions.isEmpty()) {
                Runnable todo = pendingActions.remove();
                todo.run();
            }
        }
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(CameraEngine.ClosedEvent event) {
		cameraReady = false;
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(CameraEngine.PictureTakenEvent event) {

		// A failure, or a missing picture, goes to onError with the exception, which is null when
		// only the picture is missing.
		if (event.exception != null || event.picture == null) {
			notifyPhotoResult(null, event.exception, null);

		} else {
			byte[] picture = event.picture;

			if (frameTracking && lastFrame != null) {
				processCapturedPicture(picture, lastFrame);

			} else {
				notifyPhotoResult(picture, null, null);
			}
		}

	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(CameraEngine.ShutterEvent shutterEvent) {
		
		if (splashEffectEnabled) {
			playSplashEffect();
		}
	}
	
	/**
	 * Maps the preview frame onto the photo and refines it. The copy is rotated by
	 * previewOrientation minus pictureOrientation, so preview 90 and picture 0 rotate it by 90.
	 * The JPEG is decoded with twice the computed sample size to make a small RGB_565 bitmap for
	 * the detector. A null result or a failure falls back to the rotated copy, and the original
	 * JPEG bytes are always delivered.
	 */
	private void processCapturedPicture(final byte[] picture, final Frame frame) {

		int exifOrientation = BitmapUtils.getExifOrientationTag(picture);
		int pictureOrientation = BitmapUtils.getOrientationFromExif(exifOrientation);
	    int previewOrientation = cameraController.getPreviewOrientation();

        int diff = previewOrientation - pictureOrientation;

        final Frame copy = frame.copy();
        copy.rotate(diff);

        Size imageSize = BitmapUtils.getImageSize(picture);

        BitmapFactory.Options options = new BitmapFactory.Options();
        int reqSize = 480;

        options.inSampleSize =  BitmapUtils.getInSampleSize(
                imageSize.getWidth(), imageSize.getHeight(), reqSize, reqSize) * 2;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeByteArray(picture, 0, picture.length, options);

        BitmapImage image = new BitmapImage(bitmap, 0);

        EdgeScoreStaticFrameDetector detector = new EdgeScoreStaticFrameDetector(getActivity());

        detector.detectFrame(image, copy,
                new CallersThreadCallback<Frame>(new Callback<Frame>() {

            @Override
            public void success(Frame result) {
                Frame frame = (result == null) ? copy : result;

                notifyPhotoResult(picture, null, frame);
            }

            @Override
            public void failure(Throwable error) {
                notifyPhotoResult(picture, null, copy);
            }

        }));
    }
	
	/**
	 * onPhotoTaken is called only for non-null bytes with no exception. Clearing the callback
	 * allows the next takePhoto, and tracking that takePhoto paused is resumed here.
	 */
	private void notifyPhotoResult(byte[] jpeg, Exception exception, Frame frame) {
		if (takePhotoCallback != null) {
            if (jpeg != null && exception == null) {
                takePhotoCallback.onPhotoTaken(jpeg, frame);
            } else {
                takePhotoCallback.onError(exception);
            }
            takePhotoCallback = null;
        }

        if(frameTracking){
            cameraController.resumeFrameTracking();
        }
    }

    /**
     * Results that arrive after the fragment is detached are dropped; a detection failure is
     * treated as no frame.
     */
    private Callback<Frame> frameCallback = new Callback<Frame> () {

        @Override
        public void success(Frame result) {
            Activity activity = CameraFragment.this.getActivity();
            if (activity != null && isAdded()) {
                CameraFragment.this.onFrameDetected(result);
            }
        }

        @Override
        public void failure(Throwable error) {
            Activity activity = CameraFragment.this.getActivity();
            if (activity != null && isAdded()) {
                CameraFragment.this.onFrameDetected(null);
            }
        }
    };
	
	/**
	 * currentHint is updated even while hints are disabled, so enabling them later does not replay
	 * the same hint.
	 */
	private void updateHint(String hint) {
		if (!StringUtils.equals(hint, currentHint)) {
			currentHint = hint;
			if (hintsEnabled) {
				if (hint != null) {
					ColorDrawable drawable = new ColorDrawable(goodFrame ? trackFrameView.getGoodFrameColor() : trackFrameView.getBadFrameColor());
					hintTextView.setBackgroundDrawable(drawable);
					hintTextView.setText(hint);
					hintTextView.setVisibility(View.VISIBLE);
				} else {
					hintTextView.setVisibility(View.GONE);
				}
			}
		}
	}
	
	protected void onFrameDetected(Frame trackedFrame) {
		if (!frameTracking || previewSize == null) {
			return;
		}

		// Unstable frames are dropped until more than 5 arrive in a row. On the 6th the frame is
		// treated as lost (null) and goes through, and the counter resets.
		if(!isFrameSequenceStable(trackedFrame)){
            invalidFrameCount++;
            if(invalidFrameCount > 5) {
                trackedFrame = null;
            } else {
                return;
            }
        }

        invalidFrameCount = 0;
        lastFrame = trackedFrame;

		// With no frame the perspective is null, so goodFrame is false.
		Frame.Perspective perspective = trackedFrame != null 
                ? trackedFrame.getPerspective(previewSize) 
				: null;
		
		goodFrame = perspective == Frame.Perspective.ACCEPTABLE;
		
		trackFrameView.animateToFrame(trackedFrame, goodFrame);
		
		if (autoShotCriteria != null) {
			autoShotCriteria.onFrameChanged(trackedFrame, perspective);
		}
		
		if (hintsEnabled) {
			if (trackedFrame != null) {
				// The hint text is refreshed only when isPerspectiveStable reports true.
				if (isPerspectiveStable(perspective)) { 
					String hint = autoShotCriteria != null 
							? autoShotCriteria.getHintForFrame(trackedFrame, perspective) 
									: getPerspectiveHint(perspective);
							updateHint(hint);
				}
			} else {
				if (currentHint != null) {
					updateHint(null);
				}
			}
		}
		
	}
	
	/**
	 * Counts calls whose perspective differs from lastPerspective, and a matching call lowers the
	 * count toward 0. With threshold 8 and a differing perspective on each call, calls 1–8 return
	 * false and raise the streak to 8. Call 9 returns true and resets the streak to 0.
	 */
	private boolean isPerspectiveStable(Frame.Perspective perspective) {
		boolean result = false;
		
		if (perspectiveStreak >= perspectiveChangeThreshold) {
			result = true;
			
			if (perspective != lastPerspective) {
				perspectiveStreak = 0;
			}
			
		} else {
			if (perspective != lastPerspective) {
				perspectiveStreak++;
			} else {
				perspectiveStreak = perspectiveStreak > 0 ? perspectiveStreak - 1 : 0;
				lastPerspective = perspective;
			}
		}
		
		return result;
	}
	
	/**
	 * Adds the frame, then requires every adjacent pair in recentFrames to be similar; with fewer
	 * than two frames stored the result is true.
	 */
	private boolean isFrameSequenceStable(Frame trackedFrame){
		recentFrames.add(trackedFrame);
		
		boolean result = true;
		
		for (int i = 1;i < recentFrames.size();i++) {
			Frame f1 = recentFrames.get(i - 1);
			Frame f2 = recentFrames.get(i);
			
			result = areSidesSimilar(f1, f2);
			
			if (!result) {
				break;
			}
		}
		
		return result;
	}
	
	/**
	 * Two nulls count as similar and one null does not. Otherwise the side-length totals must
	 * differ by under 10% of f1's, so 1000 against 1080 (0.08) passes and 1000 against 1150 (0.15)
	 * fails. A zero f1 length yields NaN or infinity and fails.
	 */
	private boolean areSidesSimilar(Frame f1, Frame f2) {
		boolean result = true;
		
		if (!(f1 == null && f2 == null)) {
			if (f1 == null || f2 == null) {
				result = false;
			} else {
				float f1length = f1.getSidesLength();
				float f2length = f2.getSidesLength();
				
				float diff = Math.abs(f2length - f1length);
				
				result = (diff / f1length) < 0.1f;
			}
		}
		
		return result;
	}
	
	private String getPerspectiveHint(Frame.Perspective perspective) {
		Integer result;

		// Perspectives not listed fall to 0, which returns null and clears the hint.
		switch (perspective) {
		case BAD:
			result = R.string.scan_hint_bad_perspective;
			break;

		case TOO_BIG:
			result = R.string.scan_hint_too_close;
			break;

		case TOO_SMALL:
			result = R.string.scan_hint_too_far;
			break;

		case ACCEPTABLE:
			result = R.string.scan_hint_good_frame;
			break;

		default:
			result = 0;
			break;
		}
		
		return result > 0 ? getString(result) : null;
	}
	
	/**
	 * Takes effect on the next isPerspectiveStable call; the current streak is kept.
	 */
	public void setPerspectiveChangeThreshold(int threhold) {
		this.perspectiveChangeThreshold = threhold;
	}
	
	public boolean isCameraReady() {
		return cameraReady;
	}
	
	public void drawFrameToFile(File file) {
		cameraController.drawFrameToFile(file);
	}

    public void focusBeforeTakePicture(boolean focus) {
        cameraController.focusBeforeTakePicture(focus);
    }

    /**
     * Applied at once to an active HoldStillAndGoodFrameCriteria, and stored for the next
     * enableAutoShot.
     */
    public void setChangeDistanceThreshold(double distanceThreshold) {
        if (autoShotCriteria instanceof HoldStillAndGoodFrameCriteria) {

            ((HoldStillAndGoodFrameCriteria) autoShotCriteria).setDistanceThreshold(distanceThreshold);
        }
        this.changeDistanceThreshold = distanceThreshold;
    }

    /**
     * Same pattern as setChangeDistanceThreshold, for the hold-still timer in milliseconds.
     */
    public void setAutoShotDuration(long autoShotDuration) {
        if (autoShotCriteria instanceof HoldStillAndGoodFrameCriteria) {
            ((HoldStillAndGoodFrameCriteria) autoShotCriteria).setAutoshotTimerTimeMs(autoShotDuration);
        }
        this.autoShotDurationMs = autoShotDuration;
    }
}
