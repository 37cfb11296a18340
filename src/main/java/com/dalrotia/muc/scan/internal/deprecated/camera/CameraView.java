/*
 * Runs a preview of one camera through the old android.hardware.Camera API inside a TextureView.
 * onResume opens the camera, configures it with sizes chosen by the host and starts the preview.
 * onPause releases it, and the surface listener attaches the texture once it exists. takePhoto can
 * autofocus first, then hands the JPEG to the caller's callback through capture. Frame consumers
 * live in a list that outlives the camera and are registered again on the BufferedCameraCallback
 * built at each open, so setHost must come before onResume.
 */
package com.dalrotia.muc.scan.internal.deprecated.camera;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.TextureView;

import com.dalrotia.muc.scan.api.TakePhotoCallback;
import com.dalrotia.muc.scan.internal.camera2.CameraEngine;
import com.dalrotia.muc.scan.internal.utils.L;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Preview of the back camera over {@link android.hardware.Camera}, set up by a {@link CameraHost};
 * preview frames go through one {@link BufferedCameraCallback} to all added callbacks.
 */
public class CameraView extends TextureView implements TextureView.SurfaceTextureListener {

    /**
     * Passed to the host's getPreviewSize as the limit; the host decides how it applies it.
     */
    private static final int MAX_PREVIEW_SIZE = 1280;

    private CameraHost host;
    private Camera camera;
    private BufferedCameraCallback bufferedCallback;
    private final List<BufferedCameraCallback.Callback> previewCallbacks = new ArrayList<>();
    private Camera.Size previewSize;
    private int displayOrientation;
    /**
     * True from startPreview until a picture is taken or the camera is released; isCameraReady and
     * isAutoFocusAvailable read it.
     */
    private boolean previewing;
    private boolean autoFocusInProgress;
    /**
     * Photo waiting for an autofocus result. The focus callback compares it by identity, so
     * clearing or replacing it stops a stale callback from capturing.
     */
    private PictureTransaction pendingTransaction;

    public CameraView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public void setHost(CameraHost host) {
        this.host = host;
    }

    /**
     * Does nothing while a camera is open; onPause must run before the camera can be reopened.
     */
    public void onResume() {
        if (camera != null) {
            return;
        }
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            int cameraId = 0;
            // Walking down and overwriting on every back-facing match leaves the lowest-numbered
            // back camera; if there is none, id 0 is used whichever way it faces.
            for (int i = Camera.getNumberOfCameras() - 1; i >= 0; i--) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    cameraId = i;
                }
            }
            // The loop left info holding camera 0's data, so it is reloaded for the chosen id.
            Camera.getCameraInfo(cameraId, info);
            camera = Camera.open(cameraId);
            displayOrientation = CameraEngine.displayOrientation(getContext(), info.orientation,
                    info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
            camera.setDisplayOrientation(displayOrientation);

            Camera.Parameters parameters = camera.getParameters();
            // Before the first layout the view measures 0 by 0, so the screen size gives the
            // target aspect instead.
            int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
            int height = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
            // A null result keeps the camera's default size. Without a host this line throws, and
            // the catch below releases the camera.
            Camera.Size preview = host.getPreviewSize(displayOrientation, width, height, parameters, MAX_PREVIEW_SIZE);
            if (preview != null) {
                parameters.setPreviewSize(preview.width, preview.height);
            }
            // A transaction without a callback, used only to ask the host for the initial picture
            // size; takePhoto asks again for each photo.
            Camera.Size picture = host.getPictureSize(new PictureTransaction(null, false), parameters);
            if (picture != null) {
                parameters.setPictureSize(picture.width, picture.height);
            }
            parameters.setRecordingHint(host.getRecordingHint() != CameraHost.RecordingHint.STILL_ONLY);
            parameters.setRotation(displayOrientation);
            CameraParametersUtils.setFocusMode(parameters, Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(parameters);
            // Read back from the camera so it is set even when the host returned null.
            previewSize = camera.getParameters().getPreviewSize();

            // One buffered callback per opened camera; callbacks added while the camera was closed
            // are attached here.
            bufferedCallback = new BufferedCameraCallback(camera);
            for (BufferedCameraCallback.Callback callback : previewCallbacks) {
                bufferedCallback.addCallback(callback);
            }
            startPreview();
            // The new layout lets onMeasure fit the view to the new preview aspect.
            requestLayout();
            host.cameraAvailable();
        } catch (RuntimeException e) {
            L.e(e);
            // Releases whatever was opened before the failure.
            onPause();
        }
    }

    public void onPause() {
        if (camera != null) {
            // Clearing it stops a focus callback still in flight from capturing.
            pendingTransaction = null;
            camera.stopPreview();
            // previewCallbacks is kept, so onResume can register the consumers again.
            camera.setPreviewCallbackWithBuffer(null);
            camera.release();
            camera = null;
            bufferedCallback = null;
        }
        previewing = false;
        autoFocusInProgress = false;
    }

    public void restartPreview() {
        if (camera != null && !previewing) {
            startPreview();
        }
    }

    private void startPreview() {
        try {
            // Without a texture the preview starts with no target; onSurfaceTextureAvailable
            // restarts it later.
            if (isAvailable()) {
                camera.setPreviewTexture(getSurfaceTexture());
            }
        } catch (IOException e) {
            L.e(e);
        }
        // A failed setPreviewTexture is only logged, and the preview still starts.
        camera.startPreview();
        previewing = true;
    }

    public int getDisplayOrientation() {
        return displayOrientation;
    }

    /**
     * The JPEG output is turned like the preview, through its EXIF orientation.
     */
    public int getOutputOrientation() {
        return displayOrientation;
    }

    public void lockToLandscape(boolean lockToLandscape) {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(lockToLandscape
                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    public void autoFocus() {
        autoFocus(null);
    }

    public void autoFocus(final Camera.AutoFocusCallback callback) {
        if (camera == null) {
            return;
        }
        // Cleared in the camera's callback whether focusing succeeded or not.
        autoFocusInProgress = true;
        camera.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera focusedCamera) {
                autoFocusInProgress = false;
                if (callback != null) {
                    callback.onAutoFocus(success, focusedCamera);
                }
            }
        });
    }

    public void cancelAutoFocus() {
        if (camera != null) {
            camera.cancelAutoFocus();
        }
        autoFocusInProgress = false;
    }

    /**
     * Focusing needs a running preview, so this reports previewing.
     */
    public boolean isAutoFocusAvailable() {
        return previewing;
    }

    public boolean isAutoFocusInProgress() {
        return autoFocusInProgress;
    }

    public String getFlashMode() {
        return camera == null ? null : camera.getParameters().getFlashMode();
    }

    public void setFlashMode(String flashMode) {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            List<String> supported = parameters.getSupportedFlashModes();
            // Unsupported modes, or a camera with no flash mode list, leave the parameters
            // unchanged.
            if (supported != null && supported.contains(flashMode)) {
                parameters.setFlashMode(flashMode);
                camera.setParameters(parameters);
            }
        }
    }

    public String getFocusMode() {
        return camera == null ? null : camera.getParameters().getFocusMode();
    }

    public void setFocusMode(String focusMode) {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            // The parameters are written back only when the helper reports that it set the mode.
            if (CameraParametersUtils.setFocusMode(parameters, focusMode)) {
                camera.setParameters(parameters);
            }
        }
    }

    /**
     * With focus, the picture is taken once the camera has focused, unless
     * {@link #cancelAutoReleaseTakePicture()} drops it before.
     */
    public void takePhoto(TakePhotoCallback callback, boolean focus) {
        // Also fails while a capture is running, because capture clears previewing until the
        // preview restarts.
        if (!isCameraReady()) {
            callback.onError(new IllegalStateException("Camera is not ready"));
            return;
        }
        final PictureTransaction xact = new PictureTransaction(callback, focus);
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size pictureSize = host.getPictureSize(xact, parameters);
        if (pictureSize != null) {
            parameters.setPictureSize(pictureSize.width, pictureSize.height);
            camera.setParameters(parameters);
        }
        // Without auto focus mode the focus flag is ignored and the picture is taken at once.
        if (focus && CameraParametersUtils.focusModeSupported(parameters, Camera.Parameters.FOCUS_MODE_AUTO)) {
            pendingTransaction = xact;
            autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera focusedCamera) {
                    // Captures whatever the focus result was, but only if this is still the
                    // pending transaction.
                    if (pendingTransaction == xact) {
                        pendingTransaction = null;
                        capture(xact);
                    }
                }
            });
        } else {
            capture(xact);
        }
    }

    private void capture(final PictureTransaction xact) {
        try {
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera pictureCamera) {
                    // Restarts the preview for the next shot unless the host wants single shots or
                    // the camera was released meanwhile.
                    if (!host.useSingleShotMode() && camera != null) {
                        startPreview();
                    }
                    xact.callback.onPhotoTaken(data, null);
                }
            });
            // Taking a picture stops the preview.
            previewing = false;
        } catch (RuntimeException e) {
            // The error goes to the transaction's callback, not to the caller of takePhoto.
            xact.callback.onError(e);
        }
    }

    public void cancelAutoReleaseTakePicture() {
        // Only a photo still waiting for focus is dropped, together with its focus request.
        if (pendingTransaction != null) {
            pendingTransaction = null;
            cancelAutoFocus();
        }
    }

    public boolean isCameraReady() {
        return camera != null && previewing;
    }

    public void addPreviewCallback(BufferedCameraCallback.Callback callback) {
        // The list skips duplicates and survives onPause, so callbacks added while the camera is
        // closed are attached at the next onResume.
        if (!previewCallbacks.contains(callback)) {
            previewCallbacks.add(callback);
        }
        if (bufferedCallback != null) {
            bufferedCallback.addCallback(callback);
        }
    }

    public void removePreviewCallback(BufferedCameraCallback.Callback callback) {
        previewCallbacks.remove(callback);
        if (bufferedCallback != null) {
            bufferedCallback.removeCallback(callback);
        }
    }

    /**
     * Hands a copy of the next preview frame to the callback, once.
     */
    public void requestPreviewFrame(final Camera.PreviewCallback callback) {
        addPreviewCallback(new BufferedCameraCallback.Callback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera frameCamera, BufferedCameraCallback sender) {
                // Removing itself first limits it to one frame.
                removePreviewCallback(this);
                // The copy is taken before returnBuffer, so the callback keeps its bytes after the
                // buffer goes back to sender.
                byte[] copy = data.clone();
                sender.returnBuffer(this);
                callback.onPreviewFrame(copy, frameCamera);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (host != null && !host.useFullBleedPreview() && previewSize != null) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            // The preview size is in sensor orientation, so width and height swap at 90 or 270
            // degrees: 1280x720 at 90 gives 720 / 1280 = 0.5625.
            float ratio = displayOrientation % 180 == 0 ? (float) previewSize.width / previewSize.height
                    : (float) previewSize.height / previewSize.width;
            // The side that is too long shrinks. For a 1080x2000 view at ratio 0.5625, 1080 is not
            // above 1125, so the height becomes round(1080 / 0.5625) = 1920.
            if (width > height * ratio) {
                width = Math.round(height * ratio);
            } else {
                height = Math.round(width / ratio);
            }
            setMeasuredDimension(width, height);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // A preview started before the texture existed is restarted, so startPreview can attach
        // the texture.
        if (camera != null && previewing) {
            camera.stopPreview();
            startPreview();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the TextureView release the surface texture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
