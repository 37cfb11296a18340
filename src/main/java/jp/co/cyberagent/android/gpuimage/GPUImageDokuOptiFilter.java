/*
 * Blends an image with a copy of itself divided, channel by channel, by a second image, after both
 * are shifted down by an offset. onInit reads the uniform locations, and onInitialized then sends
 * the stored offset and weight, so constructor values reach the shader once the program exists.
 */
package jp.co.cyberagent.android.gpuimage;

import android.opengl.GLES20;

public class GPUImageDokuOptiFilter extends GPUImageTwoInputFilter {
    /**
     * Per channel, with offset 0.15 and weight 1.1, colour 0.5 and second colour 0.6 give 0.35 /
     * 0.45 ≈ 0.778, then mix(0.5, 0.778, 1.1) ≈ 0.806. The clamp keeps the divisor between 0.15
     * and 1.0, so it never reaches zero, and a weight above 1 pushes past the divided value.
     */
    public static final String DOKU_OPTI_FRAGMENT_SHADER = "" +
        "varying highp vec2 textureCoordinate;\n" +
                " varying highp vec2 textureCoordinate2;\n" +
                "\n" +
                " uniform sampler2D inputImageTexture;\n" +
                " uniform sampler2D inputImageTexture2;\n" +
                " uniform mediump float uOffset;\n" +
                " uniform mediump float uWeight;\n" +
                " \n" +
                " void main()\n" +
                " {\n" +
                "     mediump vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "     mediump vec4 textureColor2 = texture2D(inputImageTexture2, textureCoordinate2);\n" +
                "     mediump float myOffset = uOffset;\n" +
                "     mediump float weight = uWeight;\n" +
                "     gl_FragColor = mix(textureColor, vec4((textureColor.rgb - vec3(myOffset))/clamp((textureColor2.rgb - vec3(myOffset)), 0.15, 1.0), 1.0),weight);\n" +
                " }";
        
        private int mOffsetLocation;
    private float mOffset;
    private int mWeightLocation;
    private float mWeight;
    
    public GPUImageDokuOptiFilter() {
        this(0.15f, 1.1f);
    }

    public GPUImageDokuOptiFilter(float offset, float weight) {
        super(DOKU_OPTI_FRAGMENT_SHADER);
        mOffset = offset;
        mWeight = weight;
    }

    @Override
    public void onInit() {
        super.onInit();
        mOffsetLocation = GLES20.glGetUniformLocation(getProgram(), "uOffset");
        mWeightLocation = GLES20.glGetUniformLocation(getProgram(), "uWeight");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setOffset(mOffset);
        setWeight(mWeight);
    }

    /**
     * Keeps the value in the field as well as sending it, so onInitialized can resend it.
     */
    public void setOffset(float offset) {
        mOffset = offset;
        setFloat(mOffsetLocation, mOffset);
    }
    
    public void setWeight(float weight) {
        mWeight = weight;
        setFloat(mWeightLocation, mWeight);
    }
}
