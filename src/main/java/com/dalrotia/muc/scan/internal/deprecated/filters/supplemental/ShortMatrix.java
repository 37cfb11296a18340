/*
 * Pairs a width and height with a zero-filled short array of width × height entries.
 */
package com.dalrotia.muc.scan.internal.deprecated.filters.supplemental;

public class ShortMatrix {

    public int width;
    public int height;
    public short[] shorts;

    public ShortMatrix(int width, int height) {
        this.width = width;
        this.height = height;
        this.shorts = new short[width * height];
    }

}
