/*
 * Converts to gray and removes uneven lighting in one GPU pass by subtracting the light map's red
 * channel from the luminance.
 */
package com.dalrotia.muc.scan.internal.deprecated.filters.gpuimage;

import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;

/**
 * Gray light-map correction: the luminance minus the light map, whose 0.5 means no correction.
 */
public class GPUImageGrayFilter extends GPUImageTwoInputFilter {
    /**
     * A light value of 0.6 darkens by 0.1, so luminance 0.4 becomes 0.3. Values below 0.5
     * brighten, and the result is clamped to 0 to 1.
     */
    public static final String GRAY_LMC_SHADER = "" +
            "precision highp float;\n" +
            "varying vec2 textureCoordinate;\n" +
            "varying vec2 textureCoordinate2;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform sampler2D inputImageTexture2;\n" +
            "void main()\n" +
            "{\n" +
            "vec3 irgb = texture2D(inputImageTexture, textureCoordinate).rgb;\n" +
            "float light = texture2D(inputImageTexture2, textureCoordinate2).r - 0.5;\n" +
            "float gray = clamp(dot(irgb, vec3(0.2125, 0.7154, 0.0721)) - light, 0., 1.);\n" +
            "gl_FragColor = vec4(gray, gray, gray, 1.);\n" +
            "}";

    public GPUImageGrayFilter() {
        super(GRAY_LMC_SHADER);
    }
}
