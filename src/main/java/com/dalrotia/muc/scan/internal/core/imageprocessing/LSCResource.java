package com.dalrotia.muc.scan.internal.core.imageprocessing;

import android.graphics.Bitmap;

import com.dalrotia.muc.scan.internal.imageprocessing.BitmapUtils;
import com.dalrotia.muc.scan.internal.utils.DiskUtils;
import com.dalrotia.muc.scan.internal.utils.L;

import java.io.File;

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
    // A resource is the file of its name under its parent, or under the cache's persistent folder.
    private static long jniNew(long cache, long parentResource, String name, boolean isDirectory) {
        File parent = parentResource != 0 ? LSCResource.<File>lookup(parentResource) : LSCResource.<File[]>lookup(cache)[0];
        File file = new File(parent, name);
        if (isDirectory) {
            file.mkdirs();
        }
        return register(file);
    }

    @Override
    protected void jniFree(long nativePointer) {
        release(nativePointer);
    }

    private boolean jniSaveImage(long nativePointer, android.graphics.Bitmap image) {
        try {
            BitmapUtils.saveAsJpeg(image, LSCResource.<File>lookup(nativePointer), 100);
            return true;
        } catch (Exception e) {
            L.e(e);
            return false;
        }
    }

    private boolean jniExistsOnDisk(long nativePointer) {
        return LSCResource.<File>lookup(nativePointer).exists();
    }

    private boolean jniRemoveCachedData(long nativePointer) {
        DiskUtils.deleteRecursive(LSCResource.<File>lookup(nativePointer));
        return true;
    }

    private String jniFilePath(long nativePointer) {
        return LSCResource.<File>lookup(nativePointer).getAbsolutePath();
    }
    // endregion
}
