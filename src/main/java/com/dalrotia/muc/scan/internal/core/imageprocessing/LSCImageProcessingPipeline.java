package com.dalrotia.muc.scan.internal.core.imageprocessing;

import com.dalrotia.muc.scan.api.Size;

/**
 * Definition of the the filters
 */

public class LSCImageProcessingPipeline extends LSCObject {
    /**
     * Filter codes are read from native code at class load, so they must not be used before the
     * native library is loaded.
     */
    public final static int FILTER_EMPTY = jniFilterNameNoFilter();
    public final static int FILTER_GRAY_LMC = jniFilterNameGrayLMC();
    public final static int FILTER_RGB_LMC = jniFilterNameRGBLMC();
    public final static int FILTER_BINARIZATION = jniFilterNameBinarization();
    public final static int FILTER_AUTOLEVEL_GRAY_LMC = jniFilterNameAutolevelGrayLMC();
    public final static int FILTER_AUTOLEVEL_RGB_LMC = jniFilterNameAutolevelRGBLMC();
    public final static int FILTER_BINARIZED_GRAY_LMC = jniFilterNameBinarizedGrayLMC();

    protected LSCImageProcessingPipeline(Size highQualityMaxSize) {
        setNativePointer(jniNew(highQualityMaxSize.getWidth(), highQualityMaxSize.getHeight()));
    }

    /**
     * This override never releases anything, so free on a pipeline only resets the Java pointer.
     */
    @Override
    protected void jniFree(long nativePointer) {
        // Nothing to free in pipeline
    }

    // region Native
    private static native long jniNew(float highQualityWidth, float highQualityHeight);

    private static native int jniFilterNameNoFilter();

    private static native int jniFilterNameGrayLMC();

    private static native int jniFilterNameRGBLMC();

    private static native int jniFilterNameBinarization();

    private static native int jniFilterNameAutolevelGrayLMC();

    private static native int jniFilterNameAutolevelRGBLMC();

    private static native int jniFilterNameBinarizedGrayLMC();
    // endregion

    
}
