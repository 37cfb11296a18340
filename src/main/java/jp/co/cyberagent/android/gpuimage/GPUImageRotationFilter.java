/*
 * Rotates the input image about its centre on the GPU by an angle uniform, scaling the vertical
 * offset by the aspect ratio before and after rotating. onInit looks up uniform locations and
 * sends the stored angle, and onOutputSizeChanged sends the reciprocal width and height, which the
 * shader divides back into a ratio.
 */
package jp.co.cyberagent.android.gpuimage;

import android.opengl.GLES20;

public class GPUImageRotationFilter extends GPUImageFilter {
    /**
     * The ratio is (1/width) / (1/height) = height / width, e.g. 1080 / 1920 = 0.5625 for a
     * 1920x1080 output. The angle is in radians, and with angle 0 the formula returns uv
     * unchanged, so the default constructor leaves the image as it is.
     */
    public static final String ROTATION_FRAGMENT_SHADER = "" +
            "precision highp float;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform float imageWidthFactor;\n" +
            "uniform float imageHeightFactor;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform float angle;\n" +
            "void main()\n" +
            "{\n" +
            "vec2 uv = textureCoordinate.xy;\n" +
            "float aspectRatio = imageWidthFactor/imageHeightFactor;\n" +
            "vec2 xy = vec2( cos(angle)*(uv.x - 0.5) - sin(angle)*aspectRatio*(uv.y - 0.5) + 0.5 , (sin(angle)*(uv.x - 0.5) + cos(angle)*aspectRatio*(uv.y - 0.5))/aspectRatio + 0.5);\n" +
            "gl_FragColor = texture2D(inputImageTexture, xy);\n" +
            "}";

    private int mImageWidthFactorLocation;
    private int mImageHeightFactorLocation;
    /**
     * Holds the location of the "angle" uniform.
     */
    private int mPixelLocation;
    private float mAngle;

    public GPUImageRotationFilter() {
        this(0);
    }

    public GPUImageRotationFilter(float angle) {
        super(NO_FILTER_VERTEX_SHADER, ROTATION_FRAGMENT_SHADER);
        mAngle = angle;
    }

    @Override
    public void onInit() {
        super.onInit();
        mImageWidthFactorLocation = GLES20.glGetUniformLocation(getProgram(), "imageWidthFactor");
        mImageHeightFactorLocation = GLES20.glGetUniformLocation(getProgram(), "imageHeightFactor");
        mPixelLocation = GLES20.glGetUniformLocation(getProgram(), "angle");
        setAngle(mAngle);
    }

    @Override
    public void onOutputSizeChanged(final int width, final int height) {
        super.onOutputSizeChanged(width, height);
        setFloat(mImageWidthFactorLocation, 1.0f / width);
        setFloat(mImageHeightFactorLocation, 1.0f / height);
    }

    public void setAngle(float angle) {
        mAngle = angle;
        setFloat(mPixelLocation, mAngle);
    }

}
