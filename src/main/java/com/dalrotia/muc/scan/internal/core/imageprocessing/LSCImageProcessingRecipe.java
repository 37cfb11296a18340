/*
 * Collects the settings for processing one image into a Values record registered in the shared
 * object map: filter code, crop frame, letterbox size, brightness, contrast, orientation, output
 * path, encoding and JPEG quality. The manager looks the record up by pointer when it queues work,
 * and getKey hashes it together with the source file and image size into a cache key.
 */
package com.dalrotia.muc.scan.internal.core.imageprocessing;

import com.dalrotia.muc.scan.api.FilterName;
import com.dalrotia.muc.scan.api.Frame;
import com.dalrotia.muc.scan.api.Size;
import com.dalrotia.muc.scan.internal.BasePage;
import com.dalrotia.muc.scan.internal.utils.StringUtils;

import java.io.File;
import java.util.Arrays;

/**
 * The recipe the manager use to know how it should process the images
 */

public class LSCImageProcessingRecipe extends LSCObject {

    // region Public methods
    public LSCImageProcessingRecipe(int filterName, LSCFrame frame, float letterBoxWidth, float letterBoxHeight, float brightnessFactor, float contrastFactor, int rotation, String pathToAttach, LSCImageExportEncoding encoding) {
        // A null frame is passed as pointer 0, which leaves the frame array null; a null encoding
        // falls back to DEFAULT.
        setNativePointer(jniNew(filterName, (frame != null) ? frame.nativePointer : 0, letterBoxWidth, letterBoxHeight, brightnessFactor, contrastFactor, rotation, pathToAttach, (encoding != null) ? encoding.value : LSCImageExportEncoding.DEFAULT.value));
    }

    public LSCImageProcessingRecipe(BasePage page, FilterName filter, boolean isRotated, Size maxSize, String outputPath, LSCImageExportEncoding imageExportEncoding) {
        LSCFrame frame = null;

        Size infoSize = page.getSourceSize();
        Frame autoDetectedFrame = page.getCurrentFrame();

        // A crop frame is built only when both a filter and a detected frame exist, so a null
        // filter yields FILTER_EMPTY with no crop.
        if (filter != null && autoDetectedFrame != null) {
            frame = new LSCFrame(autoDetectedFrame, infoSize.getWidth(), infoSize.getHeight());
        }

        // A null maxSize gives a 0 by 0 letterbox, and when isRotated is false the orientation is
        // UP whatever the page's rotation or EXIF code.
        setNativePointer(jniNew((filter != null) ? filter.code : LSCImageProcessingPipeline.FILTER_EMPTY, (frame != null) ? frame.nativePointer : 0, (maxSize != null) ? maxSize.getWidth() : 0, (maxSize != null) ? maxSize.getHeight() : 0, page.getBrightness(), page.getContrast(), isRotated ? LSCImageOrientation.getLSCImageOrientation(page.getRotation(), page.getSourceExifOrientation()).orientation : LSCImageOrientation.UP.orientation, outputPath, (imageExportEncoding != null) ? imageExportEncoding.value : LSCImageExportEncoding.DEFAULT.value));
    }

    public String getKey(LSCResource resource, LSCImageInfo imageInfo, boolean isFast) {
        return jniGetKey(nativePointer, resource.nativePointer, imageInfo.nativePointer, isFast);
    }
    // endregion

    // region Native
    private static long jniNew(int pipelineID, long frame, float letterBoxWidth, float letterBoxHeight, float brightnessFactor, float contrastFactor, int rotation, String pathToAttach, int encoding) {
        Values values = new Values();
        values.pipelineID = pipelineID;
        // The frame's float array is held by reference, so the recipe keeps it after the LSCFrame
        // is freed and its map entry removed.
        values.frame = frame != 0 ? LSCImageProcessingRecipe.<float[]>lookup(frame) : null;
        values.letterBoxWidth = letterBoxWidth;
        values.letterBoxHeight = letterBoxHeight;
        values.brightnessFactor = brightnessFactor;
        values.contrastFactor = contrastFactor;
        values.rotation = rotation;
        values.pathToAttach = pathToAttach;
        values.encoding = encoding;
        return register(values);
    }

    @Override
    protected void jniFree(long nativePointer) {
        release(nativePointer);
    }

    private String jniGetKey(long nativePointer, long fileURL, long imageInfo, boolean isFast) {
        Values v = lookup(nativePointer);
        // Every field, including quality, goes into the hash along with the source File, the image
        // size array and isFast, so recipes that differ in any of these feed different input to
        // the hash; a missing frame is hashed as the text null.
        return StringUtils.md5Hash(v.pipelineID, Arrays.toString(v.frame), v.letterBoxWidth, v.letterBoxHeight,
                v.brightnessFactor, v.contrastFactor, v.rotation, v.pathToAttach, v.encoding, v.quality,
                LSCImageProcessingRecipe.<File>lookup(fileURL), Arrays.toString(LSCImageProcessingRecipe.<float[]>lookup(imageInfo)), isFast);
    }

    /**
     * JPEG quality of the attached file, 0 to 100.
     */
    public void setQuality(int quality) {
        // Updates the shared Values in place, so work the manager has already captured this record
        // for sees the new quality too.
        LSCImageProcessingRecipe.<Values>lookup(nativePointer).quality = quality;
    }

    /**
     * What the recipe says, read by the manager.
     */
    static final class Values {
        int pipelineID;
        float[] frame;
        float letterBoxWidth, letterBoxHeight, brightnessFactor, contrastFactor;
        int rotation;
        String pathToAttach;
        int encoding;
        int quality = 100;
    }
    // endregion
}
