/*
 * Holds a flat float array with a width, height and channel count, either wrapping a given array
 * or allocating a zero-filled one of width × height × channels. ensureMatrixSize lets callers keep
 * a matrix whose three dimensions already match and get a fresh one otherwise. toString, the Gson
 * JSON save and load, and equals all work from the same four public fields. toString reads the
 * array row by row, with each pixel's channels stored next to each other.
 */
package com.dalrotia.muc.scan.internal.deprecated.filters.supplemental;

import com.dalrotia.muc.scan.api.Size;
import com.dalrotia.muc.scan.internal.utils.DiskUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/**
 * Simple matrix representation that stores floating point values.
 */
public class FloatMatrix {

    /**
     * The array passed to a constructor is kept by reference, so the caller and this matrix see
     * each other's writes.
     */
    public final float[] floats;
    public final int width;
    public final int height;
    public final int channelsCount;


    /**
     * Treats the array as a single row with one channel, so 5 floats give a 5 × 1 × 1 matrix.
     */
    public FloatMatrix(float[] floats) {
        this.floats = floats;
        this.width = floats.length;
        this.height = 1;
        this.channelsCount = 1;
    }


    public FloatMatrix(int floatSize) {
        this(new float[floatSize]);
    }


    public FloatMatrix(int width, int height) {
        this(width, height, 1);
    }

    public FloatMatrix(Size size, int channelsCount) {
        this(size.getWidth(), size.getHeight(), channelsCount);
    }


    /**
     * The size is computed in int, so 640 × 480 × 3 allocates 921600 floats.
     */
    public FloatMatrix(int width, int height, int channelsCount) {
        this(new float[width * height * channelsCount], width, height, channelsCount);
    }


    /**
     * Keeps the array and dimensions as given; nothing checks that the array length equals width ×
     * height × channels.
     */
    public FloatMatrix(float[] floats, int width, int height, int channelsCount) {
        this.floats = floats;
        this.width = width;
        this.height = height;
        this.channelsCount = channelsCount;
    }


    /**
     * Reports the real array length, which differs from the dimension product when the
     * four-argument constructor got an array of another size.
     */
    public int dataSize() {
        return this.floats.length;
    }

    public static int dataSize(Size size, int channelsCount) {
        return size.getWidth() * size.getHeight() * channelsCount;
    }

    /**
     * Recreates {@param matrix} to match {@param expectedWidth}, {@param expectedHeight},
     * and {@param expectedChannelsCount}.
     */
    public static FloatMatrix ensureMatrixSize(FloatMatrix matrix,
                                               int expectedWidth,
                                               int expectedHeight,
                                               int expectedChannelsCount) {
        // When width, height and channel count all match, the given matrix is returned with its
        // contents untouched; the array length itself is not compared.
        FloatMatrix result = matrix;
        if (result == null ||
                result.width != expectedWidth ||
                result.height != expectedHeight ||
                result.channelsCount != expectedChannelsCount) {
            // A null input or any differing dimension yields a new zero-filled matrix, so a 4 × 3
            // × 1 matrix asked for 4 × 3 × 3 is replaced by one of 36 floats.
            result = new FloatMatrix(expectedWidth, expectedHeight, expectedChannelsCount);
        }
        return result;
    }

    public static FloatMatrix ensureMatrixSize(FloatMatrix matrix,
                                               Size expectedSize,
                                               int expectedChannelsCount) {
        return ensureMatrixSize(matrix,
                expectedSize.getWidth(),
                expectedSize.getHeight(),
                expectedChannelsCount);
    }

    @Override
    public String toString() {
        final StringBuilder result = new StringBuilder();
        result.append("FloatMatrix - size: ")
                .append(width)
                .append("x")
                .append(height)
                .append(", channels ")
                .append(channelsCount)
                .append("\n");

        result.append("[");
        // pixelIndex walks the array in row-major order and advances by the channel count per
        // column, so with 2 channels the second pixel starts at index 2.
        int pixelIndex = 0;
        for (int rowIndex = 0; rowIndex < height; rowIndex++) {
            result.append("[");
            for (int colIndex = 0; colIndex < width; colIndex++) {
                if (channelsCount == 0) {
                    result.append(this.floats[pixelIndex]);
                } else {
                    result.append("(");
                    for (int channelIndex = 0; channelIndex < channelsCount; channelIndex++) {
                        result.append(this.floats[pixelIndex + channelIndex]);
                        if (channelIndex < channelsCount - 1) {
                            result.append(",");
                        }
                    }
                    result.append(")");
                }
                if (colIndex < width - 1) {
                    result.append(",");
                }
                pixelIndex += channelsCount;
            }
            result.append("]");
            if (rowIndex < height - 1) {
                result.append(",");
            }
        }
        result.append("]");
        return result.toString();
    }

    public void saveToJsonFile(File file) throws IOException {
        // Gson writes the four public fields, so the JSON carries the dimensions with the data and
        // readFromFile can rebuild an equal matrix.
        Gson gson = new Gson();

        String json = gson.toJson(this);
        DiskUtils.stringToFile(file, json);
    }

    public static FloatMatrix readFromFile(File file) throws Exception {
        String json = DiskUtils.stringFromFile(file);
        Gson gson = new Gson();
        return gson.fromJson(json, FloatMatrix.class);
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = true;
        if (obj == this) {
            result = true;
        } else if (obj == null || obj.getClass() != this.getClass()) {
            result = false;
        } else {
            FloatMatrix guest = (FloatMatrix) obj;
            // Arrays.equals compares floats through their bit patterns, so NaN matches NaN but 0.0
            // and -0.0 differ.
            result = this.channelsCount == guest.channelsCount &&
                    this.width == guest.width &&
                    this.height == guest.height &&
                    Arrays.equals(this.floats, guest.floats);
        }
        return result;
    }
}
