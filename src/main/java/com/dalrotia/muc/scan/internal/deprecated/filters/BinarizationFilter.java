/*
 * Binarizes an image on the GPU against a lightmap, and builds the lightmap from the source itself
 * when the caller gives none. The one-argument processImage passes a null lightmap to the
 * two-argument form, and the rotation matrix set beforehand goes to the render.
 */
package com.dalrotia.muc.scan.internal.deprecated.filters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.dalrotia.muc.scan.internal.deprecated.filters.gpuimage.GPUImageBinarizationFilter;
import com.dalrotia.muc.scan.internal.deprecated.filters.lightmap.BinThresholdLightmapFilter;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.WrappedBitmap;

public class BinarizationFilter implements MapMultiplicationFilter, RotatableFilter {
    private Context context;
    private Matrix rotationMatrix;

    public BinarizationFilter(Context context) {
        this.context = context;
    }

    @Override
    public Bitmap processImage(WrappedBitmap source) {
        return processImage(source, null);
    }

    @Override
    public Bitmap processImage(WrappedBitmap wrappedSource, WrappedBitmap wrappedLightmap) {
        // A wrapper without a bitmap counts as missing, the same as null. In that case a
        // BinThresholdLightmapFilter pass runs on a fresh wrapper of the source to supply the
        // lightmap.
        if (wrappedLightmap == null || wrappedLightmap.bitmap == null) {
            Bitmap lightmap = new BinThresholdLightmapFilter(context).processImage(new WrappedBitmap(wrappedSource));
             wrappedLightmap = new WrappedBitmap(lightmap);
        }
        GPUImageBinarizationFilter binFilter = new GPUImageBinarizationFilter();
        binFilter.setWrappedBitmap(wrappedLightmap);

        GPUImage gpuImage = new GPUImage(context);
        gpuImage.setFilter(binFilter);
        return gpuImage.getBitmapWithFilterApplied(wrappedSource, rotationMatrix);
    }

    @Override
    public void setRotationMatrix(Matrix rotationMatrix) {
        this.rotationMatrix = rotationMatrix;
    }

    @Override
    public String getName() {
        return getClass().getName();
    }
}
