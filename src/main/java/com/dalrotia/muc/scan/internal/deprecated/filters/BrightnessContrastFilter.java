/*
 * Applies a brightness and contrast adjustment on the GPU, taking the factors from the two public
 * fields at call time and passing the stored rotation matrix to the render.
 */
package com.dalrotia.muc.scan.internal.deprecated.filters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.dalrotia.muc.scan.internal.deprecated.filters.gpuimage.GPUImageBrightnessContrastFilter;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.WrappedBitmap;

public class BrightnessContrastFilter implements RotatableFilter {
    private Context context;
    private Matrix rotationMatrix;

    /**
     * Both factors default to 0 and are read on each processImage call, so set them first; they
     * reach the GPU filter unchanged.
     */
    public float brightness;
    public float contrast;

    public BrightnessContrastFilter(Context context) {
        this.context = context;
    }

    @Override
    public Bitmap processImage(WrappedBitmap source) {

        GPUImageBrightnessContrastFilter binFilter = new GPUImageBrightnessContrastFilter();
        binFilter.setBrightnessFactor(brightness);
        binFilter.setContrastFactor(contrast);

        GPUImage gpuImage = new GPUImage(context);
        gpuImage.setFilter(binFilter);
        return gpuImage.getBitmapWithFilterApplied(source, rotationMatrix);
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
