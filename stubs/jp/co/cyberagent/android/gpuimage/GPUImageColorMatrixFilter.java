// Stand-in for GPUImage's GPUImageColorMatrixFilter: holds the 4x4 colour matrix (row-major, the
// fourth column an offset in 0..1 units) that the GPUImage stand-in applies on the canvas.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageColorMatrixFilter extends GPUImageFilter {
    private float[] colorMatrix = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};

    public GPUImageColorMatrixFilter() {
        super();
    }

    public void setColorMatrix(float[] colorMatrix) {
        this.colorMatrix = colorMatrix;
    }

    public float[] getColorMatrix() {
        return colorMatrix;
    }
}
