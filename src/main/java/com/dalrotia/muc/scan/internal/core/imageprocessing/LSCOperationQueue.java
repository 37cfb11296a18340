/*
 * Registers a fixed-size thread pool whose thread count limits how many queued jobs run at once;
 * the manager submits work to it by pointer.
 */
package com.dalrotia.muc.scan.internal.core.imageprocessing;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Represent the queues used to process images and pdfs
 */

public class LSCOperationQueue extends LSCObject {
    public LSCOperationQueue(int maxConcurrentOperationCount) {
        setNativePointer(jniNew(maxConcurrentOperationCount));
    }

    // region Native
    private static long jniNew(int maxConcurrentOperationCount) {
        return register(Executors.newFixedThreadPool(maxConcurrentOperationCount));
    }
    @Override
    protected void jniFree(long nativePointer) {
        ExecutorService executor = release(nativePointer);
        // shutdown lets already submitted jobs finish but refuses new submissions.
        executor.shutdown();
    }
    // endregion
}
