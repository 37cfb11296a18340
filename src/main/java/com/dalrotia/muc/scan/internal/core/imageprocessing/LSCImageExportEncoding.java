package com.dalrotia.muc.scan.internal.core.imageprocessing;

import com.dalrotia.muc.scan.api.PageExportType;

/**
 * This enum represents the 3 standards of exporting an image.
 */

public enum LSCImageExportEncoding {
    // Represents the default format
    DEFAULT(jniDefaultEncoding()),
    // Format used to export to Jpeg
    JPEG(jniJpegEncoding()),
    // Format used to export to Tiff
    TIFF(jniTiffEncoding());
    public final int value;
    LSCImageExportEncoding(int value) {
        this.value = value;
    }

    /**
     * A null export type yields DEFAULT; both TIFF and JPEG give TIFF, so JPEG is never returned
     * here.
     */
    public static LSCImageExportEncoding pageExportTypeToLSCImageExportEncoding(PageExportType pageExportType) {
        // Both output formats are encoded as TIFF.
        LSCImageExportEncoding lsc = DEFAULT;
        if (pageExportType != null) {
            switch (pageExportType) {
                case TIFF: {
                    lsc = TIFF;
                    break;
                }
                case JPEG: {
                    // The missing break is harmless because this is the last case.
                    lsc = TIFF;
                }
            }
        }
        return lsc;
    }

    // region Native
    private static native int jniDefaultEncoding();
    private static native int jniTiffEncoding();
    private static native int jniJpegEncoding();
    // endregion
}
