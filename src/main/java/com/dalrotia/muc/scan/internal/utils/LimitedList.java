package com.dalrotia.muc.scan.internal.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * A basic realization of a limited list which behaves similar to
 * a circular buffer
 *
 * @param <E> An element type
 */
public class LimitedList<E> {

    /**
     * Starts full of nulls, so get returns null for slots not yet filled.
     */
    private int capacity;
    private List<E> items;

    /**
     * Creates a limited list having {@code size} elements
     */
    public LimitedList(int size) {

        capacity = size;
        items = new ArrayList<>(size);
        for (int i = 0; i < size; ++i) {
            items.add(null);
        }
    }

    /**
     * Gets a list element located at {@code location}
     */
    public E get(int location) {
        return items.get(location);
    }

    /**
     * Adds an element to the end of the list, dropping the first one
     */
    public void add(E element) {

        if (capacity > 0) {
            // Drops the oldest entry each time, so the size stays at capacity; get(size()-1) is
            // the newest.
            items.remove(0);
            items.add(element);
        }
    }

    /**
     * Gets the capacity of this list
     */
    public int size() {
        // Returns the fixed capacity, not the number of non-null elements.
        return capacity;
    }

}
