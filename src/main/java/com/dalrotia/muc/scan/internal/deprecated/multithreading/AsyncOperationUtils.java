/*
 * Delivers the start, finish and fail events of an AsyncOperation to its callback on the main
 * thread. Each method calls the callback directly when the caller is already on the main thread.
 * Otherwise it hands the call to ThreadUtils.runOnMainThread, so callback code can touch
 * main-thread state. A null callback is ignored.
 */
package com.dalrotia.muc.scan.internal.deprecated.multithreading;

import com.dalrotia.muc.scan.internal.utils.ThreadUtils;

public class AsyncOperationUtils {

    public static <Param> void notifyOnStart(final AsyncOperation.Callback<Param> callback) {
        // Plain Callback has no onStart, so only CallbackWithOnStart is notified; instanceof is
        // also false for null.
        if (callback instanceof AsyncOperation.CallbackWithOnStart) {
            if (ThreadUtils.isMainThread()) {
                ((AsyncOperation.CallbackWithOnStart<Param>) callback).onStart();
            } else {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ((AsyncOperation.CallbackWithOnStart<Param>) callback).onStart();
                    }
                });
            }
        }
    }

    public static <Param> void notifyOnFinish(final AsyncOperation.Callback<Param> callback, final Param result) {
        // The result is captured as a final local so the posted Runnable can read it later on the
        // main thread.
        if (callback != null) {
            if (ThreadUtils.isMainThread()) {
                callback.onFinish(result);
            } else {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFinish(result);
                    }
                });
            }
        }
    }

    public static <Param> void notifyOnFail(final AsyncOperation.Callback<Param> callback, final Throwable error) {
        if (callback != null) {
            if (ThreadUtils.isMainThread()) {
                callback.onFail(error);
            } else {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFail(error);
                    }
                });
            }
        }
    }
}
