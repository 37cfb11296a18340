/*
 * Declares what a frame-detection script backend offers: converting images to float matrices,
 * setting intensity, setting up sizes, and reading the objective function as a first half or
 * around one phi/rho cell.
 */
package com.dalrotia.muc.scan.internal.framedetection;

import android.graphics.Bitmap;

import com.dalrotia.muc.scan.api.Size;
import com.dalrotia.muc.scan.internal.deprecated.filters.supplemental.FloatMatrix;
import com.dalrotia.muc.scan.internal.image.Image;

public interface ObjFunctionScript {
    Bitmap floatsToBitmap(float[] floats, Size size);

    int[] getIndexMap();

    void getObjFunctionFirstHalf(float[] result);

    void getObjFunctionLocally(int phiIndex, int rhoIndex, int radius, float[] result);

    void init(Size sourceSize, Size scaledSize, Size objFunctionSize, Size localSize, boolean recalculate);

    void setIntensity(FloatMatrix intensity);

    boolean toRgbFloats(Image image, FloatMatrix result);

    boolean toYuvFloats(Image image, FloatMatrix result);
}
