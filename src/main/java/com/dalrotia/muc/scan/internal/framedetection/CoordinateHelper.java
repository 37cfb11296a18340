package com.dalrotia.muc.scan.internal.framedetection;

import android.graphics.Matrix;
import android.graphics.PointF;

import com.dalrotia.muc.scan.internal.deprecated.livescanner.LSVec3;
import com.dalrotia.muc.scan.internal.math.MathUtils;
import com.dalrotia.muc.scan.internal.math.MatrixUtils;

import java.util.ArrayList;
import java.util.List;

public class CoordinateHelper {

    /**
     * Maps pixel (column, row) to centred image coordinates with x and y swapped, y flipped.
     * Example with width 5 and imageWidth 1: row 0 gives x -0.4, row 4 gives x 0.4.
     */
    public static Matrix pixelToImageTransform(float width, float height, float imageWidth, float imageHeight) {
        float[] values = new float[]{
                0,
                imageWidth / width,
                -imageWidth * (width - 1) / (2 * width),
                -imageHeight / height,
                0,
                imageHeight * (height - 1) / (2 * height),
                0,
                0,
                1
        };
        return MatrixUtils.matrixWithValues(values);
    }

    /**
     *
     * @param width the image width in pixels
     * @param height the image height in pixels
     * @param imageWidth the projected image width
     * @param imageHeight the projected image height
     * @return a matrix to transform projected image coordinates into pixel coordinates
     */
    public static Matrix imageToPixelTransform(float width, float height, float imageWidth, float imageHeight) {
        // Inverse of pixelToImageTransform: image x gives the pixel row and image y the column,
        // centred at (size - 1) / 2.
        float[] values = new float[]{
                0,
                -height / imageHeight,
                (height - 1) / 2,
                width / imageWidth,
                0,
                (width - 1) / 2,
                0,
                0,
                1
        };
        return MatrixUtils.matrixWithValues(values);
    }

    public static Matrix pixelToViewSize(float viewWidth, float viewHeight, float imageWidth, float imageHeight) {
        return pixelToViewSize(viewWidth, viewHeight, imageWidth, imageHeight, true);
    }

    /**
     * @param viewWidth   width in pixels of the view to show the image in
     * @param viewHeight  height in pixels of the view to show the image in
     * @param imageWidth  width in pixels of the image to be shown
     * @param imageHeight height in pixels of the image to be shown
     * @param landscape   whether x and y are swapped before scaling
     * @return a matrix to transform a coordinate in pixels in the original image into pixels in the view
     */
    public static Matrix pixelToViewSize(float viewWidth, float viewHeight, float imageWidth, float imageHeight, boolean landscape) {
        PointF preTranslation = new PointF();
        float scale;

        // Compares aspect ratios to fit the whole image inside the view, letterboxing along the
        // longer side.
        if (viewWidth / viewHeight > imageWidth / imageHeight) {
            // the view (assumed to be landscape) is less portrait than the aspect ratio of the image
            scale = viewHeight / imageHeight; // in landscape we have to take the min view length here
            float sizeX = viewHeight * imageWidth / imageHeight; // sizeY = viewHeight
            // Example: view 1000x500, image 400x400 gives scale 1.25, sizeX 500 and a 250 pixel
            // left margin.
            preTranslation.x = (viewWidth - sizeX) / 2;
            preTranslation.x += 0.5f; // be pixel center aware
            preTranslation.y += 0.5f; // be pixel center aware
        }
        else {
            // the view (assumed to be landscape) is more portrait than the aspect ratio of the image
            scale = viewWidth / imageWidth; // in landscape we have to take the min view length here
            float sizeY = viewWidth * imageHeight / imageWidth; // sizeX = viewWidth
            preTranslation.y = (viewHeight - sizeY) / 2;
            preTranslation.x += 0.5f; // be pixel center aware
            preTranslation.y += 0.5f; // be pixel center aware
        }
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(preTranslation.x, preTranslation.y);
        if (landscape) {
            Matrix portraitSwitchMatrix = MatrixUtils.matrixWithValues(new float[]{
                    0, 1, 0,
                    1, 0, 0,
                    0, 0, 1
            });
            // Multiplied on the right, so x and y of the input are swapped before scaling and
            // translating.
            matrix = MatrixUtils.multiply(matrix, portraitSwitchMatrix);
        }
        return matrix;
    }


    /**
     * @param lineEquations list of line equations in homogeneous format
     * @return list of corners in cartesian format
     */
    public static List<PointF> linesToCorners(List<? extends LSVec3> lineEquations) {
        return linesToCorners(lineEquations, new ArrayList<PointF>());
    }

    /**
     * @param lineEquations list of line equations in homogeneous format
     * @param corners       the resulting corners in cartesian format
     * @return list of corners in cartesian format
     */
    public static List<PointF> linesToCorners(List<? extends LSVec3> lineEquations, List<PointF> corners) {
        // Exactly four lines are required; each corner is the crossing of line i with the next
        // one, wrapping to the first.
        int n = lineEquations.size();
        if (n != 4)
            throw new IllegalArgumentException("List of line equations has wrong size: " + n);
        corners.clear();
        for (int i = 0; i < n; i++) {
            LSVec3 firstLine = lineEquations.get(i);
            int j = (i + 1) % n;
            LSVec3 leftLine = lineEquations.get(j);
            LSVec3 hCorner = LineEquation.homogeneousSolution(firstLine, leftLine);
            PointF corner = MathUtils.homogeneousToCartesian(hCorner);
            corners.add(corner);
        }
        return corners;
    }
}
