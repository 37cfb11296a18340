package com.dalrotia.muc.scan.internal.utils.bigarray;

import java.util.Arrays;

/**
 * A float array that grows when set past its end.
 */
public class DynamicFloatArray {

    private float[] values;
    private int size;

    public DynamicFloatArray(int initialCapacity) {
        values = new float[Math.max(1, initialCapacity)];
    }

    public void set(int index, float value) {
        if (index >= values.length) {
            values = Arrays.copyOf(values, Math.max(index + 1, values.length * 2));
        }
        values[index] = value;
        size = Math.max(size, index + 1);
    }

    /**
     * A copy holding the values up to the highest index set.
     */
    public float[] exportToArray() {
        return Arrays.copyOf(values, size);
    }
}
