package com.dalrotia.muc.scan.internal.camera2;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.view.Surface;
import android.view.TextureView;
import android.view.WindowManager;

import com.dalrotia.muc.scan.api.Size;
import com.dalrotia.muc.scan.internal.image.Image;

import org.greenrobot.eventbus.EventBus;

/**
 * Opens one camera, shows its preview, hands out preview images and takes pictures; the outcome
 * of opening, closing and taking a picture is posted on the default {@link EventBus}.
 */
public abstract class CameraEngine implements TextureView.SurfaceTextureListener {

    /**
     * Target for the longer side of the preview, in pixels; choosePreviewSize takes the size
     * nearest to it among those nearest in aspect.
     */
    protected static final int PREVIEW_LONG_SIDE = 640;

    public static class OpenedEvent {
        /**
         * Null when the camera opened; otherwise the failure, and the engine holds no camera.
         */
        public final Exception exception;

        public OpenedEvent(Exception exception) {
            this.exception = exception;
        }
    }

    public static class ClosedEvent {
    }

    public static class PictureTakenEvent {
        /**
         * Null whenever exception is set.
         */
        public final byte[] picture;
        public final Exception exception;

        public PictureTakenEvent(byte[] picture, Exception exception) {
            this.picture = picture;
            this.exception = exception;
        }
    }

    public static class ShutterEvent {
    }

    /**
     * Gets each preview image; the engine hands out no other image until
     * {@link #releasePreviewImage()} is called.
     */
    interface PreviewListener {
        void onPreviewImage(Image image);
    }

    protected final Context context;
    protected final CameraSelectionCriteria criteria;
    protected PreviewListener previewListener;
    /**
     * Stays -1 while no camera is open, including after a failed open.
     */
    protected int cameraIndex = -1;
    protected CameraView cameraView;
    protected Size previewSize;
    protected int previewOrientation;

    protected CameraEngine(Context context, CameraSelectionCriteria criteria) {
        this.context = context;
        this.criteria = criteria;
    }

    /**
     * The classic {@link android.hardware.Camera} engine is used when forced or before Lollipop,
     * the camera2 engine otherwise.
     */
    public static CameraEngine buildInstance(Context context, CameraSelectionCriteria criteria, boolean forceClassic) {
        // camera2 needs API 21, so older devices always get the classic engine.
        if (forceClassic || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return new ClassicCameraEngine(context, criteria);
        }
        return new Camera2Engine(context, criteria);
    }

    abstract void open(FocusMode focusMode);

    abstract void close();

    synchronized void setCameraView(CameraView cameraView) {
        this.cameraView = cameraView;
        // A null view only clears the field; the old view keeps this engine as its listener.
        if (cameraView != null) {
            cameraView.setSurfaceTextureListener(this);
            // The texture listener is not called for a texture that already exists, so that case
            // is handled here by hand.
            if (cameraView.isAvailable()) {
                onSurfaceTextureAvailable(cameraView.getSurfaceTexture(), cameraView.getWidth(), cameraView.getHeight());
            }
        }
    }

    /**
     * @return the index of the opened camera among all cameras, or -1 when none is open
     */
    synchronized int getCameraIndex() {
        return cameraIndex;
    }

    Size getPreviewSize() {
        return previewSize;
    }

    int getPreviewOrientation() {
        return previewOrientation;
    }

    abstract void takePicture(boolean focusFirst);

    abstract void setFlashLight(boolean on);

    abstract void releasePreviewImage();

    void setPreviewListener(PreviewListener previewListener) {
        this.previewListener = previewListener;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // True lets the view release the texture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    protected void post(Object event) {
        EventBus.getDefault().post(event);
    }

    /**
     * Degrees the camera image is turned clockwise to show upright on the current display.
     */
    public static int displayOrientation(Context context, int sensorOrientation, boolean front) {
        int degrees = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        // The front image is mirrored, so the turn is reversed. Example: sensor 270 at rotation 0
        // gives (360 - 270) % 360 = 90.
        if (front) {
            return (360 - (sensorOrientation + degrees) % 360) % 360;
        }
        // Example: back sensor 90 at display rotation 90 gives (90 - 90 + 360) % 360 = 0.
        return (sensorOrientation - degrees + 360) % 360;
    }

    /**
     * Of the sizes nearest in aspect to the picture, the one whose longer side is nearest to
     * {@code longSide}.
     */
    protected static int choosePreviewSize(int[][] sizes, int pictureWidth, int pictureHeight, int longSide) {
        float ratio = (float) pictureWidth / pictureHeight;
        int best = 0;
        float bestScore = Float.MAX_VALUE;
        for (int i = 0; i < sizes.length; i++) {
            // Aspect weighs 10000 per unit, so 0.01 of aspect counts like 100 pixels of side. For
            // a 4000x3000 picture with longSide 640, 640x480 scores 0 and 640x360 about 4444.
            float score = Math.abs((float) sizes[i][0] / sizes[i][1] - ratio) * 10000
                    + Math.abs(Math.max(sizes[i][0], sizes[i][1]) - longSide);
            // Strict less keeps the first of equal scores; an empty array gives 0.
            if (score < bestScore) {
                bestScore = score;
                best = i;
            }
        }
        return best;
    }
}
