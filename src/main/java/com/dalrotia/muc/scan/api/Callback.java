package com.dalrotia.muc.scan.api;

/**
 * Result of an asynchronous SDK operation: exactly one of the two methods is called.
 */
public interface Callback<T> {

    void success(T result);

    /**
     * Receives whatever exception stopped the operation.
     */
    void failure(Throwable error);
}
