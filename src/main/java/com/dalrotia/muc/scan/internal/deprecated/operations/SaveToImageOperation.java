/*
 * Writes a bitmap to a file and returns that file. For JPEG it saves with the given quality and
 * then records the DPI as both the EXIF X and Y resolution.
 */
package com.dalrotia.muc.scan.internal.deprecated.operations;

import android.graphics.Bitmap;
import android.media.ExifInterface;

import com.dalrotia.muc.scan.api.PageExportType;
import com.dalrotia.muc.scan.internal.imageprocessing.BitmapUtils;

import java.io.File;
import java.io.IOException;

public class SaveToImageOperation extends PageOperation<File> {

    private final Bitmap bitmap;
    private final File file;
    private final int quality;
    /**
     * Null skips the EXIF step.
     */
    private Integer dpi;
    private final PageExportType exportType;

    public SaveToImageOperation(PageExportType exportType, Bitmap bitmap, final int quality, Integer dpi, File newFile) {
        this.bitmap = bitmap;
        this.file = newFile;
        this.quality = quality;
        this.dpi = dpi;
        this.exportType = exportType;
    }

    public SaveToImageOperation(Bitmap bitmap, File file) {
        // Uses quality 70 and 100 DPI with the JPEG export type.
        this(PageExportType.JPEG, bitmap, 70, 100, file);
    }

    @Override
    public File call() throws Exception {
        // Only JPEG has a case. For any other export type nothing is written, but the file is
        // still returned.
        switch(exportType) {
            case JPEG:
                BitmapUtils.saveAsJpeg(bitmap, file, quality);
                // set DPI
                if (dpi != null) {
                    // The EXIF tags are written into the JPEG saved just above. An IOException is
                    // only printed, so the saved image and the file are still returned.
                    try {
                        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
                        exif.setAttribute(ExifInterface.TAG_X_RESOLUTION, Integer.toString(dpi));
                        exif.setAttribute(ExifInterface.TAG_Y_RESOLUTION, Integer.toString(dpi));
                        exif.saveAttributes();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;

        }

        return file;
    }
}
