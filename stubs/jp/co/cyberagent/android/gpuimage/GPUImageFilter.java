// Stand-in for GPUImage's GPUImageFilter, an OpenGL shader pass (no GL renderer here): it keeps
// its shaders; GPUImage (stand-in) draws with the Android canvas and never compiles them, so the
// GL hooks are not called and uniforms have no program to go to.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {
    public static final String NO_FILTER_VERTEX_SHADER = "" +
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "}";
    public static final String NO_FILTER_FRAGMENT_SHADER = "" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "void main()\n" +
            "{\n" +
            "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "}";

    private final String vertexShader;
    private final String fragmentShader;

    public GPUImageFilter() {
        this(NO_FILTER_VERTEX_SHADER, NO_FILTER_FRAGMENT_SHADER);
    }

    public GPUImageFilter(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    public void onInit() {
    }

    public void onInitialized() {
    }

    public void onOutputSizeChanged(int width, int height) {
    }

    public void destroy() {
    }

    /**
     * 0: no GL program exists here.
     */
    public int getProgram() {
        return 0;
    }

    protected void setFloat(int location, float value) {
    }

    protected void setUniformMatrix3f(int location, float[] matrix) {
    }
}
