/*
 * Wraps a byte array that can be dropped with recycle, after which getData returns null and length
 * returns zero.
 */
package com.dalrotia.muc.scan.internal.utils;

public class ByteArrayHolder {

    private byte[] data;

    public ByteArrayHolder(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public int length() {
        return data != null ? data.length : 0;
    }

    public void recycle() {
        if (data != null) {
            data = null;
        }
    }

}
