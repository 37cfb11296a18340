/*
 * Registers the high-quality size limit as a Size in the shared object map and exposes the integer
 * filter codes, numbered 0 to 6, that a recipe stores as its pipeline id.
 */
package com.dalrotia.muc.scan.internal.core.imageprocessing;

import com.dalrotia.muc.scan.api.Size;

/**
 * Definition of the the filters
 */

public class LSCImageProcessingPipeline extends LSCObject {
    /**
     * Filter codes are read from the core at class load; they are stored in saved documents.
     */
    public final static int FILTER_EMPTY = jniFilterNameNoFilter();
    public final static int FILTER_GRAY_LMC = jniFilterNameGrayLMC();
    public final static int FILTER_RGB_LMC = jniFilterNameRGBLMC();
    public final static int FILTER_BINARIZATION = jniFilterNameBinarization();
    public final static int FILTER_AUTOLEVEL_GRAY_LMC = jniFilterNameAutolevelGrayLMC();
    public final static int FILTER_AUTOLEVEL_RGB_LMC = jniFilterNameAutolevelRGBLMC();
    public final static int FILTER_BINARIZED_GRAY_LMC = jniFilterNameBinarizedGrayLMC();

    /**
     * The manager builds this and keeps its pointer first in its registered array, from which
     * image and PDF jobs read the size limit.
     */
    protected LSCImageProcessingPipeline(Size highQualityMaxSize) {
        setNativePointer(jniNew(highQualityMaxSize.getWidth(), highQualityMaxSize.getHeight()));
    }

    /**
     * Because the Size is not released here, the manager's lookups of it still succeed after this
     * object is freed.
     */
    @Override
    protected void jniFree(long nativePointer) {
        // Nothing to free in pipeline
    }

    // region Native
    private static long jniNew(float highQualityWidth, float highQualityHeight) {
        return register(new Size(highQualityWidth, highQualityHeight));
    }

    /**
     * A recipe built from a page stores FilterName.code in the slot where FILTER_EMPTY is the
     * fallback, so both are read as the same kind of code.
     */
    private static int jniFilterNameNoFilter() {
        return 0;
    }

    private static int jniFilterNameGrayLMC() {
        return 1;
    }

    private static int jniFilterNameRGBLMC() {
        return 2;
    }

    private static int jniFilterNameBinarization() {
        return 3;
    }

    private static int jniFilterNameAutolevelGrayLMC() {
        return 4;
    }

    private static int jniFilterNameAutolevelRGBLMC() {
        return 5;
    }

    private static int jniFilterNameBinarizedGrayLMC() {
        return 6;
    }
    // endregion

    
}
