/*
 * Turns matrices and sparse weight tables into MATLAB assignment text and writes it to files. Each
 * toString method builds one text block with a StringBuilder or string concatenation, and each
 * toFile method passes that text to DiskUtils.stringToFile. The matrix methods use the type's
 * simple class name as the variable name, end each row with a semicolon and close each block with
 * a bracket.
 */
package com.dalrotia.muc.scan.internal.utils;

import com.dalrotia.muc.scan.api.Size;
import com.dalrotia.muc.scan.internal.deprecated.filters.supplemental.FloatMatrix;
import com.dalrotia.muc.scan.internal.deprecated.filters.supplemental.ShortArrayExpandable;
import com.dalrotia.muc.scan.internal.deprecated.filters.supplemental.ShortMatrix;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * A Helper class for matlab formated dump
 */
public class MatlabSerializer {


    public static void floatMatrixToFile(FloatMatrix matrix, File file) throws IOException {
        String exportString = MatlabSerializer.floatMatrixToString(matrix);
        DiskUtils.stringToFile(file, exportString);
    }

    public static String floatMatrixToString(FloatMatrix matrix) {

        StringBuilder sb = new StringBuilder();

        int height = matrix.height;
        int width = matrix.width;
        int channelsPerPixel = matrix.channelsCount;
        // Values are stored row by row, with the channels of one pixel next to each other.
        float[] floats = matrix.floats;
        String variableName = FloatMatrix.class.getSimpleName();
        for (int k = 0; k < channelsPerPixel; k++) {
            sb.append(variableName);
            // The first channel is written as a plain variable and later channels as 3-D pages,
            // numbered from 1 as MATLAB expects, so with two channels the second block starts with
            // FloatMatrix(:,:,2).
            if (k > 0) {
                sb.append(String.format("(:,:,%d)", k + 1));
            }
            sb.append(" = [\n");

            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    // Example: width 3, 2 channels, row 1, column 2, channel 1 gives index
                    // (1*3+2)*2+1 = 11.
                    float weight = floats[(i * width + j) * channelsPerPixel + k];
                    // US symbols keep a dot as the decimal separator whatever the device locale;
                    // the pattern prints up to ten fraction digits and drops trailing zeros, so
                    // 0.5f prints as 0.5.
                    String weightStr = new DecimalFormat("0.##########", DecimalFormatSymbols.getInstance(Locale.US)).format(weight);
                    sb.append(weightStr);
                    sb.append(" ");
                }
                sb.append(";\n");
            }
            sb.append("]\n");
        }

        return sb.toString();
    }

    public static void shortMatrixToFile(ShortMatrix matrix, File file) throws IOException {
        String exportString = MatlabSerializer.shortMatrixToString(matrix);
        DiskUtils.stringToFile(file, exportString);
    }

    public static String shortMatrixToString(ShortMatrix matrix) {

        StringBuilder sb = new StringBuilder();

        int height = matrix.height;
        int width = matrix.width;
        short[] shorts = matrix.shorts;
        String variableName = ShortMatrix.class.getSimpleName();
        sb.append(variableName);
        sb.append(" = [\n");

        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                // There is a single channel stored row by row, so element (i, j) is at i*width+j.
                short weight = shorts[i * width + j];
                String weightStr = String.format("%d ", weight);
                sb.append(weightStr);
            }
            sb.append(";\n");
        }
        sb.append("]\n");

        return sb.toString();
    }

    public static void shortArrayExpandableToFile(ShortArrayExpandable arrayExpandable, File file) throws IOException {
        String exportString = MatlabSerializer.shortArrayExpandableToString(arrayExpandable);
        DiskUtils.stringToFile(file, exportString);
    }

    public static String shortArrayExpandableToString(ShortArrayExpandable arrayExpandable) {

        StringBuilder sb = new StringBuilder();

        // Only the first length entries are written, all on one row.
        int length = arrayExpandable.length;
        short[] shorts = arrayExpandable.shorts;
        String variableName = ShortArrayExpandable.class.getSimpleName();
        sb.append(variableName);
        sb.append(" = [\n");

        for (int i = 0; i < length; i++) {
            short weight = shorts[i];
            String weightStr = String.format("%d ", weight);
            sb.append(weightStr);
        }
        sb.append(";\n]\n");

        return sb.toString();
    }

    public static String sparseArrayToString(int x, int y, Size objFuncSize, Size imageSize, int[] starts, int[] lengths, float[] weights, int[] indexes) {

        String variableName = "sparse";
        String sparse_i = variableName + "_i = [";
        String sparse_j = variableName + "_j = [";
        String sparse_v = variableName + "_v = [";

        // The starts and lengths arrays are indexed by the object-function cell (x, y) in
        // row-major order and give a slice of the weights and indexes arrays.
        int ind = y * objFuncSize.getWidth() + x;
        int startPosition = starts[ind];
        int length = lengths[ind];
        for (int k = startPosition; k < startPosition + length; k++) {
            // The indexes array holds flat row-major pixel positions in the image; dividing by the
            // image width gives the row and the remainder gives the column. With width 4, index 9
            // gives row 2 and column 1, written as 3 and 2 after the 1-based shift.
            int ii = indexes[k] / imageSize.getWidth();
            int jj = (indexes[k] - ii * imageSize.getWidth());
            float ww = weights[k];

            String iiStr = String.format("%d ", ii + 1);
            String jjStr = String.format("%d ", jj + 1);
            String vvStr = new DecimalFormat("0.##########", DecimalFormatSymbols.getInstance(Locale.US)).format(ww);
            sparse_i = sparse_i.concat(iiStr);
            sparse_j = sparse_j.concat(jjStr);
            sparse_v = sparse_v.concat(vvStr).concat(" ");
        }
        sparse_i = sparse_i.concat("];\n");
        sparse_j = sparse_j.concat("];\n");
        sparse_v = sparse_v.concat("];\n");

        // The final statement builds a sparse matrix of image height by image width from the three
        // vectors.
        String sparse_m = "sparseArray = sparse(sparse_i, sparse_j,sparse_v,"
                + +imageSize.getHeight()
                + ","
                + +imageSize.getWidth()
                + ")";

        return sparse_i + sparse_j + sparse_v + sparse_m;
    }

    public static void sparseArrayToFile(int x, int y, Size objFuncSize, Size imageSize, int[] starts, int[] lengths, float[] weights, int[] indexes, File file) throws IOException {

        String s = MatlabSerializer.sparseArrayToString(x, y, objFuncSize, imageSize, starts, lengths, weights, indexes);

        DiskUtils.stringToFile(file, s);
    }

}
