package com.dalrotia.muc.scan.internal.deprecated.operations.deferred;

/**
 * A callback interface called by {@link DeferredOperation#done(DoneCallback)}
 * when an operation is completed successfully.
 */
public interface DoneCallback<D> {
    /**
     * Receives the value returned by the wrapped operation's call, which may be null.
     */
    void onDone(D resolved);
}
