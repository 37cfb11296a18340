/*
 * Size-limited bitmap cache that evicts strongly held bitmaps in insertion order, keeping its
 * queue in step with the parent's strong list.
 */
package com.dalrotia.muc.scan.internal.deprecated.cache.memory;

import android.graphics.Bitmap;

import com.dalrotia.muc.scan.internal.deprecated.ImageEntity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class FIFOLimitedMemoryCache extends LimitedMemoryCache {

    /**
     * Only puts the parent accepts are added here, so the head is the oldest strongly held bitmap
     * and is what removeOldest evicts.
     */
    private final List<Bitmap> fifoQueue = Collections.synchronizedList(new LinkedList<Bitmap>());

    public FIFOLimitedMemoryCache(int sizeLimit) {
        super(sizeLimit);
    }

    @Override
    public boolean put(ImageEntity.Key key, Bitmap value) {
        boolean putSuccessfully = false;
        if (super.put(key, value)) {
            fifoQueue.add(value);
            putSuccessfully = true;
        }
        return putSuccessfully;
    }

    @Override
    public Bitmap remove(ImageEntity.Key key) {
        // Looked up before the parent removes the entry, since afterwards the key no longer leads
        // to the value.
        Bitmap value = super.get(key);
        if (value != null) {
            fifoQueue.remove(value);
        }
        return super.remove(key);
    }

    @Override
    public void clear() {
        fifoQueue.clear();
        super.clear();
    }

    @Override
    public void clearHardCache() {
        fifoQueue.clear();
        super.clearHardCache();
    }

    @Override
    protected int sizeOf(Bitmap value) {
        // Bytes of pixel data: for example, 4000 bytes per row and 800 rows give 3,200,000.
        return value.getRowBytes() * value.getHeight();
    }

    @Override
    protected Bitmap removeOldest() {
        return fifoQueue.remove(0);
    }

    @Override
    protected Reference<Bitmap> createReference(Bitmap value) {
        // Weak references let bitmaps outside the strong list be collected, after which get
        // returns null.
        return new WeakReference<>(value);
    }


}
