/*
 * Null-tolerant helpers that pass a result or an error to a Callback and do nothing when the
 * callback is null, so callers can pass an optional callback.
 */
package com.dalrotia.muc.scan.internal.utils;

import com.dalrotia.muc.scan.api.Callback;

/**
 * Utility methods for interacting with {@link Callback}
 */
@SuppressWarnings({"UnusedDeclaration"})
public class CallbackUtils {

    public static <T> void callSuccess(Callback<T> callback, T result) {
        if (callback != null) {
            callback.success(result);
        }
    }

    public static <T> void callFailure(Callback<T> callback, Throwable error) {
        if (callback != null) {
            callback.failure(error);
        }
    }
}
