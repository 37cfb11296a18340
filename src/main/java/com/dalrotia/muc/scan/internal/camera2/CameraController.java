/*
 * Connects a CameraEngine to a camera fragment and to live frame detection. setEngine registers
 * this object as the engine's preview listener; start opens the camera and either shows the
 * matching view or, when no views are set and cameras exist, posts ControllerReadyEvent so they
 * can be supplied. Each preview image may first be drawn to a requested file and, while tracking
 * is on and not paused, goes to the detector with the last frame found; the engine then gets the
 * image back, from the main thread after detection.
 */
package com.dalrotia.muc.scan.internal.camera2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.dalrotia.muc.scan.api.Callback;
import com.dalrotia.muc.scan.api.Frame;
import com.dalrotia.muc.scan.api.Size;
import com.dalrotia.muc.scan.internal.CallersThreadCallback;
import com.dalrotia.muc.scan.internal.framedetection.EdgeScoreLiveFrameDetector;
import com.dalrotia.muc.scan.internal.image.Image;
import com.dalrotia.muc.scan.internal.utils.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Runs a {@link CameraEngine} for a camera fragment: shows the opened camera's view, tracks the
 * page frame in the preview images with an {@link EdgeScoreLiveFrameDetector} and takes pictures.
 */
public class CameraController implements CameraEngine.PreviewListener {

    /**
     * Posted when cameras exist but no camera views were set up for them yet.
     */
    public static class ControllerReadyEvent {
        private final CameraController controller;

        public ControllerReadyEvent(CameraController controller) {
            this.controller = controller;
        }

        /**
         * Matches by identity, so several controllers can share the bus and each react only to its
         * own event.
         */
        public boolean isEventForController(CameraController controller) {
            return this.controller == controller;
        }
    }

    private final Context context;
    private final FocusMode focusMode;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private CameraEngine engine;
    private List<CameraView> cameraViews;

    private EdgeScoreLiveFrameDetector frameDetector;
    private Callback<Frame> frameCallback;
    /**
     * Read in onPreviewImage and written by the tracking methods, hence volatile.
     */
    private volatile boolean frameTracking;
    private volatile boolean trackingPaused;
    private volatile Frame lastFrame;
    private volatile File drawFile;

    private boolean focusBeforeTakePicture;

    public CameraController(Context context, FocusMode focusMode) {
        this.context = context;
        this.focusMode = focusMode;
    }

    public int getNumberOfCameras() {
        return Camera.getNumberOfCameras();
    }

    public void setCameraViews(List<CameraView> cameraViews) {
        this.cameraViews = cameraViews;
        showCameraView();
    }

    /**
     * The old engine is closed and detached first, so it stops sending preview images here.
     */
    public void setEngine(CameraEngine engine, CameraSelectionCriteria criteria) {
        if (this.engine != null) {
            this.engine.close();
            this.engine.setPreviewListener(null);
        }
        this.engine = engine;
        engine.setPreviewListener(this);
    }

    public void start() {
        engine.open(focusMode);
        // With no views yet, ControllerReadyEvent asks for them when cameras exist, and
        // setCameraViews later shows the right one.
        if (cameraViews == null) {
            if (getNumberOfCameras() > 0) {
                EventBus.getDefault().post(new ControllerReadyEvent(this));
            }
        } else {
            showCameraView();
        }
    }

    /**
     * The view of the opened camera is shown and handed to the engine, the others are hidden.
     */
    private void showCameraView() {
        if (engine == null || cameraViews == null || cameraViews.isEmpty()) {
            return;
        }
        // Clamps the engine's index into the view list: index -1 before a camera is chosen gives
        // 0, and index 2 with two views gives 1.
        int index = Math.max(0, Math.min(engine.getCameraIndex(), cameraViews.size() - 1));
        for (int i = 0; i < cameraViews.size(); i++) {
            cameraViews.get(i).setVisibility(i == index ? View.VISIBLE : View.INVISIBLE);
        }
        engine.setCameraView(cameraViews.get(index));
    }

    public void stop() {
        if (engine != null) {
            engine.close();
        }
    }

    public void destroy() {
        stop();
        frameTracking = false;
        frameDetector = null;
    }

    public Size getPreviewSize() {
        return engine.getPreviewSize();
    }

    public int getPreviewOrientation() {
        return engine.getPreviewOrientation();
    }

    public void startFrameTracking(Callback<Frame> callback) {
        if (frameDetector == null) {
            frameDetector = new EdgeScoreLiveFrameDetector(context);
        }
        frameCallback = new CallersThreadCallback<>(callback);
        // Cleared so detection starts without a previous frame.
        lastFrame = null;
        trackingPaused = false;
        frameTracking = true;
    }

    public void stopFrameTracking() {
        frameTracking = false;
        lastFrame = null;
    }

    public void pauseFrameTracking() {
        trackingPaused = true;
    }

    public void resumeFrameTracking() {
        trackingPaused = false;
    }

    public void takePicture() {
        engine.takePicture(focusBeforeTakePicture);
    }

    public void turnOnFlashLight() {
        engine.setFlashLight(true);
    }

    public void turnOffFlashLight() {
        engine.setFlashLight(false);
    }

    /**
     * Writes the next preview image, with the last tracked frame drawn on it, as a JPEG file.
     */
    public void drawFrameToFile(File file) {
        drawFile = file;
    }

    public void focusBeforeTakePicture(boolean focus) {
        focusBeforeTakePicture = focus;
    }

    @Override
    public void onPreviewImage(Image image) {
        // drawFile is a one-shot request: read once and cleared before drawing, so the next image
        // draws nothing.
        File file = drawFile;
        if (file != null) {
            drawFile = null;
            drawFrame(image, lastFrame, file);
        }

        EdgeScoreLiveFrameDetector detector = frameDetector;
        final Callback<Frame> callback = frameCallback;
        // Without tracking the image is returned at once; otherwise the engine would hand out no
        // further preview images.
        if (!frameTracking || trackingPaused || detector == null) {
            engine.releasePreviewImage();
            return;
        }

        // The previous frame is passed along with the image; a failure clears it so the next
        // detection starts without one.
        detector.detectFrame(image, lastFrame, new Callback<Frame>() {
            @Override
            public void success(Frame result) {
                lastFrame = result;
                releaseLater();
                callback.success(result);
            }

            @Override
            public void failure(Throwable error) {
                lastFrame = null;
                releaseLater();
                callback.failure(error);
            }
        });
    }

    /**
     * The detector takes a new image only after its callback returned, so the image goes back to
     * the engine from the main thread.
     */
    private void releaseLater() {
        // The engine is read now, so the image goes back to the engine current when detection
        // finished.
        final CameraEngine current = engine;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                current.releasePreviewImage();
            }
        });
    }

    private void drawFrame(Image image, Frame frame, File file) {
        // Copied as a mutable ARGB_8888 bitmap so the lines can be drawn without touching the
        // preview image.
        Bitmap bitmap = image.getBitmap().copy(Bitmap.Config.ARGB_8888, true);
        if (frame != null) {
            Paint paint = new Paint();
            paint.setColor(0xff00ff00);
            paint.setStrokeWidth(3);
            PointF[] corners = frame.getCorners();
            Canvas canvas = new Canvas(bitmap);
            for (int i = 0; i < corners.length; i++) {
                PointF from = corners[i];
                // Wraps the last corner to the first, closing the outline.
                PointF to = corners[(i + 1) % corners.length];
                // Corners are fractions of the image size: x 0.25 on a 1280-pixel-wide bitmap is
                // drawn at 320.
                canvas.drawLine(from.x * bitmap.getWidth(), from.y * bitmap.getHeight(),
                        to.x * bitmap.getWidth(), to.y * bitmap.getHeight(), paint);
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Written as JPEG at quality 90; an I/O failure is only logged.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            L.e(e);
        }
    }
}
