package com.dalrotia.muc.scan.internal.deprecated.filters.supplemental;

import com.dalrotia.muc.scan.api.Size;

/**
 * Functions to perform various histogram operations.
 */
public class HistogramFunctions {

    /**
     * Bounds produced by rangeOfHistogram, as fractions of the histogram span.
     */
    public static class HistogramRange {
        public float minValue;
        public float maxValue;
    }


    /**
     * Creates a histogram of the full image, leaving out a border of the given percentage.
     *
     * @param mapData                map image data that was previously set up
     * @param colorChannel           color channel to use
     * @param forceGray              if set to true, color image is forced to grayscale
     * @param numBins                number of histogram bins
     * @param ignoreBorderPercentage part of the image size to leave out at the border, clamped to 0-0.3
     * @return the histogram with numBins entries
     */
    public static int[] imageHistogramIgnoreBorder(
            MapImageData mapData,
            int colorChannel,
            boolean forceGray,
            int numBins,
            float ignoreBorderPercentage) {
        final byte[] pixels = mapData.inputPixels;
        final int inputBytesPerPixel = mapData.inputBytesPerPixel;
        final int width = mapData.inputSize.getWidth();
        final int height = mapData.inputSize.getHeight();
        final int rowBytes = mapData.inputRowBytes;

        // Bins not reached by any pixel stay zero; numBins must be at least 1.
        final int[] histogram = new int[numBins];

        // sanitize threshold
        if (Float.isNaN(ignoreBorderPercentage) || Float.isInfinite(ignoreBorderPercentage)) {
            ignoreBorderPercentage = 0;
        }
        if (ignoreBorderPercentage > 0.3F) {
            ignoreBorderPercentage = 0.3F;
        }
        if (ignoreBorderPercentage < 0) {
            ignoreBorderPercentage = 0;
        }

        //we remove a part of the image border from the calculation
        // in order to avoid dark or bright parts of the border to
        // influence the global image histogram.
        int iBorder = Math.round(height * ignoreBorderPercentage);
        int jBorder = Math.round(width * ignoreBorderPercentage);
        // Uses the smaller of the two borders on all four sides, so a 1000x500 image at 0.1 drops
        // 50 pixels on each side rather than 100 and 50.
        int border = Math.min(iBorder, jBorder);
        int iStart = 0 + border;
        int iEnd = height - 1 - border;
        int jStart = 0 + border;
        int jEnd = width - 1 - border;

        if      (forceGray){
            // With 256 bins the truncated luminance is used directly as the index; the weights sum
            // to 1, so 255 on all channels gives at most 255 after truncation.
            if (numBins == 256){

                for (int i = iStart; i <= iEnd; i++) {
                    for (int j = jStart; j <= jEnd; j++) {
                            // Reads bytes 0, 1 and 2 of each pixel with weights 0.2125, 0.7154 and
                            // 0.0721, regardless of which colour those bytes hold in the buffer.
                            int index = (int) ((0.2125F * (0xff & pixels[i * rowBytes + j * inputBytesPerPixel]) +
                                    0.7154F * (0xff & pixels[i * rowBytes + j * inputBytesPerPixel + 1]) +
                                    0.0721F * (0xff & pixels[i * rowBytes + j * inputBytesPerPixel + 2])));
                        histogram[index]++;
                    }
                }
            } else {
                for (int i = iStart; i <= iEnd; i++) {
                    for (int j = jStart; j <= jEnd; j++) {
                            float grayValue = (0.2125F * (0xff & pixels[i * rowBytes + j * inputBytesPerPixel]) +
                                    0.7154F * (0xff & pixels[i * rowBytes + j * inputBytesPerPixel + 1]) +
                                    0.0721F * (0xff & pixels[i * rowBytes + j * inputBytesPerPixel + 2])
                                    ) / 255F;
                            grayValue = Math.max(Math.min(grayValue, 1), 0F);
                            // Rounds to the nearest bin; with 4 bins a gray value of 0.5 lands in
                            // bin round(1.5) = 2.
                            int histogramIndex = Math.round((numBins - 1) * grayValue);
                        histogram[histogramIndex]++;
                    }
                }
            }
        }

        else {
                if (numBins == 256){

                    for (int i = iStart; i <= iEnd; i++) {
                        for (int j = jStart; j <= jEnd; j++) {
                            // colorChannel is a byte offset inside the pixel and must be below
                            // inputBytesPerPixel.
                            int index =  0xff & pixels[i * rowBytes + j * inputBytesPerPixel + colorChannel];
                            histogram[index]++;
                        }
                    }
                } else {
                    for (int i = iStart; i <= iEnd; i++) {
                        for (int j = jStart; j <= jEnd; j++) {
                            float grayValue = 0xff & pixels[i * rowBytes + j * inputBytesPerPixel + colorChannel];
                            grayValue = grayValue / 255F;
                            grayValue = Math.max(Math.min(grayValue, 1), 0F);
                            int histogramIndex = Math.round((numBins - 1) * grayValue);
                            histogram[histogramIndex]++;

                        }
                    }
                }
            }
        return histogram;
    }

    /**
     * Uses a histogram range and percentile from the histogram to create a range
     */
    public static HistogramRange rangeOfHistogram(int[] histogram, int numBins) {
        HistogramRange range = new HistogramRange();
        // A percentage of 0 selects the last bin whose cumulative share is still 0, which is the
        // bin just below the first non-empty one, or bin 0.
        range.minValue = histogramPercentile(histogram, numBins, 0f);
        range.maxValue = histogramPercentile(histogram, numBins, 0.9975f);

        // Pulls both ends 8 % toward each other; with min 0 and max 1 the result is 0.08 and 0.92.
        float newMinValue = range.minValue * (0.92f) + range.maxValue * (1-0.92f);
        float newMaxValue = range.minValue * (1-0.92f) + range.maxValue * (0.92f);

        range.minValue = newMinValue;
        range.maxValue = newMaxValue;

        return range;
    }

    public static float histogramPercentile(int[] histogram, int numBins, float percentage) {

        //find the element corresponding to the percentage of the histogram
        int[] histogramSum = new int[numBins];
        histogramSum[0] = histogram[0];
        for (int k=1; k<numBins; k++) {
            histogramSum[k] = histogramSum[k-1] + histogram[k];
        }
        int totalSum = histogramSum[numBins-1]; //this is the sum of the whole histogram
        float currentPercentage;
        int kMaxIndex = 0;
        // Keeps the highest bin whose cumulative share stays at or below the percentage, and 0
        // when none does; the result is that bin index scaled to 0-1.
        for (int k = 0; k < numBins; k++) {
            // With an empty histogram totalSum is 0 and every share is NaN, so the comparison
            // fails and the result is 0.
            currentPercentage = (float)histogramSum[k]
                    / totalSum;
            if (currentPercentage <= percentage) {
                kMaxIndex = k;
            }
        }
        float percentile = (float)kMaxIndex / (numBins - 1f);
        return percentile;
    }

    /**
     * Creates an image thresholding map using local otsu thresholding methods from the full image.
     *
     * @param mapData      map image data that was previously set up
     * @param colorChannel color channel to use
     * @param forceGray    if set to true, color image is forced to grayscale
     * @return the thresholding map with the width/height of the map's output size
     */
    public static float[] otsuThresholdMap(MapImageData mapData, int colorChannel, boolean forceGray) {
        final Size mapSize = mapData.outputSize;

        //init output image
        final float[] thresholdArray = new float[mapSize.getHeight() * mapSize.getWidth()];

        //calculate and store values
        for (int i = 0; i < mapSize.getHeight(); i++) {
            for (int j = 0; j < mapSize.getWidth(); j++) {
                thresholdArray[mapSize.getWidth() * i + j] =
                        otsuTileThreshold(
                                colorChannel,
                                forceGray,
                                mapData,
                                i,
                                j
                        );
            }
        }

        return thresholdArray;
    }

    /**
     * Calculates the globally optimal threshold (normalized to 0-1) for the window at the correct map element.
     *
     * @return the thresholding value as a float in the range 0-1
     */
    private static float otsuTileThreshold(int colorChannel,
                                          boolean forceGray,
                                          MapImageData mapData,
                                          int mapI,
                                          int mapJ) {
        final int numBins = 256; //number of values in the histogram

        //calculate the histogram for the window
        int[] counts = tileHistogram(colorChannel, forceGray, mapData, mapI, mapJ, numBins);

        // Counts a full window of windowSize * windowSize pixels; with windowSize 0 it is 0 and
        // every p becomes NaN.
        float sumCounts = 0;
        for (int k = 0; k < numBins; k++) {
            sumCounts += counts[k];
        }

        //p_i = probability of intensity i
        float[] p = new float[numBins];
        for (int k = 0; k < numBins; k++) {
            p[k] = (float) counts[k] / sumCounts;
        }

        float[] omega = new float[numBins]; //zeroth moment = current pixel weight (probability)
        omega[0] = p[0];
        for (int k = 1; k < numBins; k++) {
            omega[k] = omega[k - 1] + p[k];
        }

        float[] mu = new float[numBins]; //first moment
        //note: the intensity 0 drops out, so i+1 instead of i for this sum
        for (int k = 0; k < numBins; k++) {
            // Weights each bin by k + 1, so mu_t is the mean intensity plus 1.
            mu[k] = p[k] * (k + 1);
        }
        for (int k = 1; k < numBins; k++) {
            mu[k] = mu[k - 1] + mu[k];
        }

        float mu_t = mu[255];

        //N = number of pixels
        //N_i sum(N_i) from 0 to i = N*sum(p_i) from 0 to i

        //calculate inter-class variance for different thresholds
        float[] sigma_b_squared = new float[numBins];
        for (int k = 0; k < numBins; k++) {
            float nom = omega[k] * mu_t - mu[k];
            // Bins where omega is 0 or 1 divide by zero and give NaN or infinity; NaN never
            // exceeds maxval, so those bins are skipped.
            sigma_b_squared[k] = nom * nom / (omega[k] * (1 - omega[k]));
        }

        //find where the variance is maximal --> this is the optimal otsu threshold
        float maxval = Float.NEGATIVE_INFINITY;
        for (int k = 0; k < numBins; k++) {
            float aktval = sigma_b_squared[k];
            if (aktval > maxval) {
                maxval = aktval;
            }
        }
        float thresh;
        // When every variance was NaN or infinite, maxval stays infinite and the threshold falls
        // back to 0.
        if (!Float.isInfinite(maxval)) {
            int maxctr = 0;
            int mean = 0;

            for (int k = 0; k < numBins; k++) {
                if (sigma_b_squared[k] == maxval) {
                    mean += k;
                    maxctr++;
                }
            }
            // Averages all bins that reach the maximum using integer division and scales by 255;
            // ties at bins 100 and 103 give 101 / 255.
            thresh = (mean / maxctr) / 255F;
        } else {
            thresh = 0;
        }

        return thresh;
    }

    /**
     * Calculates the histogram for the current window.
     */
    private static int[] tileHistogram(int colorChannel,
                                       boolean forceGray,
                                       MapImageData mapData,
                                       int mapI,
                                       int mapJ,
                                       int numBins) {
        //get data from mapImageData
        final byte[] pixels = mapData.inputPixels;
        final int rowBytes = mapData.inputRowBytes;
        final int bytesPerPixel = mapData.inputBytesPerPixel;

        final int[] histogram = new int[numBins];

        if (forceGray) {

            // Window rows and columns cover exactly windowSize pixels; the map size is the number
            // of whole windows, so the window stays inside the image.
            int uStart = mapI * mapData.windowSize;
            int uEnd = (mapI + 1) * mapData.windowSize - 1;
            int vStart = mapJ * mapData.windowSize;
            int vEnd = (mapJ + 1) * mapData.windowSize - 1;

            if (numBins == 256) {
                for (int u = uStart; u <= uEnd; u++) {
                    for (int v = vStart; v <= vEnd; v++) {
                        int index = (int)(0.2125F * (0xff & pixels[u * rowBytes + v * bytesPerPixel]) +
                                0.7154F * (0xff & pixels[u * rowBytes + v * bytesPerPixel + 1]) +
                                0.0721F * (0xff & pixels[u * rowBytes + v * bytesPerPixel + 2]));
                        histogram[index]++;
                    }
                }
            } else {
                for (int u = uStart; u <= uEnd; u++) {
                    for (int v = vStart; v <= vEnd; v++) {
                        int index = mapData.inputRowBytes * u + mapData.inputBytesPerPixel * v;
                        float grayValue = (0.2125F * (0xff & pixels[index]) +
                                0.7154F * (0xff & pixels[index + 1]) +
                                0.0721F * (0xff & pixels[index + 2])
                        ) / 255F;
                        grayValue = Math.max(Math.min(grayValue, 1), 0F);
                        int histogramIndex = Math.round((numBins - 1) * grayValue);
                        histogram[histogramIndex]++;
                    }
                }
            }

        } else  {

            int uStart = mapI * mapData.windowSize;
            int uEnd = (mapI + 1) * mapData.windowSize - 1;
            int vStart = mapJ * mapData.windowSize;
            int vEnd = (mapJ + 1) * mapData.windowSize - 1;

            if (numBins == 256) {
                for (int u = uStart; u <= uEnd; u++) {
                    for (int v = vStart; v <= vEnd; v++) {
                        int index = 0xff & pixels[u * rowBytes + v * bytesPerPixel + colorChannel];
                        histogram[index]++;
                    }
                }
            } else {
                for (int u = uStart; u <= uEnd; u++) {
                    for (int v = vStart; v <= vEnd; v++) {
                        // The column v is not part of this offset, so every pixel in a window row
                        // is read from the same position.
                        int value = mapData.inputRowBytes * u + mapData.inputBytesPerPixel;
                        float grayValue = 0xff & pixels[value + colorChannel];
                        grayValue = grayValue / 255F;
                        grayValue = Math.max(Math.min(grayValue, 1), 0F);
                        int histogramIndex = Math.round((numBins - 1) * grayValue);
                        histogram[histogramIndex]++;

                    }
                }
            }
        }

        return histogram;
    }
}
