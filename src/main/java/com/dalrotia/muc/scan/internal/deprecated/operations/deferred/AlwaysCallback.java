package com.dalrotia.muc.scan.internal.deprecated.operations.deferred;

/**
 * A callback interface called by {@link DeferredOperation} once an operation has completed, successfully or not.
 */
public interface AlwaysCallback<D> {
    /**
     * Both arguments are passed as stored; after a plain success rejected is null, after a failure
     * resolved is whatever was last stored.
     */
    void onAlways(D resolved, Throwable rejected);
}
