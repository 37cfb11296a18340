// Stand-in for GPUImage, an OpenGL ES renderer (no GL here): it draws the input through the given
// matrix with the Android canvas, applies a GPUImageColorMatrixFilter's matrix, and passes the
// pixels of other (shader) filters through unchanged.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

public class GPUImage {
    private GPUImageFilter filter = new GPUImageFilter();

    /**
     * The context is ignored here, whereas GPUImage's constructor throws IllegalStateException
     * when the device lacks OpenGL ES 2.0.
     */
    public GPUImage(Context context) {
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        return render(bitmap, null, -1, -1);
    }

    public Bitmap getBitmapWithFilterApplied(WrappedBitmap bitmap, Matrix rotation) {
        return render(bitmap.bitmap, rotation, -1, -1);
    }

    public Bitmap getBitmapWithFilterApplied(WrappedBitmap bitmap, int outWidth, int outHeight, Matrix rotation) {
        return render(bitmap.bitmap, rotation, outWidth, outHeight);
    }

    private Bitmap render(Bitmap input, Matrix rotation, int outWidth, int outHeight) {
        Matrix matrix = rotation != null ? new Matrix(rotation) : new Matrix();
        RectF bounds = new RectF(0, 0, input.getWidth(), input.getHeight());
        matrix.mapRect(bounds);
        matrix.postTranslate(-bounds.left, -bounds.top);
        if (outWidth <= 0 || outHeight <= 0) {
            outWidth = Math.round(bounds.width());
            outHeight = Math.round(bounds.height());
        } else {
            matrix.postScale(outWidth / bounds.width(), outHeight / bounds.height());
        }
        Bitmap output = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // Only a colour-matrix filter alters pixels here, whereas GPUImage runs each filter's
        // shader.
        if (filter instanceof GPUImageColorMatrixFilter) {
            float[] m = ((GPUImageColorMatrixFilter) filter).getColorMatrix();
            paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[]{
                    m[0], m[1], m[2], 0, m[3] * 255,
                    m[4], m[5], m[6], 0, m[7] * 255,
                    m[8], m[9], m[10], 0, m[11] * 255,
                    0, 0, 0, 1, 0})));
        }
        new Canvas(output).drawBitmap(input, matrix, paint);
        return output;
    }
}
