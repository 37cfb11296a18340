package com.dalrotia.muc.scan.internal.deprecated.filters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.dalrotia.muc.scan.internal.math.MatrixUtils;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;
import jp.co.cyberagent.android.gpuimage.WrappedBitmap;

/**
 * Receipt filter: the autolevel stretch of the source, in gray.
 */
public class PayFilter implements RotatableFilter {
    private static final float[] GRAY = {
            0.2125f, 0.7154f, 0.0721f, 0,
            0.2125f, 0.7154f, 0.0721f, 0,
            0.2125f, 0.7154f, 0.0721f, 0,
            0, 0, 0, 1};

    private Context context;
    private Matrix rotationMatrix;

    public PayFilter(Context context) {
        this.context = context;
    }

    @Override
    public Bitmap processImage(WrappedBitmap wrapped) {
        float[] autolevel = new AutolevelColorHistogramFilter(context).getColorMatrix(wrapped.bitmap);
        GPUImageColorMatrixFilter filter = new GPUImageColorMatrixFilter();
        filter.setColorMatrix(MatrixUtils.multiply(GRAY, autolevel));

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
}
