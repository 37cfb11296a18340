/*
 * Immutable holder for a source image's width, height, EXIF orientation value and focal length in
 * pixels, with a toString that prints all four fields.
 */
package com.dalrotia.muc.scan.internal.deprecated;

public class SourceInfo {
    /**
     * The fields are public and final, so they are read directly and cannot change after
     * construction.
     */
    public final int width;
    public final int height;
    public final int exifOrientation;
    public final float focalLengthInPixels;

    public SourceInfo(int width, int height, int exifOrientation, float focalLengthInPixels) {
        this.width = width;
        this.height = height;
        this.exifOrientation = exifOrientation;
        this.focalLengthInPixels = focalLengthInPixels;
    }

    @Override
    public String toString() {
        return "SourceInfo{" +
                "width=" + width +
                ", height=" + height +
                ", exifOrientation=" + exifOrientation +
                ", focalLengthInPixels=" + focalLengthInPixels +
                '}';
    }
}
