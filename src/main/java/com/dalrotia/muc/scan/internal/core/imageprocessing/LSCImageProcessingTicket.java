package com.dalrotia.muc.scan.internal.core.imageprocessing;

import com.dalrotia.muc.scan.api.OperationTicket;

import java.lang.ref.WeakReference;

/**
 * Ticket given after calling some methods in the core.
 * This ticket can be used to cancel an operation if that one haven't started yet.
 * @see LSCImageProcessingManager#processImage(LSCResource, LSCImageInfo, LSCImageProcessingRecipe, boolean, Callback, Callback)
 * @see LSCImageProcessingManager#createPdf(LSCResource[], LSCImageInfo[], LSCImageProcessingRecipe[], String, String, String, String, String, String, float, float, float, boolean, Callback)
 * @see LSCImageProcessingManager#cancelTicket(LSCImageProcessingTicket)
 */
public class LSCImageProcessingTicket extends LSCObject implements OperationTicket {
    private WeakReference<LSCImageProcessingManager> manager;

    public LSCImageProcessingTicket(LSCImageProcessingManager manager, long nativePointer) {
        // The native pointer comes from the manager; a zero value throws here.
        setNativePointer(nativePointer);
        // A weak reference keeps the ticket from holding the manager alive; if the manager is
        // collected, cancel does nothing.
        this.manager = new WeakReference<>(manager);
    }

    @Override
    public synchronized void cancel() {
        LSCImageProcessingManager manager = (this.manager != null) ? this.manager.get() : null;

        // After free the pointer is zero, so a freed ticket is never passed to native
        // cancellation.
        if (manager != null && nativePointer > 0) {
            manager.cancelTicket(this);
        }
    }

    // region Native
    @Override
    protected void jniFree(long nativePointer) {
        release(nativePointer);
    }
    // endregion
}
