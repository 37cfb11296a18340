package com.dalrotia.muc.scan.internal.deprecated.operations.deferred;

/**
 * A callback interface called by {@link DeferredOperation#fail(FailCallback)}
 * when an operation has failed.
 */
public interface FailCallback {
    /**
     * Receives the exception thrown by the operation, or the cancellation exception after cancel.
     */
    void onFail(Throwable throwable);
}
