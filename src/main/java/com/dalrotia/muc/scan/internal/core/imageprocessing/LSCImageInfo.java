package com.dalrotia.muc.scan.internal.core.imageprocessing;

/**
 * Size of a source image
 */

public class LSCImageInfo extends LSCObject {
    public LSCImageInfo(float width, float height) {
        setNativePointer(jniNew(width, height));
    }

    // region Native
    private static native long jniNew(float width, float height);

    @Override
    protected native void jniFree(long nativePointer);
    // endregion
}
