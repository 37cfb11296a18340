package com.dalrotia.muc.scan.api;

/**
 * Handle of a queued operation; cancel has no effect once the operation has started.
 */
public interface OperationTicket {

    /**
     * Cancelling after the operation has started is ignored, so its callback may still arrive.
     */
    void cancel();
}
