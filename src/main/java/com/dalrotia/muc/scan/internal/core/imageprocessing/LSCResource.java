package com.dalrotia.muc.scan.internal.core.imageprocessing;

import android.graphics.Bitmap;

import com.dalrotia.muc.scan.internal.utils.L;

/**
 * A resource in the c++ and used to let a caching system
 */

public class LSCResource extends LSCObject {

    private String name;

    /**
     * A null parent is passed as pointer zero.
     */
    public LSCResource(LSCCache cache, LSCResource parent, String name, boolean isDirectory) {
        this.name = name;
        setNativePointer(jniNew(cache.nativePointer, (parent != null) ? parent.nativePointer : 0, name, isDirectory));
    }

    /**
     * Save an image to the resource
     *
     * @param bitmap the image to save
     *
     * @return true if it worked, or false otherwise
     */
    public boolean saveImage(android.graphics.Bitmap bitmap) {
        return jniSaveImage(nativePointer, bitmap);
    }

    /**
     * Check if the resource exists on the disk
     *
     * @return true if yes, or false otherwise
     */
    public boolean existsOnDisk() {
        return jniExistsOnDisk(nativePointer);
    }

    /**
     * Remove the cached data
     *
     * @return true if the operation worked, false otherwise
     */
    public boolean clearCachedData() {
        return jniRemoveCachedData(nativePointer);
    }

    @Override
    public void free() {
        super.free();
    }

    public String getFilePath() {
        return jniFilePath(nativePointer);
    }

    @Override
    protected void finalize() throws Throwable {
        // Logs every finalized resource by name as an error before the base class releases native
        // memory.
        L.e("finalize " + name);

        super.finalize();
    }

    // region Native
    private static native long jniNew(long cache, long parentResource, String name, boolean isDirectory);

    @Override
    protected native void jniFree(long nativePointer);

    private native boolean jniSaveImage(long nativePointer, android.graphics.Bitmap image);

    private native boolean jniExistsOnDisk(long nativePointer);

    private native boolean jniRemoveCachedData(long nativePointer);

    private native String jniFilePath(long nativePointer);
    // endregion
}
