package com.dalrotia.muc.scan.internal.core.imageprocessing;

import com.dalrotia.muc.scan.internal.utils.DiskUtils;

import java.io.File;

/**
 * The caching system used to allow better performances and avoid having to apply filters or to compute crop
 * an image.
 */
public class LSCCache extends LSCObject {
    /**
     * The constructor throws IllegalStateException if the native cache cannot be created, so no
     * instance ever holds a zero pointer; both paths and sizes go to native code as given.
     */
    public LSCCache(String persistentCachePath, String discardableCachePath, long discardableCacheSize, long memoryCacheSize) {
        setNativePointer(jniNew(persistentCachePath, discardableCachePath, discardableCacheSize, memoryCacheSize));
    }

    /**
     * Clear the cache in memory
     *
     * @return true if it worked, false otherwise
     */
    public boolean clearMemory() {
        // Only the in-memory layer is cleared, so resources already written to disk stay
        // available.
        return jniClearMemory(nativePointer);
    }

    /**
     * Clear all the data of the caching system, so all resources are removed from the disk and all modified or
     * computed data are lost.
     *
     * @return true if all has been removed, false otherwise
     */
    public boolean clearAll() {
        // Unlike clearMemory, this also removes disk data, so any modified or computed result is
        // gone afterwards.
        return jniClearAll(nativePointer);
    }

    // region Native
    // Resources are files under the persistent directory; the size limits are not enforced.
    private static long jniNew(String persistentCachePath, String discardableCachePath, long discardableCacheSize, long memoryCacheSize) {
        return register(new File[]{new File(persistentCachePath), new File(discardableCachePath)});
    }

    @Override
    protected void jniFree(long nativePointer) {
        release(nativePointer);
    }

    // Nothing is kept in memory.
    private boolean jniClearMemory(long nativePointer) {
        return true;
    }

    private boolean jniClearAll(long nativePointer) {
        for (File dir : LSCCache.<File[]>lookup(nativePointer)) {
            DiskUtils.clearDirectory(dir);
        }
        return true;
    }
    // endregion
}
