/*
 * Converts an image to gray on the GPU, using a lightmap as the filter's second input. When the
 * caller passes no lightmap, or one without a bitmap, GrayLightmapFilter builds it. The
 * single-argument processImage delegates with a null lightmap, and the stored rotation matrix goes
 * to the render.
 */
package com.dalrotia.muc.scan.internal.deprecated.filters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.dalrotia.muc.scan.internal.deprecated.filters.gpuimage.GPUImageGrayFilter;
import com.dalrotia.muc.scan.internal.deprecated.filters.lightmap.GrayLightmapFilter;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.WrappedBitmap;

public class GrayLMCFilter implements MapMultiplicationFilter, RotatableFilter {
    private Context context;
    private Matrix rotationMatrix;

    public GrayLMCFilter(Context context) {
        this.context = context;
    }

    @Override
    public Bitmap processImage(WrappedBitmap wrapped) {
        return processImage(wrapped, null);
    }

    @Override
    public Bitmap processImage(WrappedBitmap wrappedSource, WrappedBitmap wrappedLightmap) {

        GPUImageGrayFilter grayFilter = new GPUImageGrayFilter();

        if (wrappedLightmap == null || wrappedLightmap.bitmap == null) {
            Bitmap lightmap = new GrayLightmapFilter(context).processImage(new WrappedBitmap(wrappedSource));
            wrappedLightmap = new WrappedBitmap(lightmap);
        }
        // The lightmap is attached after the fallback, so the filter receives a non-null wrapper:
        // either the caller's or the one just made.
        grayFilter.setWrappedBitmap(wrappedLightmap);

        GPUImage gpuImage = new GPUImage(context);
        gpuImage.setFilter(grayFilter);
        return gpuImage.getBitmapWithFilterApplied(wrappedSource, rotationMatrix);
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
