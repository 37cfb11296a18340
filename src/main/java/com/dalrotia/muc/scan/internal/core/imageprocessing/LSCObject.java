/*
 * Keeps every registered object in one static map keyed by long pointers, which subclasses store
 * and pass around in place of the objects. free releases through the subclass's jniFree once, and
 * finalize calls free.
 */
package com.dalrotia.muc.scan.internal.core.imageprocessing;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A base  to manage the native memory easily
 */

public abstract class LSCObject {
    protected transient long nativePointer;

    /**
     * The core's objects, held in Java: each pointer is a key of this map.
     */
    private static final Map<Long, Object> OBJECTS = new ConcurrentHashMap<>();
    private static final AtomicLong LAST_POINTER = new AtomicLong();

    protected static long register(Object object) {
        // Pointers start at 1 and only grow, so 0 is never issued and marks an object with no
        // entry.
        long pointer = LAST_POINTER.incrementAndGet();
        OBJECTS.put(pointer, object);
        return pointer;
    }

    @SuppressWarnings("unchecked")
    protected static <T> T lookup(long pointer) {
        // An unknown or released pointer gives null.
        return (T) OBJECTS.get(pointer);
    }

    protected static <T> T release(long pointer) {
        T object = lookup(pointer);
        OBJECTS.remove(pointer);
        return object;
    }

    /**
     * The field is set before the check, so an object that throws is left holding 0.
     */
    protected void setNativePointer(long nativePointer) throws IllegalStateException {
        this.nativePointer = nativePointer;
        if (nativePointer == 0) {
            throw new IllegalStateException(getClass().getSimpleName() + " not initialized");
        }
    }

    protected static <E extends LSCObject> long[] toPointerArray(E[] lscObjects) {
        long[] pointers = new long[lscObjects.length];
        for (int i = 0; i < pointers.length; i++) {
            pointers[i] = lscObjects[i].nativePointer;
        }
        return pointers;
    }

    @Override
    protected void finalize() throws Throwable {
        free();
        super.finalize();
    }

    /**
     * Free the memory allocated in the cpp
     */
    public synchronized void free() {
        // Resetting to 0 makes repeated calls, or a later finalize, do nothing.
        if (nativePointer != 0) {
            jniFree(nativePointer);
            nativePointer = 0;
        }
    }

    protected abstract void jniFree(long nativePointer);
}
