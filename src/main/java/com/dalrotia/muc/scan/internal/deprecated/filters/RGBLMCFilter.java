/*
 * Corrects uneven lighting in a colour image on the GPU by subtracting a light map from each
 * channel in a two-input shader. When the caller passes no light map, RGBLMCLightmapFilter builds
 * one from the source. Each call builds a new GPUImage and filter, and the rotation matrix set
 * beforehand goes into the render.
 */
package com.dalrotia.muc.scan.internal.deprecated.filters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.dalrotia.muc.scan.internal.deprecated.filters.lightmap.RGBLMCLightmapFilter;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.WrappedBitmap;

/**
 * Colour with lightmap correction: each channel minus its light map; a lightmap is derived from
 * the source when none is passed.
 */
public class RGBLMCFilter implements MapMultiplicationFilter, RotatableFilter {
    /**
     * The light map is centred on 0.5, so mid gray leaves a pixel unchanged. A channel of 0.6
     * under a light value of 0.7 becomes 0.6 - 0.2 = 0.4, and results are clamped to 0 to 1.
     */
    private static final String RGB_LMC_SHADER = "" +
            "precision highp float;\n" +
            "varying vec2 textureCoordinate;\n" +
            "varying vec2 textureCoordinate2;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform sampler2D inputImageTexture2;\n" +
            "void main()\n" +
            "{\n" +
            "vec3 irgb = texture2D(inputImageTexture, textureCoordinate).rgb;\n" +
            "vec3 light = texture2D(inputImageTexture2, textureCoordinate2).rgb - vec3(0.5);\n" +
            "gl_FragColor = vec4(clamp(irgb - light, 0., 1.), 1.);\n" +
            "}";

    private Context context;
    /**
     * Stays null until setRotationMatrix is called.
     */
    private Matrix rotationMatrix;

    public RGBLMCFilter(Context context) {
        this.context = context;
    }

    @Override
    public Bitmap processImage(WrappedBitmap wrapped) {
        return processImage(wrapped, null);
    }

    @Override
    public Bitmap processImage(WrappedBitmap wrappedSource, WrappedBitmap wrappedLightmap) {
        // A wrapper without a bitmap counts as no light map.
        if (wrappedLightmap == null || wrappedLightmap.bitmap == null) {
            Bitmap lightmap = new RGBLMCLightmapFilter(context).processImage(new WrappedBitmap(wrappedSource));
            wrappedLightmap = new WrappedBitmap(lightmap);
        }
        GPUImageTwoInputFilter rgbFilter = new GPUImageTwoInputFilter(RGB_LMC_SHADER);
        rgbFilter.setWrappedBitmap(wrappedLightmap);

        GPUImage gpuImage = new GPUImage(context);
        gpuImage.setFilter(rgbFilter);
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
