package com.dalrotia.muc.scan.internal.core.imageprocessing;

/**
 * Represent the queues used to process images and pdfs
 */

public class LSCOperationQueue extends LSCObject {
    public LSCOperationQueue(int maxConcurrentOperationCount) {
        setNativePointer(jniNew(maxConcurrentOperationCount));
    }

    // region Native
    private static native long jniNew(int maxConcurrentOperationCount);
    @Override
    protected native void jniFree(long nativePointer);
    // endregion
}
