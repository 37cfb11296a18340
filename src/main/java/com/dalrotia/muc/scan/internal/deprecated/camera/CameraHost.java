package com.dalrotia.muc.scan.internal.deprecated.camera;

import android.hardware.Camera;

/**
 * Settings and notifications of a {@link CameraView}.
 */
public interface CameraHost {

    enum RecordingHint {
        STILL_ONLY,
        VIDEO_ONLY,
        ANY,
        NONE
    }

    RecordingHint getRecordingHint();

    /**
     * @return true when the preview stays stopped after a picture until it is restarted
     */
    boolean useSingleShotMode();

    Camera.Size getPictureSize(PictureTransaction xact, Camera.Parameters parameters);

    Camera.Size getPreviewSize(int displayOrientation, int width, int height, Camera.Parameters parameters, int maxPreviewSize);

    /**
     * @return true when the preview fills the view, false when it keeps its aspect inside it
     */
    boolean useFullBleedPreview();

    void cameraAvailable();
}
