/*
 * Drives a camera through the camera2 API for CameraEngine. open picks a camera, fixes the picture
 * and preview sizes, builds the JPEG ImageReader and the RenderScript preview image, then opens
 * the device asynchronously; the capture session is created once both the device and the camera
 * view's surface texture exist, from whichever of onOpened or onSurfaceTextureAvailable comes
 * last. Preview buffers reach the listener one at a time, gated by imageOut until
 * releasePreviewImage. Results go out as posted OpenedEvent, PictureTakenEvent, ShutterEvent and
 * ClosedEvent, and the callbacks that set device and session lock the engine like its public
 * methods do.
 */
package com.dalrotia.muc.scan.internal.camera2;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.renderscript.Allocation;
import android.view.Surface;

import com.dalrotia.muc.scan.api.Size;
import com.dalrotia.muc.scan.internal.image.CameraTwoImage;
import com.dalrotia.muc.scan.internal.utils.L;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Engine over {@link android.hardware.camera2}: the preview goes to the camera view and, as
 * YUV_420_888, into the RenderScript allocation of a {@link CameraTwoImage}; pictures come from a
 * JPEG {@link ImageReader}. Camera callbacks run on the engine's own thread.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class Camera2Engine extends CameraEngine {

    private HandlerThread thread;
    private Handler handler;
    private CameraDevice device;
    private CameraCaptureSession session;
    private CaptureRequest.Builder previewRequest;
    private ImageReader jpegReader;
    private CameraTwoImage previewImage;
    private android.renderscript.RenderScript renderScript;
    private FocusMode focusMode;
    private int pictureOrientation;
    /**
     * Set while the listener holds the preview image; compare-and-set lets only one image out at a
     * time across threads.
     */
    private final AtomicBoolean imageOut = new AtomicBoolean(false);

    Camera2Engine(Context context, CameraSelectionCriteria criteria) {
        super(context, criteria);
    }

    @Override
    synchronized void open(FocusMode focusMode) {
        // A non-null thread means open already ran without close, so a second open is ignored.
        if (thread != null) {
            return;
        }
        this.focusMode = focusMode;
        // The camera2 callbacks and the JPEG reader listener run on this thread's handler.
        thread = new HandlerThread("CameraEngine");
        thread.start();
        handler = new Handler(thread.getLooper());
        try {
            CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            String[] ids = manager.getCameraIdList();
            int wanted = criteria.getFacing() == Facing.FRONT ? CameraCharacteristics.LENS_FACING_FRONT
                    : CameraCharacteristics.LENS_FACING_BACK;
            // Takes the first camera id whose lens faces the wanted way; the loop depends on
            // cameraIndex being negative on entry, which release restores.
            for (int i = 0; i < ids.length && cameraIndex < 0; i++) {
                Integer facing = manager.getCameraCharacteristics(ids[i]).get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == wanted) {
                    cameraIndex = i;
                }
            }
            // Without an exact-match requirement the first listed camera is used when none faces
            // the wanted way.
            if (cameraIndex < 0 && ids.length > 0 && !criteria.isFacingExactMatch()) {
                cameraIndex = 0;
            }
            if (cameraIndex < 0) {
                throw new IllegalStateException("No camera matches the selection criteria");
            }
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(ids[cameraIndex]);
            Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
            previewOrientation = displayOrientation(context, characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION),
                    facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT);
            // A front lens is mirrored, so its picture rotation is the preview angle taken the
            // other way: preview 90 gives (360 - 90) % 360 = 270, and 0 stays 0.
            pictureOrientation = facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT
                    ? (360 - previewOrientation) % 360 : previewOrientation;

            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            android.util.Size picture = null;
            // Keeps the JPEG size of largest area: 4000x3000 (12,000,000 pixels) beats 3840x2160
            // (8,294,400).
            for (android.util.Size size : map.getOutputSizes(ImageFormat.JPEG)) {
                if (picture == null || size.getWidth() * size.getHeight() > picture.getWidth() * picture.getHeight()) {
                    picture = size;
                }
            }
            // Preview sizes become int pairs for choosePreviewSize, which also gets the picture
            // size and PREVIEW_LONG_SIDE and returns an index into previewSizes.
            android.util.Size[] previewSizes = map.getOutputSizes(ImageFormat.YUV_420_888);
            int[][] sizes = new int[previewSizes.length][];
            for (int i = 0; i < sizes.length; i++) {
                sizes[i] = new int[]{previewSizes[i].getWidth(), previewSizes[i].getHeight()};
            }
            android.util.Size preview = previewSizes[choosePreviewSize(sizes, picture.getWidth(), picture.getHeight(), PREVIEW_LONG_SIDE)];
            previewSize = new Size(preview.getWidth(), preview.getHeight());

            // Up to two images can be held from the reader at once.
            jpegReader = ImageReader.newInstance(picture.getWidth(), picture.getHeight(), ImageFormat.JPEG, 2);
            jpegReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
                @Override
                public void onImageAvailable(ImageReader reader) {
                    // The bytes are copied out before close, since the plane's buffer belongs to
                    // the image and is no longer valid once it is closed.
                    android.media.Image image = reader.acquireLatestImage();
                    if (image != null) {
                        ByteBuffer data = image.getPlanes()[0].getBuffer();
                        byte[] jpeg = new byte[data.remaining()];
                        data.get(jpeg);
                        image.close();
                        // The frame slot is left null; no frame is attached to the picture here.
                        post(new PictureTakenEvent(jpeg, null));
                    }
                }
            }, handler);

            renderScript = android.renderscript.RenderScript.create(context);
            // The allocation is sized to the chosen preview size, matching the buffers the session
            // sends to its surface.
            previewImage = new CameraTwoImage(renderScript,
                    preview.getWidth(), preview.getHeight());
            previewImage.getAllocation().setOnBufferAvailableListener(new Allocation.OnBufferAvailableListener() {
                @Override
                public void onBufferAvailable(Allocation allocation) {
                    onPreviewBuffer(allocation);
                }
            });

            // openCamera returns at once; the device arrives in onOpened on the engine thread,
            // which takes the engine's lock and so waits until open has returned.
            manager.openCamera(ids[cameraIndex], new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice camera) {
                    synchronized (Camera2Engine.this) {
                        device = camera;
                        createSession();
                    }
                }

                @Override
                public void onDisconnected(CameraDevice camera) {
                    // A disconnected camera is closed and the whole engine shut down, which also
                    // posts ClosedEvent.
                    camera.close();
                    Camera2Engine.this.close();
                }

                @Override
                public void onError(CameraDevice camera, int error) {
                    // Only the device is closed here; the other resources stay until close is
                    // called.
                    camera.close();
                    post(new OpenedEvent(new IllegalStateException("Camera error " + error)));
                }
            }, handler);
        } catch (Exception e) {
            // A failure during setup undoes what was built so far, including the thread, so a
            // later open can start over.
            release();
            post(new OpenedEvent(e));
        }
    }

    /**
     * Needs both the opened device and the view's surface texture, whichever comes last.
     */
    private void createSession() {
        // Returns quietly when a piece is missing or a session already exists; the later of the
        // two triggers retries.
        if (device == null || session != null || cameraView == null || !cameraView.isAvailable()) {
            return;
        }
        try {
            SurfaceTexture texture = cameraView.getSurfaceTexture();
            // The view's buffers are set to the preview size so the view and the allocation
            // receive frames of the same size.
            texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
            Surface viewSurface = new Surface(texture);
            Surface frameSurface = previewImage.getAllocation().getSurface();

            previewRequest = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            previewRequest.addTarget(viewSurface);
            // Each preview frame goes both to the view and to the RenderScript allocation.
            previewRequest.addTarget(frameSurface);
            previewRequest.set(CaptureRequest.CONTROL_AF_MODE, focusMode == FocusMode.CONTINUOUS
                    ? CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE : CaptureRequest.CONTROL_AF_MODE_AUTO);

            // The JPEG reader's surface must be registered now, because a session can only capture
            // to surfaces it was created with.
            device.createCaptureSession(Arrays.asList(viewSurface, frameSurface, jpegReader.getSurface()),
                    new CameraCaptureSession.StateCallback() {
                        @Override
                        public void onConfigured(CameraCaptureSession configured) {
                            synchronized (Camera2Engine.this) {
                                session = configured;
                                try {
                                    // The open is reported as successful only once the repeating
                                    // preview request has been accepted.
                                    session.setRepeatingRequest(previewRequest.build(), null, handler);
                                    post(new OpenedEvent(null));
                                } catch (CameraAccessException e) {
                                    post(new OpenedEvent(e));
                                }
                            }
                        }

                        @Override
                        public void onConfigureFailed(CameraCaptureSession failed) {
                            post(new OpenedEvent(new IllegalStateException("Camera session could not be configured")));
                        }
                    }, handler);
        } catch (CameraAccessException e) {
            post(new OpenedEvent(e));
        }
    }

    private void onPreviewBuffer(Allocation allocation) {
        PreviewListener listener = previewListener;
        // While an image is out, new buffers wait in the queue; the next receive takes the latest.
        if (listener != null && imageOut.compareAndSet(false, true)) {
            // ioReceive latches the newest buffer into the allocation before the listener reads
            // it.
            allocation.ioReceive();
            listener.onPreviewImage(previewImage);
        }
    }

    @Override
    synchronized void close() {
        if (thread != null) {
            release();
            post(new ClosedEvent());
        }
    }

    private void release() {
        // Released session first, then device, then the buffers' owners, and the thread last with
        // quitSafely, which lets messages already due still run.
        if (session != null) {
            session.close();
            session = null;
        }
        if (device != null) {
            device.close();
            device = null;
        }
        if (jpegReader != null) {
            jpegReader.close();
            jpegReader = null;
        }
        if (previewImage != null) {
            previewImage.getAllocation().setOnBufferAvailableListener(null);
            previewImage.getAllocation().destroy();
            previewImage = null;
        }
        if (renderScript != null) {
            renderScript.destroy();
            renderScript = null;
        }
        if (thread != null) {
            thread.quitSafely();
            thread = null;
        }
        // Reset so the camera search in the next open starts afresh, and so a new preview image
        // can go out.
        cameraIndex = -1;
        imageOut.set(false);
    }

    @Override
    synchronized void takePicture(boolean focusFirst) {
        if (session == null) {
            post(new PictureTakenEvent(null, new IllegalStateException("Camera is not open")));
            return;
        }
        try {
            if (focusFirst) {
                // The autofocus trigger goes into one request only; the builder is put back to
                // idle at once so the repeating preview request never re-fires it.
                previewRequest.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
                CaptureRequest trigger = previewRequest.build();
                previewRequest.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
                session.capture(trigger, new CameraCaptureSession.CaptureCallback() {
                    @Override
                    public void onCaptureCompleted(CameraCaptureSession completed, CaptureRequest request, TotalCaptureResult result) {
                        // The still capture starts once the frame carrying the focus trigger has
                        // completed.
                        capture();
                    }
                }, handler);
            } else {
                capture();
            }
        } catch (CameraAccessException e) {
            post(new PictureTakenEvent(null, e));
        }
    }

    private synchronized void capture() {
        if (session == null) {
            post(new PictureTakenEvent(null, new IllegalStateException("Camera is not open")));
            return;
        }
        try {
            CaptureRequest.Builder still = device.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            still.addTarget(jpegReader.getSurface());
            // pictureOrientation is passed as the JPEG orientation of the still capture.
            still.set(CaptureRequest.JPEG_ORIENTATION, pictureOrientation);
            session.capture(still.build(), new CameraCaptureSession.CaptureCallback() {
                @Override
                public void onCaptureStarted(CameraCaptureSession started, CaptureRequest request, long timestamp, long frameNumber) {
                    // Shutter listeners touch views, so the event goes out on the main thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            post(new ShutterEvent());
                        }
                    });
                }
            }, handler);
        } catch (CameraAccessException e) {
            post(new PictureTakenEvent(null, e));
        }
    }

    @Override
    synchronized void setFlashLight(boolean on) {
        if (session != null) {
            // Torch mode is set on the preview builder and the repeating request resubmitted, so
            // the change holds for later preview frames.
            previewRequest.set(CaptureRequest.FLASH_MODE, on ? CaptureRequest.FLASH_MODE_TORCH : CaptureRequest.FLASH_MODE_OFF);
            try {
                session.setRepeatingRequest(previewRequest.build(), null, handler);
            } catch (CameraAccessException e) {
                L.e(e);
            }
        }
    }

    @Override
    void releasePreviewImage() {
        // Lets the next onPreviewBuffer hand out the image again.
        imageOut.set(false);
    }

    @Override
    public synchronized void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The second trigger for createSession, besides the device opening.
        createSession();
    }
}
