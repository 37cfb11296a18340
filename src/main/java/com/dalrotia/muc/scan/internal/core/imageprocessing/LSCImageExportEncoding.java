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
     * A null export type yields DEFAULT; TIFF and JPEG give their own encoding.
     */
    public static LSCImageExportEncoding pageExportTypeToLSCImageExportEncoding(PageExportType pageExportType) {
        LSCImageExportEncoding lsc = DEFAULT;
        if (pageExportType != null) {
            switch (pageExportType) {
                case TIFF: {
                    lsc = TIFF;
                    break;
                }
                case JPEG: {
                    lsc = JPEG;
                    break;
                }
            }
        }
        return lsc;
    }

    // region Native
    private static int jniDefaultEncoding() {
        return 0;
    }
    private static int jniTiffEncoding() {
        return 2;
    }
    private static int jniJpegEncoding() {
        return 1;
    }
    // endregion
}
