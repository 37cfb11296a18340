package com.dalrotia.muc.scan.internal.deprecated.filters.supplemental;

import android.graphics.Bitmap;

import com.dalrotia.muc.scan.api.Size;
import com.dalrotia.muc.scan.internal.imageprocessing.BitmapUtils;

/**
 * Simple class to set up the data for implementations that divide the full image into a map of smaller tiles
 */
public class MapImageData {

        /**
         * Size of the sliding window in pixels
         */
        public int windowSize;

        /**
         * Full input image pixel array
         */
        public byte[] inputPixels;

        /**
         * Full input image size in pixels
         */
        public Size inputSize;

        /**
         * Width and height of output array
         */
        public Size outputSize;

        /**
         * Input pixel stride
         */
        public int inputRowBytes;

        /**
         * Input bytes Per Pixel
         */
        public int inputBytesPerPixel;

        /**
         * Constructor interprets input bitmap and window size as follows:
         * The image data array is initialized as a byte array with ARGB8888 row byte array
         * The image dimensions are taken directly from the input bitmap dimensions
         * The output image window size is set from the input window size
         * The ouput dimensions are set so that there are no partial windows
         * The input row bytes are used to determine the input bytes per pixel
         */
        public MapImageData(Bitmap input, int windowSize) {
                //force the argb8888 format
                Bitmap bitmap = BitmapUtils.forceFormat(input, Bitmap.Config.ARGB_8888);

                //read input pixel data, imagesizes, and row bytes
                inputPixels = BitmapUtils.toArray(bitmap);
                // The map is computed from this ARGB_8888 copy, so inputPixels holds 4 bytes per
                // pixel unless rows are padded.
                inputSize = new Size(bitmap.getWidth(), bitmap.getHeight());
                // Integer division already truncates, so the floor changes nothing; a 1030-pixel
                // width with windowSize 64 gives 16 windows and leaves the last 6 columns out.
                // windowSize 0 throws ArithmeticException.
                outputSize = new Size((int) Math.floor(bitmap.getWidth() / windowSize),
                        (int) Math.floor(bitmap.getHeight() / windowSize));
                inputRowBytes = bitmap.getRowBytes();
                // Derives bytes per pixel from the row stride; 4000 row bytes over a 1000-pixel
                // width gives 4.
                inputBytesPerPixel = inputRowBytes / bitmap.getWidth();

                //store window size
                this.windowSize = windowSize;
        }
}
