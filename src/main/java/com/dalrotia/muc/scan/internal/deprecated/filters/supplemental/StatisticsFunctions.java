/*
 * Computes statistics for the non-overlapping windowSize-square tiles of a MapImageData. Each
 * value comes either from one byte of each pixel or from a weighted gray value of its first three
 * bytes, always scaled to 0–1. tileStandardDeviationMap first calls tileMeanMap and measures
 * spread around each tile's mean. Both return one float per tile in row-major order.
 * substractMeanFromArrayValues separately centres a row-major float array in place.
 */
package com.dalrotia.muc.scan.internal.deprecated.filters.supplemental;

/**
 * Functions to perform various statistics operations.
 */
public class StatisticsFunctions {

    /**
     * Each mean is the tile's sum divided by windowSize², the number of pixels visited.
     * MapImageData floors the map size to whole windows, so every tile lies inside the image: a
     * width of 100 with windowSize 16 gives 6 tiles and leaves the last 4 columns unread.
     */
    public static float[] tileMeanMap(MapImageData mapData, int colorChannel, boolean forceGray) {

        //get data from mapImageData
        final byte[] pixels = mapData.inputPixels;
        final int rowBytes = mapData.inputRowBytes;
        final int bytesPerPixel = mapData.inputBytesPerPixel;
        final int mapWidth = mapData.outputSize.getWidth();
        final int mapHeight = mapData.outputSize.getHeight();
        final int windowSize = mapData.windowSize;

        //initialize the output array
        final float[] meanMap = new float[mapWidth * mapHeight];

        if (forceGray) {
            for (int i = 0; i < mapHeight; i++) {
                // Tile row i covers image rows i·windowSize through (i+1)·windowSize − 1, so with
                // windowSize 16, tile row 2 reads rows 32 to 47.
                int uStart = i * windowSize;
                int uEnd = (i + 1) * windowSize - 1;
                for (int j = 0; j < mapWidth; j++) {
                    int vStart = j * windowSize;
                    int vEnd = (j + 1) * windowSize - 1;
                    float mean = 0;
                    for (int u = uStart; u <= uEnd; u++) {
                        for (int v = vStart; v <= vEnd; v++) {
                            // Masking with 0xff keeps byte values 128–255 from turning negative.
                            // The weights add up to 1, so a pixel with three bytes of 255 gives
                            // about 1.
                            float grayValue = (0.2125F * (0xff & pixels[u * rowBytes + v * bytesPerPixel]) +
                                    0.7154F * (0xff & pixels[u * rowBytes + v * bytesPerPixel + 1]) +
                                    0.0721F * (0xff & pixels[u * rowBytes + v * bytesPerPixel + 2])
                            ) / 255F;
                            mean += grayValue;
                        }
                    }
                    mean /= windowSize * windowSize;
                    meanMap[i * mapWidth + j] = mean;
                }
            }
        } else {
            for (int i = 0; i < mapHeight; i++) {
                int uStart = i * windowSize;
                int uEnd = (i + 1) * windowSize - 1;
                for (int j = 0; j < mapWidth; j++) {
                    int vStart = j * windowSize;
                    int vEnd = (j + 1) * windowSize - 1;
                    float mean = 0;
                    for (int u = uStart; u <= uEnd; u++) {
                        for (int v = vStart; v <= vEnd; v++) {
                            // colorChannel is a byte offset added to the pixel's start index.
                            mean +=  (0xff & pixels[u * rowBytes + v * bytesPerPixel + colorChannel]) / 255F;
                        }
                    }
                    mean /= windowSize * windowSize;
                    meanMap[i * mapWidth + j] = mean;
                }
            }
        }

        return meanMap;
    }

    /**
     * Each value is the root mean squared difference from the tile's entry in meanMap. That mean
     * covers only the tile itself, while the samples come from the tile widened by kernelOverlap
     * pixels on every side.
     */
    public static float[] tileStandardDeviationMap(MapImageData mapData,
                                                   int colorChannel,
                                                   boolean forceGray,
                                                   int kernelOverlap) {

        //get data from mapImageData
        final byte[] pixels = mapData.inputPixels;
        final int rowBytes = mapData.inputRowBytes;
        final int bytesPerPixel = mapData.inputBytesPerPixel;
        final int sampleWidth = mapData.inputSize.getWidth();
        final int sampleHeight = mapData.inputSize.getHeight();
        final int mapWidth = mapData.outputSize.getWidth();
        final int mapHeight = mapData.outputSize.getHeight();
        final int windowSize = mapData.windowSize;

        //initialize the output array
        final float[] stdMap = new float[mapHeight * mapWidth];

        //calculate mean map
        final float[] meanMap = StatisticsFunctions.tileMeanMap(mapData, colorChannel, forceGray);

        //calculate std of tiles
        if (forceGray) {
            for (int i = 0; i < mapHeight; i++) {
                int uStart = i * windowSize;
                int uEnd = (i + 1) * windowSize - 1;
                for (int j = 0; j < mapWidth; j++) {
                    int vStart = j * windowSize;
                    int vEnd = (j + 1) * windowSize - 1;
                    float standardDeviation = 0;
                    // Positions outside the image are clamped to the nearest edge, so edge pixels
                    // repeat: with kernelOverlap 2, the first tile row reads image row 0 three
                    // times, for u = −2, −1 and 0.
                    for (int u = uStart - kernelOverlap; u <= uEnd + kernelOverlap; u++) {
                        int uInner = Math.max(Math.min(sampleHeight - 1, u), 0);
                        for (int v = vStart - kernelOverlap; v <= vEnd + kernelOverlap; v++) {
                            int vInner = Math.max(Math.min(sampleWidth - 1, v), 0);
                            float grayValue = (0.2125F * (0xff & pixels[uInner * rowBytes + vInner * bytesPerPixel]) +
                                    0.7154F * (0xff & pixels[uInner * rowBytes + vInner * bytesPerPixel + 1]) +
                                    0.0721F * (0xff & pixels[uInner * rowBytes + vInner * bytesPerPixel + 2])
                            ) / 255F;
                            float difference = grayValue - meanMap[i * mapWidth + j];
                            standardDeviation += difference * difference;
                        }
                    }
                    // The divisor is the widened side squared and counts the clamped repeats:
                    // windowSize 8 with kernelOverlap 2 divides by 12 × 12 = 144. With
                    // kernelOverlap 0, this is the population deviation of the tile.
                    standardDeviation =
                            (float) Math.sqrt(
                                    standardDeviation /
                                            (
                                                    (kernelOverlap * 2 + windowSize)
                                                            * (kernelOverlap * 2 + windowSize)
                                            ));
                    stdMap[i * mapWidth + j] = standardDeviation;
                }
            }
        } else {
            for (int i = 0; i < mapHeight; i++) {
                int uStart = i * windowSize;
                int uEnd = (i + 1) * windowSize - 1;
                for (int j = 0; j < mapWidth; j++) {
                    int vStart = j * windowSize;
                    int vEnd = (j + 1) * windowSize - 1;
                    float standardDeviation = 0;
                    for (int u = uStart - kernelOverlap; u <= uEnd + kernelOverlap; u++) {
                        int uInner = Math.max(Math.min(sampleHeight - 1, u), 0);
                        for (int v = vStart - kernelOverlap; v <= vEnd + kernelOverlap; v++) {
                            int vInner = Math.max(Math.min(sampleWidth - 1, v), 0);
                            // Same as the gray branch, but on the single byte at colorChannel
                            // within each pixel.
                            float difference =
                                    (0xff & pixels[uInner * rowBytes + vInner * bytesPerPixel + colorChannel]) / 255F
                                            - meanMap[i * mapWidth + j];
                            standardDeviation += difference * difference;
                        }
                    }
                    standardDeviation = (float) Math.sqrt(standardDeviation /
                            ((kernelOverlap * 2 + windowSize) * (kernelOverlap * 2 + windowSize)));
                    stdMap[i * mapWidth + j] = standardDeviation;
                }
            }
        }

        return stdMap;
    }

    /**
     * Reads the array row-major with cols entries per row and subtracts the mean of all rows ×
     * cols entries in place. For rows 1, cols 3 and [1, 2, 6], the mean is 3 and the result is
     * [−2, −1, 3].
     */
    public static void substractMeanFromArrayValues(int rows, int cols, float[] arr) {
        float sum = 0;
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                sum += arr[i * cols + j];
            }
        }

        // With zero rows or columns, the loops below never run and the array is left unchanged.
        float mean = sum / (rows * cols);

        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                arr[i * cols + j] -= mean;
            }
        }
    }
}
