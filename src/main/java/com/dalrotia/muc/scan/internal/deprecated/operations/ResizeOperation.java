/*
 * Scales the first input image of a page to the description's image size on the GPU. When a
 * rotation was requested, the page's rotation matrix is applied in the same pass.
 */
package com.dalrotia.muc.scan.internal.deprecated.operations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.dalrotia.muc.scan.api.Page;
import com.dalrotia.muc.scan.internal.deprecated.ImageEntity;
import com.dalrotia.muc.scan.internal.deprecated.cache.DocumentsStorage;
import com.dalrotia.muc.scan.internal.imageprocessing.BitmapUtils;
import com.dalrotia.muc.scan.internal.utils.CollectionUtils;
import com.dalrotia.muc.scan.internal.utils.Dictionary;

import jp.co.cyberagent.android.gpuimage.WrappedBitmap;

public class ResizeOperation extends PageImageOperation {

    public ResizeOperation(Page page, Context context, DocumentsStorage storage, Dictionary description) {
        super(page, context, storage, description);
    }

    @Override
    public Bitmap renderResultImage() throws Exception {
        Bitmap output = null;
        loadInputImages();
        ImageEntity.Key inputKey = CollectionUtils.getFirst(inputKeys);

        // The input bitmap is removed from loadedImages as it is consumed.
        WrappedBitmap input = new WrappedBitmap(loadedImages.remove(inputKey));

        if (!isCanceled()) {
            Matrix matrix = new Matrix();
            BitmapUtils.applyResize(matrix, input.getWidth(), input.getHeight(), imageSize.getWidth(), imageSize.getHeight(), true);

            // Unlike the other operations, this matrix comes from the page for the target rotation
            // alone and does not take the input key's rotation into account.
            Matrix rotationMatrix = rotation != null ? page.getRotationMatrix(rotation) : null;
            input = BitmapUtils.resizeWithGPUImage(context, input, imageSize.getWidth(), imageSize.getHeight(), true, true, rotationMatrix);
            output = input.recycle();
        }
        return output;
    }
}
