/*
 * Rectifies the first input image of a page to the description's frame and target size with a
 * rectify filter, passing the filter a rotation matrix when a rotation was requested so it can
 * turn the image during the same pass.
 */
package com.dalrotia.muc.scan.internal.deprecated.operations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.dalrotia.muc.scan.api.Page;
import com.dalrotia.muc.scan.internal.deprecated.ImageEntity;
import com.dalrotia.muc.scan.internal.deprecated.cache.DocumentsStorage;
import com.dalrotia.muc.scan.internal.deprecated.filters.RectifyFilter;
import com.dalrotia.muc.scan.internal.utils.CollectionUtils;
import com.dalrotia.muc.scan.internal.utils.Dictionary;

import jp.co.cyberagent.android.gpuimage.WrappedBitmap;

public class RectifyOperation extends PageImageOperation {

    public RectifyOperation(Page page, Context context, DocumentsStorage storage, Dictionary description) {
        super(page, context, storage, description);
    }

    @Override
    public Bitmap renderResultImage() throws Exception {
        Bitmap output = null;
        ImageEntity.Key key;
        if (!isCanceled()) {
            key = CollectionUtils.getFirst(inputKeys);
            Matrix rotationMatrix = null;
            // With rotation null, the filter receives a null matrix. When rotation equals the
            // input key's rotation, the difference branch of computeRotationMatrix yields a
            // zero-degree turn.
            if (rotation != null) {
                rotationMatrix = computeRotationMatrix(page, rotation, key.rotation);
            }
            output = rectifyImage(key, rotationMatrix);
        }
        return output;
    }

    private Bitmap rectifyImage(ImageEntity.Key key, Matrix rotationMatrix) throws Exception {
        // Inputs are loaded here rather than in renderResultImage, so a cancellation seen there
        // skips loading entirely.
        loadInputImages();
        WrappedBitmap input = new WrappedBitmap(loadedImages.remove(key));

        Bitmap output = null;
        if (!isCanceled()) {
            // frame and imageSize come from the description, so this path needs a description that
            // supplied both.
            RectifyFilter filter = new RectifyFilter(context, frame.copy(), imageSize);
            filter.setRotationMatrix(rotationMatrix);
            output = filter.processImage(input);
        }
        return output;
    }
}
