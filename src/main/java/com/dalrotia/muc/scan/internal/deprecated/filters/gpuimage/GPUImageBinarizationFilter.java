/*
 * Binarizes an image on the GPU against a per-pixel threshold read from the red channel of the
 * second input.
 */
package com.dalrotia.muc.scan.internal.deprecated.filters.gpuimage;

import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;

/**
 * Binarization: white where the luminance reaches the threshold map, else black.
 */
public class GPUImageBinarizationFilter extends GPUImageTwoInputFilter {
    /**
     * step gives 1 when the luminance is at least the threshold. Luminance 0.5 is white against
     * 0.4 and black against 0.6; an equal value gives white.
     */
    public static final String BINARIZATION_SHADER = "" +
            "precision highp float;\n" +
            "varying vec2 textureCoordinate;\n" +
            "varying vec2 textureCoordinate2;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform sampler2D inputImageTexture2;\n" +
            "void main()\n" +
            "{\n" +
            "vec3 irgb = texture2D(inputImageTexture, textureCoordinate).rgb;\n" +
            "float threshold = texture2D(inputImageTexture2, textureCoordinate2).r;\n" +
            "float value = step(threshold, dot(irgb, vec3(0.2125, 0.7154, 0.0721)));\n" +
            "gl_FragColor = vec4(value, value, value, 1.);\n" +
            "}";

    public GPUImageBinarizationFilter() {
        super(BINARIZATION_SHADER);
    }
}
