// Stand-in for the forked GPUImage library's WrappedBitmap (not served): a bitmap holder whose
// recycle() hands the bitmap over and forgets it.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class WrappedBitmap {
    public Bitmap bitmap;

    public WrappedBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public WrappedBitmap(WrappedBitmap other) {
        this.bitmap = other != null ? other.bitmap : null;
    }

    public Bitmap recycle() {
        Bitmap result = bitmap;
        bitmap = null;
        return result;
    }

    public int getWidth() {
        return bitmap != null ? bitmap.getWidth() : 0;
    }

    public int getHeight() {
        return bitmap != null ? bitmap.getHeight() : 0;
    }
}
