// Stand-in for the forked GPUImage's GPUImageTwoInputFilter: a shader pass with a second texture,
// kept here as the bitmap it would upload.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageTwoInputFilter extends GPUImageFilter {
    private WrappedBitmap secondInput;

    public GPUImageTwoInputFilter(String fragmentShader) {
        super(NO_FILTER_VERTEX_SHADER, fragmentShader);
    }

    public void setWrappedBitmap(WrappedBitmap bitmap) {
        secondInput = bitmap;
    }

    public WrappedBitmap getWrappedBitmap() {
        return secondInput;
    }
}
