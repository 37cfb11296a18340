package com.dalrotia.muc.scan.internal.deprecated.filters.supplemental;

/**
 * Implementation of an expandable short array. Initialized modified array length that adjusts
 * when set method is called on an index greater than the current length.
 */
public class ShortArrayExpandable {

    public short[] shorts;
    public int length;

    /**
     * Creates a new ShortArrayExpandable with an initial length.
     */
    public ShortArrayExpandable(int length) {
        this.length = length;
        this.shorts = new short[length];
    }

    /**
     * Sets the value at the index to the specified value
     * @param index the index
     * @param value the new value
     */
    public void set(int index, short value) {
        // Grows by doubling until the index fits, so setting index 9 on length 3 grows it to 12;
        // an initial length of 0 first grows to 1.
        final int expFactor = 2;
        if (index < length) {
            shorts[index] = value;
        } else {
            final short[] oldShorts = shorts;
            while (length <= index) {
                length = Math.max(1, length * expFactor);
            }
            shorts = new short[length];
            // Old values are kept and the new slots between them and the index are zero.
            System.arraycopy(oldShorts, 0, shorts, 0, oldShorts.length);
            shorts[index] = value;
        }
    }

    /**
     * Reads past the current length throw instead of growing the array.
     */
    public short get(int index) {
        return shorts[index];
    }
}
