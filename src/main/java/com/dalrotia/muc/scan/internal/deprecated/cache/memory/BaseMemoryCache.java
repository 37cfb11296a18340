package com.dalrotia.muc.scan.internal.deprecated.cache.memory;

import android.graphics.Bitmap;

import com.dalrotia.muc.scan.internal.deprecated.ImageEntity;

import java.lang.ref.Reference;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Maps keys to non-strong references only; subclasses pick the reference type and may add strong
 * holding on top.
 */
public abstract class BaseMemoryCache implements MemoryCache {
    /**
     * Stores not strong references to {@linkplain Bitmap bitmaps}
     */
    private final Map<ImageEntity.Key, Reference<Bitmap>> referencesByKey = Collections.synchronizedMap(new HashMap<ImageEntity.Key, Reference<Bitmap>>());

    /**
     * {@inheritDoc}
     * <br />
     * However each key/value pair has not strong reference to value.
     * Elements can be removed from the cache by garbage collector.
     */
    public Bitmap get(ImageEntity.Key key) {
        Bitmap result = null;
        // An entry whose bitmap was collected stays in the map: get returns null, yet keys() still
        // lists it.
        Reference<Bitmap> reference = referencesByKey.get(key);
        if (reference != null) {
            result = reference.get();
        }
        return result;
    }

    /**
     * {@inheritDoc}
     * <br />
     * However each key/value pair has not strong reference to value.
     * Elements can be removed from the cache by garbage collector.
     */
    @Override
    public boolean put(ImageEntity.Key key, Bitmap value) {
        // Here put and putWeak are the same and always return true.
        return putWeak(key, value);
    }

    public boolean putWeak(ImageEntity.Key key, Bitmap value) {
        referencesByKey.put(key, createReference(value));
        return true;
    }

    /**
     * {@inheritDoc}
     * <br />
     * However this call doesn't remove strong reference to <b>value</b>
     */
    public Bitmap remove(ImageEntity.Key key) {
        Reference<Bitmap> bmpRef = referencesByKey.remove(key);
        return bmpRef == null ? null : bmpRef.get();
    }

    public Collection<ImageEntity.Key> keys() {
        // The copy is made under the map's own lock, as a synchronized map needs for iteration.
        // Callers may then change the cache while walking it.
        synchronized (referencesByKey) {
            return new HashSet<>(referencesByKey.keySet());
        }
    }

    /**
     * Drops only the references; strong holding kept by subclasses is cleared by their overrides.
     */
    public void clear() {
        referencesByKey.clear();
    }

    /**
     * Creates {@linkplain Reference not strong} reference of value
     */
    protected abstract Reference<Bitmap> createReference(Bitmap value);

}
