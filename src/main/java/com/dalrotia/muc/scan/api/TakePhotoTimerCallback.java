package com.dalrotia.muc.scan.api;

/**
 * A photo callback that also follows the auto-shot countdown.
 */
public interface TakePhotoTimerCallback extends TakePhotoCallback {

    void onTimerUpdate(long millisUntilFinished, long totalMs);

    void onTakePhotoStarted();

    void onTimerClear();
}
