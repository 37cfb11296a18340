/*
 * Holds bitmaps strongly up to a byte limit and evicts through subclass callbacks, while every put
 * also stores a weak entry in the parent map.
 */
package com.dalrotia.muc.scan.internal.deprecated.cache.memory;

import android.graphics.Bitmap;

import com.dalrotia.muc.scan.internal.deprecated.ImageEntity;
import com.dalrotia.muc.scan.internal.utils.L;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class LimitedMemoryCache extends BaseMemoryCache {
    private static final int MAX_NORMAL_CACHE_SIZE_IN_MB = 16;

    private final List<Bitmap> bitmaps = Collections.synchronizedList(new LinkedList<Bitmap>());

    private final int sizeLimit;

    private final AtomicInteger currentSize;

    public LimitedMemoryCache(int sizeLimit) {
        this.sizeLimit = sizeLimit;
        currentSize = new AtomicInteger();
        // 16 * 1024 * 1024 = 16,777,216 bytes; going above it only logs a warning, and the given
        // limit is still used.
        if (sizeLimit > MAX_NORMAL_CACHE_SIZE_IN_MB * 1024 * 1024) {
            L.w("You set too large memory cache size (more than %1$d Mb)", MAX_NORMAL_CACHE_SIZE_IN_MB);
        }
    }

    @Override
    public boolean put(ImageEntity.Key key, Bitmap value) {
        boolean putSuccessfully = false;
        // Try to add value to hard cache
        int valueSize = sizeOf(value);
        int sizeLimit = getSizeLimit();
        int curCacheSize = currentSize.get();
        // Example: limit 100, current 80, value 30 gives 110 > 100, so the oldest (say 20) is
        // evicted, leaving 60, then the value is added for 90. A value of 100 or more is not held
        // strongly and put returns false, though the weak entry is still stored.
        if (valueSize < sizeLimit) {
            while (curCacheSize + valueSize > sizeLimit) {
                Bitmap removedValue = removeOldest();
                // The size is subtracted only when the evicted bitmap was still in the strong
                // list.
                if (bitmaps.remove(removedValue)) {
                    curCacheSize = currentSize.addAndGet(-sizeOf(removedValue));
                }
            }
            bitmaps.add(value);
            currentSize.addAndGet(valueSize);
            putSuccessfully = true;
        }
        // Add value to the not strong reference cache
        super.put(key, value);
        return putSuccessfully;
    }

    @Override
    public Bitmap remove(ImageEntity.Key key) {
        Bitmap value = super.get(key);
        if (value != null && bitmaps.remove(value)) {
            currentSize.addAndGet(-sizeOf(value));
        }
        return super.remove(key);
    }

    @Override
    public void clear() {
        bitmaps.clear();
        currentSize.set(0);
        super.clear();
    }

    @Override
    public void clearHardCache() {
        // Only strong holds are dropped; weak entries stay, so get may still return bitmaps until
        // they are collected.
        bitmaps.clear();
        currentSize.set(0);
    }

    protected int getSizeLimit() {
        return sizeLimit;
    }

    protected abstract int sizeOf(Bitmap value);

    protected abstract Bitmap removeOldest();
}
