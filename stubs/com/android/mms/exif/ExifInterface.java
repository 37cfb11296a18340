// Stand-in for the AOSP MMS exif library's ExifInterface (not served): reads the orientation tag
// of JPEG data through the framework's android.media.ExifInterface.
package com.android.mms.exif;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class ExifInterface {
    public static final int TAG_ORIENTATION = 0x0112;

    private android.media.ExifInterface exif;

    public void readExif(byte[] jpegData) throws IOException {
        exif = new android.media.ExifInterface(new ByteArrayInputStream(jpegData));
    }

    /**
     * Null when nothing was read or the tag is absent; only the orientation tag is known.
     */
    public Integer getTagIntValue(int tagId) {
        // Other tags give null, unlike the library.
        if (exif == null || tagId != TAG_ORIENTATION
                || exif.getAttribute(android.media.ExifInterface.TAG_ORIENTATION) == null) {
            return null;
        }
        return exif.getAttributeInt(android.media.ExifInterface.TAG_ORIENTATION, 0);
    }
}
