/*
 * Computes a color matrix from a histogram of a scaled-down copy of the bitmap, then applies it on
 * the GPU to stretch the measured level range to full scale. processImage calls getColorMatrix,
 * which multiplies a saturation matrix with an autolevel matrix and hands the result to a
 * GPUImageColorMatrixFilter. The rotation matrix from setRotationMatrix is kept in a field and
 * passed to each later render; it stays null until set.
 */
package com.dalrotia.muc.scan.internal.deprecated.filters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.dalrotia.muc.scan.internal.deprecated.filters.supplemental.HistogramFunctions;
import com.dalrotia.muc.scan.internal.deprecated.filters.supplemental.MapImageData;
import com.dalrotia.muc.scan.internal.imageprocessing.BitmapUtils;
import com.dalrotia.muc.scan.internal.math.MatrixUtils;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;
import jp.co.cyberagent.android.gpuimage.WrappedBitmap;

public class AutolevelColorHistogramFilter implements RotatableFilter {
    private Context context;
    private Matrix rotationMatrix;

    public AutolevelColorHistogramFilter(Context context) {
        // Keeps the application context of the given context; a null context throws here.
        this.context = context.getApplicationContext();
    }

    @Override
    public Bitmap processImage(WrappedBitmap wrapped) {
        // The matrix is recomputed from this bitmap on every call, so nothing from an earlier
        // image carries over.
        float[] cm = getColorMatrix(wrapped.bitmap);

        GPUImageColorMatrixFilter filter = new GPUImageColorMatrixFilter();
        filter.setColorMatrix(cm);

        GPUImage gpuImage = new GPUImage(context);
        gpuImage.setFilter(filter);
        return gpuImage.getBitmapWithFilterApplied(wrapped, rotationMatrix);
    }

    @Override
    public String getName() {
        return getClass().getName();
    }

    @Override
    public void setRotationMatrix(Matrix rotationMatrix) {
        this.rotationMatrix = rotationMatrix;
    }

    /**
     * Analyzes the picture and computes a color matrix for it.
     *
     * @param image Input image.
     * @return Color matrix.
     */
    public float[] getColorMatrix(Bitmap image) {
        // A 900x900 image is sampled.
        Bitmap scaledImage = BitmapUtils.resizeBitmap(image, 900, 900, true, true);
        // A single 256-bin histogram is taken, and its range drives all three channels below.
        int[] histogram = HistogramFunctions.imageHistogramIgnoreBorder(
                new MapImageData(scaledImage, 6), 0, true, 256, 0.025f);

        HistogramFunctions.HistogramRange rangeR = HistogramFunctions.rangeOfHistogram(histogram, 256);
        // G and B reuse the red range, so every channel gets the same scale and offset and their
        // balance is kept.
        HistogramFunctions.HistogramRange rangeG = rangeR;
        HistogramFunctions.HistogramRange rangeB = rangeR;
        float[] m1 = buildAutolevelMatrix(rangeR, rangeG, rangeB);
        // With saturation 0 each diagonal entry is 0.2125*0 + 1*1 = 1 and every other entry is 0,
        // so this is the identity pattern.
        float[] m2 = buildGrayscaleMatrix(0);

        return MatrixUtils.multiply(m2, m1);
    }

    private float[] buildAutolevelMatrix(HistogramFunctions.HistogramRange rangeR,
                                                HistogramFunctions.HistogramRange rangeG,
                                                HistogramFunctions.HistogramRange rangeB) {
        // Maps minValue to 0 and maxValue to 1, e.g. min 0.2, max 0.8 gives mul 1/0.6 ≈ 1.667 and
        // add -0.2/0.6 ≈ -0.333. A range narrower than one level, as of a uniform image, counts as
        // one level.
        float mulR = 1.0f / Math.max(rangeR.maxValue - rangeR.minValue, 1f / 255);
        float addR = -rangeR.minValue / Math.max(rangeR.maxValue - rangeR.minValue, 1f / 255);

        float mulG = 1.0f / Math.max(rangeG.maxValue - rangeG.minValue, 1f / 255);
        float addG = -rangeG.minValue / Math.max(rangeG.maxValue - rangeG.minValue, 1f / 255);

        float mulB = 1.0f / Math.max(rangeB.maxValue - rangeB.minValue, 1f / 255);
        float addB = -rangeB.minValue / Math.max(rangeB.maxValue - rangeB.minValue, 1f / 255);

        // Four rows of four: each of the first three rows scales one channel by its mul and puts
        // its add in the fourth column, and the last row leaves alpha as is.
        return new float[] {
                mulR, 0, 0, addR,
                0, mulG, 0, addG,
                0, 0, mulB, addB,
                0, 0, 0, 1
        };
    }

    /**
     * Each row blends the luminance weights 0.2125, 0.7154 and 0.0721 by saturation with an
     * identity row by 1 - saturation. At 1 all three rows are equal, so R, G and B come out as the
     * same weighted gray.
     */
    private float[] buildGrayscaleMatrix(float saturation) {
        return new float[] {
                0.2125f * saturation + (1.0f - saturation) * 1f, 0.7154f * saturation, 0.0721f * saturation, 0,
                0.2125f * saturation, 0.7154f * saturation + (1.0f - saturation) * 1f, 0.0721f * saturation, 0,
                0.2125f * saturation, 0.7154f * saturation, 0.0721f * saturation + (1.0f - saturation) * 1f, 0,
                0f, 0f, 0f, 1.0f};
    }
}
