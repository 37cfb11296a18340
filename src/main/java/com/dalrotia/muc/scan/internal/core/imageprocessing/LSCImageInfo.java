/*
 * Registers a source image's width and height as a two-float array in the shared object map, where
 * the manager and recipe keys read it back by pointer.
 */
package com.dalrotia.muc.scan.internal.core.imageprocessing;

/**
 * Size of a source image
 */

public class LSCImageInfo extends LSCObject {
    public LSCImageInfo(float width, float height) {
        setNativePointer(jniNew(width, height));
    }

    // region Native
    private static long jniNew(float width, float height) {
        return register(new float[]{width, height});
    }

    @Override
    protected void jniFree(long nativePointer) {
        release(nativePointer);
    }
    // endregion
}
