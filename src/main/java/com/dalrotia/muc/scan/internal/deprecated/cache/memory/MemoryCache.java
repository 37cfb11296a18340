package com.dalrotia.muc.scan.internal.deprecated.cache.memory;

import android.graphics.Bitmap;

import com.dalrotia.muc.scan.internal.deprecated.ImageEntity;

import java.util.Collection;

/**
 * Interface for memory cache
 */
public interface MemoryCache {
    /**
     * Puts value into cache by key
     *
     * @return <b>true</b> - if value was put into cache successfully, <b>false</b> - if value was <b>not</b> put into cache
     */
    boolean put(ImageEntity.Key key, Bitmap value);

    /**
     * Records only a non-strong reference and bypasses the size limit, so the bitmap may be
     * collected at any time.
     */
    boolean putWeak(ImageEntity.Key key, Bitmap value);

    /**
     * Returns value by key. If there is no value for key then null will be returned.
     */
    Bitmap get(ImageEntity.Key key);

    /**
     * Removes item by key
     */
    Bitmap remove(ImageEntity.Key key);

    /**
     * Returns all keys of cache
     */
    Collection<ImageEntity.Key> keys();

    /**
     * Remove all items from cache
     */
    void clear();

    /**
     * Remove all items from hard cache
     */
    void clearHardCache();


}
