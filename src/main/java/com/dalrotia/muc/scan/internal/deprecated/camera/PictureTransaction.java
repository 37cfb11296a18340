package com.dalrotia.muc.scan.internal.deprecated.camera;

import com.dalrotia.muc.scan.api.TakePhotoCallback;

/**
 * One picture request of a {@link CameraView}: where the photo goes and whether the camera
 * focuses first.
 */
public class PictureTransaction {

    /**
     * Null in the transaction used only to choose the default picture size.
     */
    final TakePhotoCallback callback;
    final boolean focus;

    public PictureTransaction(TakePhotoCallback callback, boolean focus) {
        this.callback = callback;
        this.focus = focus;
    }
}
