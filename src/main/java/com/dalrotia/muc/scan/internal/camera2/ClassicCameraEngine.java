/*
 * Drives a classic camera from open to close under the object's lock. open picks a camera by the
 * criteria and sets the largest picture size, a preview size near that aspect and the focus mode;
 * it then starts the preview and posts an OpenedEvent with or without an error. Preview frames
 * cycle through one buffer: each is handed to the listener and returned through
 * releasePreviewImage. A picture may wait for autofocus first, and the shutter and the JPEG bytes
 * come back as events. close posts ClosedEvent once the camera is released. The view's texture may
 * become available before or after open, and is attached in either case.
 */
package com.dalrotia.muc.scan.internal.camera2;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.dalrotia.muc.scan.api.Size;
import com.dalrotia.muc.scan.internal.deprecated.camera.CameraParametersUtils;
import com.dalrotia.muc.scan.internal.image.YuvNv21Image;
import com.dalrotia.muc.scan.internal.utils.L;

import java.io.IOException;
import java.util.List;

/**
 * Engine over {@link android.hardware.Camera}: NV21 preview frames in one callback buffer, JPEG
 * pictures turned by the unmirrored sensor-to-display orientation through the EXIF tag.
 */
class ClassicCameraEngine extends CameraEngine implements Camera.PreviewCallback {

    /**
     * Null while closed; open returns early when it is set, so a second open keeps the first
     * camera.
     */
    private Camera camera;
    /**
     * The single callback buffer; the camera fills it with a frame and delivers no further frame
     * until it is queued again.
     */
    private byte[] buffer;
    /**
     * Reused wrapper around the buffer, re-initialised for each frame instead of being allocated
     * anew.
     */
    private YuvNv21Image previewImage;

    ClassicCameraEngine(Context context, CameraSelectionCriteria criteria) {
        super(context, criteria);
    }

    @Override
    synchronized void open(FocusMode focusMode) {
        if (camera != null) {
            return;
        }
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            // selectCamera also fills info for the chosen camera, and the orientation and rotation
            // below read it.
            cameraIndex = selectCamera(info);
            if (cameraIndex < 0) {
                // Thrown into the catch below, so a missing camera is reported as an OpenedEvent
                // carrying this exception.
                throw new IllegalStateException("No camera matches the selection criteria");
            }
            camera = Camera.open(cameraIndex);
            previewOrientation = displayOrientation(context, info.orientation, info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
            camera.setDisplayOrientation(previewOrientation);

            Camera.Parameters parameters = camera.getParameters();
            // The picture size is the largest by area, and the preview size is then matched to its
            // aspect with a long side near PREVIEW_LONG_SIDE.
            Camera.Size picture = largest(parameters.getSupportedPictureSizes());
            List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
            int[][] sizes = new int[previewSizes.size()][];
            for (int i = 0; i < sizes.length; i++) {
                sizes[i] = new int[]{previewSizes.get(i).width, previewSizes.get(i).height};
            }
            Camera.Size preview = previewSizes.get(choosePreviewSize(sizes, picture.width, picture.height, PREVIEW_LONG_SIDE));
            parameters.setPictureSize(picture.width, picture.height);
            parameters.setPreviewSize(preview.width, preview.height);
            // JPEG rotation for the EXIF tag: a back camera uses the preview orientation, and a
            // front camera undoes the mirroring in it. A front sensor at 270 with the display at
            // rotation 0 gives preview 90 and rotation 270.
            parameters.setRotation(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? (360 - previewOrientation) % 360 : previewOrientation);
            String mode = focusMode == FocusMode.CONTINUOUS ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
                    : Camera.Parameters.FOCUS_MODE_AUTO;
            // A focus mode the camera lacks falls back to auto.
            if (!CameraParametersUtils.focusModeSupported(parameters, mode)) {
                mode = Camera.Parameters.FOCUS_MODE_AUTO;
            }
            CameraParametersUtils.setFocusMode(parameters, mode);
            camera.setParameters(parameters);

            previewSize = new Size(preview.width, preview.height);
            // Sized from the preview format's bits per pixel: for NV21, at 12 bits, a 640 by 480
            // preview needs 640 × 480 × 12 / 8 = 460800 bytes.
            buffer = new byte[preview.width * preview.height
                    * ImageFormat.getBitsPerPixel(parameters.getPreviewFormat()) / 8];
            camera.setPreviewCallbackWithBuffer(this);
            camera.addCallbackBuffer(buffer);
            // With no texture yet, the preview starts without a target, and
            // onSurfaceTextureAvailable attaches one later.
            if (cameraView != null && cameraView.isAvailable()) {
                camera.setPreviewTexture(cameraView.getSurfaceTexture());
            }
            camera.startPreview();
            post(new OpenedEvent(null));
        } catch (Exception e) {
            // Any failure, including an IOException from setPreviewTexture, releases the
            // half-opened camera and resets cameraIndex to -1 before the event is posted.
            releaseCamera();
            post(new OpenedEvent(e));
        }
    }

    /**
     * Returns the first camera with the wanted facing; failing that, camera 0 when an exact match
     * is not required, and -1 otherwise.
     */
    private int selectCamera(Camera.CameraInfo info) {
        int wanted = criteria.getFacing() == Facing.FRONT ? Camera.CameraInfo.CAMERA_FACING_FRONT
                : Camera.CameraInfo.CAMERA_FACING_BACK;
        int count = Camera.getNumberOfCameras();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                return i;
            }
        }
        // The loop left info holding the last camera, so camera 0 is read again to keep info in
        // step with the index returned.
        if (count > 0 && !criteria.isFacingExactMatch()) {
            Camera.getCameraInfo(0, info);
            return 0;
        }
        return -1;
    }

    /**
     * Compares areas, and a tie keeps the earlier size; an empty list throws from get(0), which
     * open's catch reports.
     */
    private static Camera.Size largest(List<Camera.Size> sizes) {
        Camera.Size result = sizes.get(0);
        for (Camera.Size size : sizes) {
            if (size.width * size.height > result.width * result.height) {
                result = size;
            }
        }
        return result;
    }

    @Override
    synchronized void close() {
        // ClosedEvent is posted only when a camera was open, so a second close posts nothing.
        if (camera != null) {
            releaseCamera();
            post(new ClosedEvent());
        }
    }

    /**
     * Also runs on open's failure path, where no ClosedEvent follows; the preview callback is
     * detached before the release.
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.setPreviewCallbackWithBuffer(null);
            camera.release();
            camera = null;
        }
        cameraIndex = -1;
    }

    @Override
    synchronized void takePicture(boolean focusFirst) {
        // Failures are reported through PictureTakenEvent rather than thrown to the caller.
        if (camera == null) {
            post(new PictureTakenEvent(null, new IllegalStateException("Camera is not open")));
            return;
        }
        try {
            if (focusFirst && CameraParametersUtils.focusModeSupported(camera.getParameters(), Camera.Parameters.FOCUS_MODE_AUTO)) {
                // capture runs whatever success the focus reports, so a failed focus still takes
                // the picture.
                camera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera focusedCamera) {
                        capture();
                    }
                });
            } else {
                capture();
            }
        } catch (RuntimeException e) {
            post(new PictureTakenEvent(null, e));
        }
    }

    private synchronized void capture() {
        // Checked again because close may run between the start of autofocus and its callback.
        if (camera == null) {
            post(new PictureTakenEvent(null, new IllegalStateException("Camera is not open")));
            return;
        }
        try {
            camera.takePicture(new Camera.ShutterCallback() {
                @Override
                public void onShutter() {
                    post(new ShutterEvent());
                }
            }, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera pictureCamera) {
                    // Taking a picture stops the preview; it runs again for the next one.
                    try {
                        pictureCamera.cancelAutoFocus();
                        pictureCamera.startPreview();
                    } catch (RuntimeException e) {
                        L.e(e);
                    }
                    // Posted even when restarting the preview failed; that error is only logged.
                    post(new PictureTakenEvent(data, null));
                }
            });
        } catch (RuntimeException e) {
            post(new PictureTakenEvent(null, e));
        }
    }

    @Override
    synchronized void setFlashLight(boolean on) {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            CameraParametersUtils.setTorch(parameters, on);
            camera.setParameters(parameters);
        }
    }

    @Override
    synchronized void releasePreviewImage() {
        if (camera != null) {
            // Queues the one buffer again so the camera can deliver the next frame.
            camera.addCallbackBuffer(buffer);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera frameCamera) {
        // onPreviewFrame is not synchronized, so the listener is read once into a local and the
        // null check and the call see the same object.
        PreviewListener listener = previewListener;
        // Without data or a listener the buffer goes straight back; otherwise the preview would
        // stall with the buffer held.
        if (data == null || listener == null) {
            releasePreviewImage();
            return;
        }
        if (previewImage == null) {
            // The same image object goes to every call, so the listener must be done with it
            // before the buffer is handed back.
            previewImage = new YuvNv21Image(data, previewSize.getWidth(), previewSize.getHeight(), 0);
        } else {
            previewImage.init(data, previewSize.getWidth(), previewSize.getHeight(), 0);
        }
        listener.onPreviewImage(previewImage);
    }

    @Override
    public synchronized void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Covers a texture that arrives after open or replaces an earlier one; the preview is
        // stopped around the switch and restarted on the new surface.
        if (camera != null) {
            try {
                camera.stopPreview();
                camera.setPreviewTexture(surface);
                camera.startPreview();
            } catch (IOException e) {
                L.e(e);
            }
        }
    }

    @Override
    public synchronized boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Detaches the preview from the texture; returning true lets the view release the texture
        // itself.
        if (camera != null) {
            try {
                camera.setPreviewTexture(null);
            } catch (IOException e) {
                L.e(e);
            }
        }
        return true;
    }
}
