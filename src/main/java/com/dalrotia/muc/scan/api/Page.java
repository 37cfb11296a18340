/*
 * Describes one page: its source image and EXIF orientation, the frames detected on it and the one
 * chosen, and its display settings of filter, brightness, contrast and rotation. loadImage renders
 * the image with a chosen filter and rotation and returns an OperationTicket. The
 * getRotationMatrix variants turn a Rotation, or view and image sizes, into a Matrix.
 */
package com.dalrotia.muc.scan.api;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * One scanned image of a document with its frame, filter and rotation.
 */
public interface Page {

    /**
     * Clockwise turns of a page, in steps of 90 degrees.
     */
    enum Rotation {
        ROTATION_0(0),
        ROTATION_90(90),
        ROTATION_180(180),
        ROTATION_270(270);

        private final int angle;

        Rotation(int angle) {
            this.angle = angle;
        }

        public int getAngle() {
            return angle;
        }

        /**
         * Any angle is taken modulo 360; angles between the steps give ROTATION_0.
         */
        public static Rotation fromAngle(int angle) {
            // Java's % keeps the sign of the dividend, so adding 360 and taking % again maps
            // negatives into 0..359: -90 gives 270, 450 gives 90, and 45 matches no step and falls
            // to ROTATION_0.
            int normalized = ((angle % 360) + 360) % 360;
            for (Rotation rotation : values()) {
                if (rotation.angle == normalized) {
                    return rotation;
                }
            }
            return ROTATION_0;
        }

        public Rotation next() {
            // Relies on the declaration order 0, 90, 180, 270: ROTATION_270.next() wraps to index
            // 0, which is ROTATION_0.
            return values()[(ordinal() + 1) % values().length];
        }

        public Rotation previous() {
            // Adds length minus one instead of subtracting one so the index never goes negative:
            // ROTATION_0.previous() is (0 + 3) % 4 = 3, which is ROTATION_270.
            return values()[(ordinal() + values().length - 1) % values().length];
        }
    }

    Document getDocument();

    String getId();

    Rotation getRotation();

    void setRotation(Rotation rotation);

    List<Frame> getDetectedFrames();

    void setDetectedFrames(List<Frame> detectedFrames);

    void detectFrames(Callback<List<Frame>> callback);

    void scanWithoutFrame(Callback<List<Frame>> callback);

    Frame getCurrentFrame();

    void setCurrentFrame(Frame currentFrame);

    FilterName getFilterName();

    void setFilterName(FilterName filterName);

    float getBrightness();

    void setBrightness(float brightness);

    float getContrast();

    void setContrast(float contrast);

    Size getSourceSize();

    int getSourceExifOrientation();

    void copySourceToFile(File dst) throws IOException;

    OperationTicket loadImage(FilterName filterName, boolean rotated, Size maxSize,
            Callback<Bitmap> callback, Callback<Bitmap> fallback);

    void delete();

    Matrix getRotationMatrix();

    Matrix getRotationMatrix(Rotation rotation);

    Matrix getRotationMatrix(int viewWidth, int viewHeight, int imageWidth, int imageHeight);

    void exportToFile(File file, PageExportType type, Size size, int quality, Callback<File> callback);
}
