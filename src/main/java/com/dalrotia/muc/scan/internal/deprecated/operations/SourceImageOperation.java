/*
 * Produces a page's source image at the description's size. It decodes the stored source file,
 * subsampled toward the target width and height, and rotates the result on the GPU with the page's
 * rotation matrix when a rotation was requested. hasOutputImage reports true.
 */
package com.dalrotia.muc.scan.internal.deprecated.operations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.dalrotia.muc.scan.api.Page;
import com.dalrotia.muc.scan.internal.deprecated.cache.DocumentsStorage;
import com.dalrotia.muc.scan.internal.imageprocessing.BitmapUtils;
import com.dalrotia.muc.scan.internal.utils.Dictionary;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.WrappedBitmap;

public class SourceImageOperation extends PageImageOperation {

    public SourceImageOperation(Page page, Context context, DocumentsStorage storage, Dictionary description) {
        super(page, context, storage, description);
    }

    @Override
    public Bitmap renderResultImage() throws Exception {
        Bitmap output = null;

        if (!isCanceled()) {
            // sourceKey is the page-only key, so this reads the file stored for the page itself.
            File file = storage.getImageFile(sourceKey);
            // imageSize comes from the description and must be non-null here.
            output = BitmapUtils.loadSubsampled(file, imageSize.getWidth(), imageSize.getHeight());
            if (rotation != null) {
                Matrix rotationMatrix = page.getRotationMatrix(rotation);
                WrappedBitmap wrapped = BitmapUtils.rotateWithGPUImage(context, new WrappedBitmap(output), rotationMatrix);
                output = wrapped.recycle();
            }
        }

        return output;
    }

    @Override
    public boolean hasOutputImage() {
        return true;
    }
}
