/*
 * Renders a GPU pass that warps the image by a 3x3 projective matrix. Each output texture
 * coordinate (x, y, 1) is multiplied by the matrix and divided by its third component to find
 * where to sample the input. The matrix defaults to identity and is held in a field. It is
 * uploaded once onInit has the uniform location, and again on each setTransformationMatrix call.
 */
package com.dalrotia.muc.scan.internal.deprecated.filters.gpuimage;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class GPUImageProjectiveTransformationFilter extends GPUImageFilter {
    public static final String PROJECTIVE_FRAGMENT_SHADER = "" +
            "precision highp float;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform float imageWidthFactor;\n" +
            "uniform float imageHeightFactor;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform mat3 transformationMatrix;\n" +
            "void main()\n" +
            "{\n" +
            "vec3 inputCoordHomogeneous = vec3(textureCoordinate.xy, 1.0);\n" +
            "vec3 outputCoordHomogeneous = transformationMatrix * inputCoordHomogeneous;\n" +
            "gl_FragColor = texture2D(inputImageTexture, outputCoordHomogeneous.xy/outputCoordHomogeneous.z);\n" +
            "}";

    private int imageWidthFactorLocation;
    private int imageHeightFactorLocation;
    private int transformationMatrixLocation;

    /**
     * Read column-major, as glUniformMatrix3fv without transpose expects, so entries 6 and 7
     * translate; {1,0,0, 0,1,0, 0.1,0,1} samples 0.1 to the right of each pixel.
     */
    private float[] transformationMatrix;

    public GPUImageProjectiveTransformationFilter() {
        this(new float[]{1.f, 0.f, 0.f, 0.f, 1.f, 0.f, 0.f, 0.f, 1.f});
    }

    public GPUImageProjectiveTransformationFilter(final float[] transformationMatrix) {
        super(NO_FILTER_VERTEX_SHADER, PROJECTIVE_FRAGMENT_SHADER);
        this.transformationMatrix = transformationMatrix;
    }

    @Override
    public void onInit() {
        super.onInit();
        imageWidthFactorLocation = GLES20.glGetUniformLocation(getProgram(), "imageWidthFactor");
        imageHeightFactorLocation = GLES20.glGetUniformLocation(getProgram(), "imageHeightFactor");
        transformationMatrixLocation = GLES20.glGetUniformLocation(getProgram(), "transformationMatrix");
        setTransformationMatrix(transformationMatrix);
    }

    @Override
    public void onOutputSizeChanged(final int width, final int height) {
        super.onOutputSizeChanged(width, height);
        // These uniforms get reciprocals of the output size, e.g. 1/1080 for a width of 1080.
        setFloat(imageWidthFactorLocation, 1.f / width);
        setFloat(imageHeightFactorLocation, 1.f / height);
    }

    public void setTransformationMatrix(final float[] transform) {
        transformationMatrix = transform;
        setUniformMatrix3f(transformationMatrixLocation, transformationMatrix);
    }
}
