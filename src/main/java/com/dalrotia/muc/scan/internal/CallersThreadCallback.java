package com.dalrotia.muc.scan.internal;

import android.os.Handler;
import android.os.Looper;

import com.dalrotia.muc.scan.api.Callback;
import com.dalrotia.muc.scan.internal.deprecated.ProgressCallback;
import com.dalrotia.muc.scan.internal.deprecated.operations.deferred.DoneCallback;
import com.dalrotia.muc.scan.internal.deprecated.operations.deferred.FailCallback;

/**
 * This class will call a callback in a handler of a thread that created this object
 * (or of the main thread if that thread has no looper).
 */
public class CallersThreadCallback<T> implements Callback<T> , ProgressCallback<T> , DoneCallback<T>, FailCallback {

    /**
     * Stores callback handler
     */
    private Handler handler;

    /**
     * Stores desired callback
     */
    private Callback<T> callback;

    /**
     * Stores desired progress callback
     */
    private ProgressCallback<T> progressCallback;

    /**
     * Stores handler cached for current thread
     */
    private static final ThreadLocal<Handler> callersHandlerHolder = new ThreadLocal<Handler>() {
        @Override
        protected Handler initialValue() {
            // Created on the first get() from each thread, so the looper is captured from the
            // thread that constructs the wrapper, not from the thread that delivers the result.
            return createHandler();
        }

        protected Handler createHandler() {
            Looper looper = Looper.myLooper();
            if (looper == null) {
                // Threads without a looper, such as plain worker threads, fall back to the main
                // thread.
                looper = Looper.getMainLooper();
            }
            return new Handler(looper);
        }
    };

    /**
     * Wrapper for callback
     * @param callback
     */
    public CallersThreadCallback(Callback<T> callback) {
        this.callback = callback;
        // The handler is bound at construction; results are always posted there, even when success
        // is called from another thread.
        handler = callersHandlerHolder.get();
    }

    /**
     * Wrapper for progress callback
     * @param progressCallback
     */
    public CallersThreadCallback(ProgressCallback<T> progressCallback) {
        this.progressCallback = progressCallback;
        handler = callersHandlerHolder.get();
    }

    @Override
    public void success(final T result) {
        // Only one of callback or progressCallback is set, depending on the constructor; calls for
        // the other kind are silently dropped.
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.success(result);
                }
            });

        }
    }

    @Override
    public void failure(final Throwable error) {
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.failure(error);
                }
            });
        }
    }

    @Override
    public void onDone(T result) {
        success(result);
    }

    @Override
    public void onFail(Throwable error) {
        failure(error);
    }

    @Override
    public void onProgress(final T progress) {
        if (progressCallback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    progressCallback.onProgress(progress);
                }
            });
        }
    }
}
