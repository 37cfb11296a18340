/*
 * Renders a GPU pass that scales each pixel's RGB toward black by a brightness factor, then
 * stretches the result around mid-gray 0.5 by a contrast factor, always writing alpha 1. The
 * factors are kept in fields, and onInitialized pushes them to the shader after onInit has looked
 * up the uniform locations.
 */
package com.dalrotia.muc.scan.internal.deprecated.filters.gpuimage;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class GPUImageBrightnessContrastFilter extends GPUImageFilter {
    /**
     * Per channel, out = 0.5 + (c*b - 0.5)*k for input c, brightness b and contrast k; e.g. c=0.8,
     * b=0.5, k=2 gives 0.4, then 0.5 + (0.4-0.5)*2 = 0.3.
     */
    public static final String MANUAL_ADJUSTMENT_SHADER = "" +
            "precision highp float;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform float brightnessFactor;\n" +
            "uniform float contrastFactor;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "void main()\n" +
            "{\n" +
            "vec2 st = textureCoordinate.st;\n" +
            "vec3 irgb = texture2D(inputImageTexture, st).rgb;\n" +
            "vec3 brightness = vec3(0., 0., 0.);\n" +
            "vec3 tempImg = mix(brightness, irgb, brightnessFactor);\n" +
            "vec3 contrast = vec3(0.5, 0.5, 0.5);\n" +
            "gl_FragColor = vec4(mix(contrast, tempImg, contrastFactor), 1.);\n" +
            "}";

    private int brightnessFactorLocation;
    private int contrastFactorLocation;

    /**
     * Both factors start at 0, which maps every pixel to 0.5 gray if neither setter is called.
     */
    private float brightnessFactor;
    private float contrastFactor;

    public GPUImageBrightnessContrastFilter() {
        super(NO_FILTER_VERTEX_SHADER, MANUAL_ADJUSTMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        brightnessFactorLocation = GLES20.glGetUniformLocation(getProgram(), "brightnessFactor");
        contrastFactorLocation = GLES20.glGetUniformLocation(getProgram(), "contrastFactor");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setBrightnessFactor(brightnessFactor);
        setContrastFactor(contrastFactor);
    }

    public void setBrightnessFactor(final float brightness) {
        brightnessFactor = brightness;
        setFloat(brightnessFactorLocation, brightnessFactor);
    }

    public void setContrastFactor(final float contrast) {
        contrastFactor = contrast;
        setFloat(contrastFactorLocation, contrastFactor);
    }
}
