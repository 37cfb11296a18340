/*
 * Wraps a CameraView and its host behind mostly null-checked methods, so callers can hold the
 * proxy before any view exists. getCameraView builds the view on first use through initViews,
 * which also records the GL texture size limit. The inner host shoots stills in single-shot mode
 * and picks a picture size that matches the preview's aspect ratio within that limit. Requests for
 * the preview size or for camera readiness that arrive too early are queued, and the host answers
 * and clears each queue once the size is chosen or the camera becomes available.
 */
package com.dalrotia.muc.scan.internal.deprecated.camera;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.view.View;

import com.dalrotia.muc.scan.api.Callback;
import com.dalrotia.muc.scan.api.TakePhotoCallback;
import com.dalrotia.muc.scan.internal.imageprocessing.BitmapUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraProxy {
    /**
     * Static, so every instance shares the value from the latest initViews call; getPictureSize
     * skips any size wider or taller than it.
     */
    private static double glTextureLimit;
    private final Context context;
    private int maxGLTextureSize = 0;
    private CameraView cameraView = null;
    private CameraHost cameraHost = null;
    /**
     * Null until the host's getPreviewSize runs; while null, getPictureSize falls back to the base
     * host's choice.
     */
    private Size previewSize;
    private final List<Callback<Size>> previewSizeCallbacks = new ArrayList<>();
    private final List<Callback<Void>> cameraReadyCallbacks = new ArrayList<>();

    public CameraProxy(Context context) {
        this.context = context;
    }

    /**
     * Each call builds a new view and host and replaces the old ones, so any callbacks already
     * registered on the previous view no longer reach the new one.
     */
    public void initViews() {
        glTextureLimit = BitmapUtils.getMaxGLTextureSize(context);
        this.cameraView = new CameraView(context);
        this.cameraHost = new ProxyCameraHost(context);
        this.cameraView.setHost(this.cameraHost);
    }

    /**
     * Creates the view lazily; the delegating methods below do nothing or return defaults until
     * this has run.
     */
    public View getCameraView() {
        if (this.cameraView == null) {
            initViews();
        }
        return this.cameraView;
    }

    public void requestPreviewFrame(Camera.PreviewCallback previewCallback) {
        if (cameraView != null)
            cameraView.requestPreviewFrame(previewCallback);
    }
    public void onResume() {
        if (cameraView != null)
            this.cameraView.onResume();
    }

    public void onPause() {
        if (cameraView != null)
            this.cameraView.onPause();
    }
    public void restartPreview() {
        if (cameraView != null)
            this.cameraView.restartPreview();
    }

    public int getDisplayOrientation() {
        return cameraView == null ? 0 : cameraView.getDisplayOrientation();
    }

    public int getOutputOrientation() {
        return cameraView.getOutputOrientation();
    }

    public void lockToLandscape(boolean lockToLandscape) {
        if (cameraView != null)
            cameraView.lockToLandscape(lockToLandscape);
    }

    public void autoFocus() {
        if (cameraView != null)
            cameraView.autoFocus();
    }

    public void cancelAutoFocus() {
        cameraView.cancelAutoFocus();
    }

    public boolean isAutoFocusAvailable() {
        return cameraView != null && cameraView.isAutoFocusAvailable();
    }

    public String getFlashMode() {
        return cameraView == null? null : cameraView.getFlashMode();
    }

    public void setFlashMode(String flashMode) {
        if(cameraView != null)
            cameraView.setFlashMode(flashMode);
    }

    public void takePhoto(TakePhotoCallback date, boolean focus) {
        if (cameraView != null)
            cameraView.takePhoto(date, focus);
    }

    public void cancelPhoto() {
        if (cameraView != null)
            cameraView.cancelAutoReleaseTakePicture();
    }

    /**
     * Answers at once if the size is known, otherwise queues the callback until the host picks a
     * preview size; a null callback is ignored.
     */
    public void getPreviewSize(Callback<Size> callback) {
        if (callback != null)
            if (previewSize != null)
                callback.success(previewSize);
            else
                synchronized (previewSizeCallbacks) {
                    previewSizeCallbacks.add(callback);
                }
    }

    /**
     * Answers at once if the view reports the camera ready, otherwise queues the callback until
     * cameraAvailable fires.
     */
    public void onCameraReady(Callback<Void> callback) {
        if (callback != null)
            if (cameraView != null && cameraView.isCameraReady())
                callback.success(null);
            else
                synchronized (cameraReadyCallbacks) {
                    cameraReadyCallbacks.add(callback);
                }
    }

    public void addPreviewCallback(BufferedCameraCallback.Callback callback) {
        if (cameraView != null)
            cameraView.addPreviewCallback(callback);
    }

    public void removePreviewCallback(BufferedCameraCallback.Callback callback) {
        if (cameraView != null)
            cameraView.removePreviewCallback(callback);
    }

    public void setMaxGLTextureSize(final int maxGLTextureSize) {
        this.maxGLTextureSize = maxGLTextureSize;
    }

    private class ProxyCameraHost extends SimpleCameraHost {
        public ProxyCameraHost(Context context) {
            super(context);
        }

        @Override
        public RecordingHint getRecordingHint() {
            return RecordingHint.STILL_ONLY;
        }

        @Override
        public boolean useSingleShotMode() {
            return true;
        }

        @Override
        public Size getPictureSize(PictureTransaction xact, Camera.Parameters parameters) {
            // Worked example: with a 640x480 preview the ratio is 1.333. With sizes 4608x3456,
            // 4000x2250 and 3264x2448 and a limit of 4096, the first is skipped, the second
            // becomes best with a difference of 0.444, and the third wins with a difference of 0,
            // which also ends the loop.
            if (previewSize != null) {
                double ratio = previewSize.width / (double) previewSize.height;
                double bestRatio = Double.MAX_VALUE;
                Size maxSize = null;
                double eps = 1e-2;
                List<Size> supportedSizes = parameters.getSupportedPictureSizes();
                // Sorts the supported list in place, largest area first, so the first size within
                // eps of the ratio is also the largest such size.
                Collections.sort(supportedSizes, Collections.<Size>reverseOrder(new SizeAreaComparator()));
                for (Size size : supportedSizes) {
                    // If every size exceeds the limit, maxSize stays null and null is returned.
                    if ((size.width > glTextureLimit) || (size.height > glTextureLimit))
                        continue;
                    double sizeRatio = size.width / (double) size.height;
                    if (Math.abs(sizeRatio - ratio) < bestRatio) {
                        maxSize = size;
                        bestRatio =  Math.abs(sizeRatio - ratio);
                    }
                    // Checked after updating so a near-exact match is kept before stopping.
                    if (bestRatio < eps)
                        break;
                }
                return maxSize;
            }

            return super.getPictureSize(xact, parameters);
        }

        @Override
        public Camera.Size getPreviewSize(int displayOrientation,
                                         int width,
                                         int height,
                                         Camera.Parameters parameters,
                                         int maxPreviewSize) {

            // Passes 3 and 4 in place of the given width and height, so the base selection never
            // sees the view's actual dimensions.
            previewSize = super.getPreviewSize(displayOrientation, 3, 4, parameters, maxPreviewSize);

            // Each queued callback fires once with the new size, and the queue is cleared so later
            // getPreviewSize calls answer directly.
            synchronized (previewSizeCallbacks) {
                for (Callback<Size> callback : previewSizeCallbacks)
                    callback.success(previewSize);
                previewSizeCallbacks.clear();
            }

            return previewSize;
        }

        @Override
        public boolean useFullBleedPreview() {
            return false;
        }

        @Override
        public void cameraAvailable() {
            // Fires and clears the readiness queue, so each waiting callback is called only once.
            synchronized (cameraReadyCallbacks) {
                for (Callback<Void> callback : cameraReadyCallbacks)
                    callback.success(null);
                cameraReadyCallbacks.clear();
            }
        }
    }

    private static class SizeAreaComparator implements Comparator<Size> {
        @Override

        public int compare(final Size lhs, final Size rhs) {
            // Returns the areas in ascending order, with equal areas comparing as 0;
            // getPictureSize reverses this ordering.
            final int lhsArea = lhs.width * lhs.height;
            final int rhsArea = rhs.width * rhs.height;
            return lhsArea < rhsArea ? -1 : (lhsArea == rhsArea ? 0 : 1);
        }
    }
}
