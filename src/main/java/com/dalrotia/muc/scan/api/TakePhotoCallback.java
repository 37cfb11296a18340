package com.dalrotia.muc.scan.api;

/**
 * Receives the JPEG data of a photo with the frame detected on it, or the error.
 */
public interface TakePhotoCallback {

    void onPhotoTaken(byte[] jpeg, Frame frame);

    void onError(Throwable error);
}
