/*
 * Applies one image filter, chosen by the filter name in the description, to the first input image
 * of a page and returns the filtered bitmap for the base class to cache. The constructor copies
 * brightness and contrast into the output key when the brightness/contrast filter is named, and
 * renderResultImage later reads them back from there. Rendering loads the inputs and lets a
 * rotatable filter rotate during its own pass. It gives a second input to a map-multiplication
 * filter as its map, and otherwise rotates the filtered result in a separate GPU step.
 */
package com.dalrotia.muc.scan.internal.deprecated.operations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.dalrotia.muc.scan.api.Page;
import com.dalrotia.muc.scan.internal.deprecated.Filter;
import com.dalrotia.muc.scan.internal.deprecated.ImageEntity;
import com.dalrotia.muc.scan.internal.deprecated.cache.DocumentsStorage;
import com.dalrotia.muc.scan.internal.deprecated.filters.BrightnessContrastFilter;
import com.dalrotia.muc.scan.internal.deprecated.filters.FilterFactory;
import com.dalrotia.muc.scan.internal.deprecated.filters.MapMultiplicationFilter;
import com.dalrotia.muc.scan.internal.deprecated.filters.RotatableFilter;
import com.dalrotia.muc.scan.internal.imageprocessing.BitmapUtils;
import com.dalrotia.muc.scan.internal.utils.CollectionUtils;
import com.dalrotia.muc.scan.internal.utils.Dictionary;

import jp.co.cyberagent.android.gpuimage.WrappedBitmap;

public class FilterOperation extends PageImageOperation {

    public FilterOperation(Page page, Context context, DocumentsStorage documentsStorage, Dictionary description) {
        super(page, context, documentsStorage, description);
        // Only the brightness/contrast filter uses these two values. outputKey is null when
        // description is null, which is why the null check is needed before writing to it.
        if (BrightnessContrastFilter.class.getName().equals(filterName) && description != null) {
            outputKey.brightness = description.getFloat("BRIGHTNESS_KEY");
            outputKey.contrast = description.getFloat("CONTRAST_KEY");
        }
    }

    @Override
    public Bitmap renderResultImage() throws Exception {
        Bitmap output = null;
        loadInputImages();
        ImageEntity.Key key = CollectionUtils.getFirst(inputKeys);
        // remove takes the bitmap out of loadedImages, so the map does not keep holding it after
        // this render.
        WrappedBitmap input = new WrappedBitmap(loadedImages.remove(key));
        Filter filter = FilterFactory.createFilter(filterName, context);
        // rotation is null when no rotated result was requested, so an input with a non-null
        // rotation also counts as a mismatch here.
        boolean shouldRotate = key.rotation != rotation;
        Matrix rotationMatrix = null;
        if (shouldRotate) {
            rotationMatrix = computeRotationMatrix(page, rotation, key.rotation);
        }

        // A rotatable filter applies the matrix itself, so the later GPU rotation is switched off
        // to avoid turning the image twice.
        if (filter instanceof RotatableFilter && shouldRotate) {
            ((RotatableFilter) filter).setRotationMatrix(rotationMatrix);
            shouldRotate = false;
        }

        if (!isCanceled()) {
            // In the two-input case the last key is the multiplication map. If that map bitmap is
            // null, output stays null and the single-input path below runs instead.
            if (filter instanceof MapMultiplicationFilter && inputKeys.size() == 2) {
                key = CollectionUtils.getLast(inputKeys);
                WrappedBitmap map = new WrappedBitmap(loadedImages.remove(key));
                if (map.bitmap != null) {
                    output = ((MapMultiplicationFilter) filter).processImage(input, map);
                }
            }
            // The values come from outputKey, where the constructor put them.
            if (filter instanceof  BrightnessContrastFilter) {
                ((BrightnessContrastFilter) filter).brightness = this.outputKey.brightness;
                ((BrightnessContrastFilter) filter).contrast = this.outputKey.contrast;
            }
            // This runs for every filter except a map multiplication that already produced a
            // result.
            if (output == null) {
                output = filter.processImage(input);
            }
            // When cancellation is seen here, the filtered but unrotated output is returned.
            if (shouldRotate) {
                if (output != null && !isCanceled()) {
                    WrappedBitmap wrappedBitmap = new WrappedBitmap(output);
                    output = BitmapUtils.rotateWithGPUImage(context, wrappedBitmap, rotationMatrix).recycle();
                }
            }
        }
        return output;
    }
}
