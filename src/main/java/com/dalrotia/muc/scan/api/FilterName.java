package com.dalrotia.muc.scan.api;

import com.dalrotia.muc.scan.internal.core.imageprocessing.LSCImageProcessingPipeline;

/**
 * Filters a page can be shown and exported with; the code is the pipeline id and is stored in
 * saved documents.
 */
public enum FilterName {
    /**
     * Codes come from the pipeline, so changing a constant there changes how saved pages load.
     */
    NONE(LSCImageProcessingPipeline.FILTER_EMPTY),
    GRAY_LMC(LSCImageProcessingPipeline.FILTER_GRAY_LMC),
    RGB_LMC(LSCImageProcessingPipeline.FILTER_RGB_LMC),
    BINARIZATION(LSCImageProcessingPipeline.FILTER_BINARIZATION),
    AUTOLEVEL_GRAY_LMC(LSCImageProcessingPipeline.FILTER_AUTOLEVEL_GRAY_LMC),
    AUTOLEVEL_RGB_LMC(LSCImageProcessingPipeline.FILTER_AUTOLEVEL_RGB_LMC),
    BINARIZED_GRAY_LMC(LSCImageProcessingPipeline.FILTER_BINARIZED_GRAY_LMC);

    public final int code;

    FilterName(int code) {
        this.code = code;
    }

    /**
     * Unknown codes give NONE.
     */
    public static FilterName filterNameByCode(int code) {
        // Linear search; if two constants ever shared a code, the first one declared would win.
        for (FilterName name : values()) {
            if (name.code == code) {
                return name;
            }
        }
        return NONE;
    }
}
