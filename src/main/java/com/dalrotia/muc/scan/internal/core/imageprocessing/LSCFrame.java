/*
 * Converts a detected page frame into a ten-float record registered in the shared object map: the
 * four corners mapped through the matrix CoordinateHelper builds from the image size, followed by
 * the width and height each divided by the larger of the two.
 */
package com.dalrotia.muc.scan.internal.core.imageprocessing;

import android.graphics.Matrix;

import com.dalrotia.muc.scan.api.Frame;
import com.dalrotia.muc.scan.internal.core.CoordinateHelper;

public class LSCFrame extends LSCObject {

    // The corners of the frame on the image, dimension of the image
    public LSCFrame(Frame frame, float imageViewWidth, float imageViewHeight) {
        setNativePointer(jniNew(getFrameDataInImageCoordinates(frame, imageViewWidth, imageViewHeight)));
    }

    public static float[] getFrameDataInImageCoordinates(Frame frame, float imageViewWidth, float imageViewHeight) {
        float[] frameCornersKVC = frame.getCornersAsFloats();
        Matrix normalizedMatrix = CoordinateHelper.normalizedToAspected(imageViewWidth, imageViewHeight);
        normalizedMatrix.mapPoints(frameCornersKVC);

        // Slots 0 to 7 take the mapped corners and slots 8 and 9 take the normalized size; for a
        // 3000 by 4000 image those are 0.75 and 1.0.
        float[] frameCornersData = new float[10];
        System.arraycopy(frameCornersKVC, 0, frameCornersData, 0, frameCornersKVC.length);
        frameCornersData[8] = imageViewWidth / Math.max(imageViewWidth, imageViewHeight);
        frameCornersData[9] = imageViewHeight / Math.max(imageViewWidth, imageViewHeight);
        return frameCornersData;
    }

    // region Native
    private static long jniNew(float[] frameCorners) {
        return register(frameCorners);
    }

    @Override
    protected void jniFree(long nativePointer) {
        release(nativePointer);
    }
    // endregion
}
