package com.dalrotia.muc.scan.internal.deprecated.camera;

import android.content.Context;
import android.hardware.Camera;

/**
 * Default {@link CameraHost}: the largest picture, and the preview size nearest in aspect to the
 * view, the largest of those within the maximum.
 */
public class SimpleCameraHost implements CameraHost {

    protected final Context context;

    public SimpleCameraHost(Context context) {
        this.context = context;
    }

    @Override
    public RecordingHint getRecordingHint() {
        return RecordingHint.ANY;
    }

    @Override
    public boolean useSingleShotMode() {
        return false;
    }

    @Override
    public Camera.Size getPictureSize(PictureTransaction xact, Camera.Parameters parameters) {
        Camera.Size result = null;
        for (Camera.Size size : parameters.getSupportedPictureSizes()) {
            // Largest area wins and ties keep the first; an empty list gives null, and the
            // camera's default then stays.
            if (result == null || size.width * size.height > result.width * result.height) {
                result = size;
            }
        }
        return result;
    }

    /**
     * The width and height give the wanted aspect as the display shows it, so they are swapped
     * for a display turned by 90 or 270 degrees.
     */
    @Override
    public Camera.Size getPreviewSize(int displayOrientation, int width, int height, Camera.Parameters parameters, int maxPreviewSize) {
        // Example: a 1080x1920 view at 90 degrees becomes 1920x1080, ratio 1.778.
        if (displayOrientation == 90 || displayOrientation == 270) {
            int swap = width;
            width = height;
            height = swap;
        }
        double ratio = (double) width / height;
        Camera.Size result = null;
        double bestDifference = Double.MAX_VALUE;
        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            // A maximum of 0 or less means no limit.
            if (maxPreviewSize > 0 && (size.width > maxPreviewSize || size.height > maxPreviewSize)) {
                continue;
            }
            double difference = Math.abs((double) size.width / size.height - ratio);
            // Ratios within 1e-3 count as equal and the larger area wins; the first kept size
            // always passes the first test, so result is set before it is read.
            if (difference < bestDifference - 1e-3
                    || (Math.abs(difference - bestDifference) <= 1e-3 && size.width * size.height > result.width * result.height)) {
                result = size;
                bestDifference = Math.min(difference, bestDifference);
            }
        }
        // Null when every size exceeds the maximum.
        return result;
    }

    @Override
    public boolean useFullBleedPreview() {
        return true;
    }

    @Override
    public void cameraAvailable() {
    }
}
