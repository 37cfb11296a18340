package com.dalrotia.muc.scan.internal.utils.bigarray;

import java.util.Arrays;

/**
 * A int array that grows when set past its end.
 */
public class DynamicIntArray {

    private int[] values;
    private int size;

    public DynamicIntArray(int initialCapacity) {
        values = new int[Math.max(1, initialCapacity)];
    }

    public void set(int index, int value) {
        if (index >= values.length) {
            values = Arrays.copyOf(values, Math.max(index + 1, values.length * 2));
        }
        values[index] = value;
        size = Math.max(size, index + 1);
    }

    /**
     * A copy holding the values up to the highest index set.
     */
    public int[] exportToArray() {
        return Arrays.copyOf(values, size);
    }
}
