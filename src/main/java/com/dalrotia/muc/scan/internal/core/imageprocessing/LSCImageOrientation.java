/*
 * Combines a page's display rotation with its source image's EXIF orientation into one of eight
 * orientations, each carrying an EXIF orientation code as its int value. The outer switch picks
 * the source code and the inner one adds the page rotation in quarter turns, so the result's code
 * is the combined turn, and mirrored sources stay mirrored. The recipe calls this only when a page
 * is rendered rotated.
 */
package com.dalrotia.muc.scan.internal.core.imageprocessing;

import android.media.ExifInterface;

import com.dalrotia.muc.scan.api.Page;

/**
 * Orientation of the image of a recipe
 */

public enum LSCImageOrientation {
    /**
     * Each value comes from the core when the enum loads.
     */
    UP(jniImageOrientationUp()),
    DOWN(jniImageOrientationDown()),
    LEFT(jniImageOrientationLeft()),
    RIGHT(jniImageOrientationRight()),
    UP_MIRRORED(jniImageOrientationUpMirrored()),
    DOWN_MIRRORED(jniImageOrientationDownMirrored()),
    LEFT_MIRRORED(jniImageOrientationLeftMirrored()),
    RIGHT_MIRRORED(jniImageOrientationRightMirrored());

    /**
     * Read by the recipe as its rotation value; it equals the EXIF code returned by the matching
     * native method below.
     */
    public final int orientation;

    LSCImageOrientation(int orientation) {
        this.orientation = orientation;
    }
    
    /**
     * Get the orientation of the image based on the rotation of the page and the exif orientation.
     *
     * @param displayOrientation the rotation of the page
     * @param sourceExifOrientation the exif orientation of the source image
     *
     * @return the result orientation
     */
    public static LSCImageOrientation getLSCImageOrientation(Page.Rotation displayOrientation, int sourceExifOrientation) {
        // With ROTATION_0 each listed source code maps back to the orientation whose value is that
        // same code, so an unrotated page keeps its EXIF orientation; for example
        // ORIENTATION_TRANSPOSE gives RIGHT_MIRRORED, whose value is ORIENTATION_TRANSPOSE.
        switch (sourceExifOrientation) {
            // An undefined EXIF orientation is handled as normal, so it yields UP, RIGHT, DOWN or
            // LEFT purely from the page rotation.
            case ExifInterface.ORIENTATION_UNDEFINED:
            case ExifInterface.ORIENTATION_NORMAL: {
                switch (displayOrientation) {
                    case ROTATION_0:
                        return UP;
                    case ROTATION_90:
                        return RIGHT;
                    case ROTATION_180:
                        return DOWN;
                    case ROTATION_270:
                        return LEFT;
                }
                // Reached only when the rotation matches none of the four cases; control then
                // leaves the outer switch and falls to the UP default.
                break;
            }

            case ExifInterface.ORIENTATION_ROTATE_180: {
                switch (displayOrientation) {
                    case ROTATION_0:
                        return DOWN;
                    case ROTATION_90:
                        return LEFT;
                    case ROTATION_180:
                        return UP;
                    case ROTATION_270:
                        return RIGHT;
                }
                break;
            }

            // Example: a source turned by ROTATE_90 shown at ROTATION_180 adds up to 270 degrees,
            // so the result is LEFT, whose value is ORIENTATION_ROTATE_270.
            case ExifInterface.ORIENTATION_ROTATE_90: {
                switch (displayOrientation) {
                    case ROTATION_0:
                        return RIGHT;
                    case ROTATION_90:
                        return DOWN;
                    case ROTATION_180:
                        return LEFT;
                    case ROTATION_270:
                        return UP;
                }
                break;
            }

            // Each mirrored source walks the mirrored cycle UP, RIGHT, DOWN, LEFT one step per
            // quarter turn, starting from the value that matches its own code.
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL: {
                switch (displayOrientation) {
                    case ROTATION_0:
                        return UP_MIRRORED;
                    case ROTATION_90:
                        return RIGHT_MIRRORED;
                    case ROTATION_180:
                        return DOWN_MIRRORED;
                    case ROTATION_270:
                        return LEFT_MIRRORED;
                }
                break;
            }

            case ExifInterface.ORIENTATION_FLIP_VERTICAL: {
                switch (displayOrientation) {
                    case ROTATION_0:
                        return DOWN_MIRRORED;
                    case ROTATION_90:
                        return LEFT_MIRRORED;
                    case ROTATION_180:
                        return UP_MIRRORED;
                    case ROTATION_270:
                        return RIGHT_MIRRORED;
                }
                break;
            }

            case ExifInterface.ORIENTATION_TRANSPOSE: {
                switch (displayOrientation) {
                    case ROTATION_0:
                        return RIGHT_MIRRORED;
                    case ROTATION_90:
                        return DOWN_MIRRORED;
                    case ROTATION_180:
                        return LEFT_MIRRORED;
                    case ROTATION_270:
                        return UP_MIRRORED;
                }
                break;
            }

            case ExifInterface.ORIENTATION_TRANSVERSE: {
                switch (displayOrientation) {
                    case ROTATION_0:
                        return LEFT_MIRRORED;
                    case ROTATION_90:
                        return UP_MIRRORED;
                    case ROTATION_180:
                        return RIGHT_MIRRORED;
                    case ROTATION_270:
                        return DOWN_MIRRORED;
                }
                break;
            }

            case ExifInterface.ORIENTATION_ROTATE_270: {
                switch (displayOrientation) {
                    case ROTATION_0:
                        return LEFT;
                    case ROTATION_90:
                        return UP;
                    case ROTATION_180:
                        return RIGHT;
                    case ROTATION_270:
                        return DOWN;
                }
                break;
            }
        }

        // Any source code not listed above, such as a value outside the EXIF range, yields UP
        // whatever the page rotation.
        return UP;
    }

    // region Native
    // The values are the EXIF orientation codes of the same turn, so they apply as EXIF values.
    private static int jniImageOrientationUp() {
        return ExifInterface.ORIENTATION_NORMAL;
    }
    private static int jniImageOrientationDown() {
        return ExifInterface.ORIENTATION_ROTATE_180;
    }
    private static int jniImageOrientationLeft() {
        return ExifInterface.ORIENTATION_ROTATE_270;
    }
    private static int jniImageOrientationRight() {
        return ExifInterface.ORIENTATION_ROTATE_90;
    }

    private static int jniImageOrientationUpMirrored() {
        return ExifInterface.ORIENTATION_FLIP_HORIZONTAL;
    }
    private static int jniImageOrientationDownMirrored() {
        return ExifInterface.ORIENTATION_FLIP_VERTICAL;
    }
    private static int jniImageOrientationLeftMirrored() {
        // Left-mirrored pairs with ORIENTATION_TRANSVERSE and right-mirrored with
        // ORIENTATION_TRANSPOSE; the TRANSPOSE and TRANSVERSE cases above rely on this pairing to
        // return a code unchanged at ROTATION_0.
        return ExifInterface.ORIENTATION_TRANSVERSE;
    }
    private static int jniImageOrientationRightMirrored() {
        return ExifInterface.ORIENTATION_TRANSPOSE;
    }
    // endregion
}
