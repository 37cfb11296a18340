package com.dalrotia.muc.scan.internal.framedetection;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Build;
import android.renderscript.RenderScript;

import com.dalrotia.muc.scan.internal.deprecated.filters.supplemental.FloatMatrix;
import com.dalrotia.muc.scan.internal.deprecated.livescanner.LSVec3;
import com.dalrotia.muc.scan.internal.utils.L;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

public abstract class EdgeCropper {

    /**
     * Using 30 iterations for the RANSAC
     */
    public static final int RANSAC_STEPS = 30;
    /**
     * Using 3.1 as a threshold for the inliers.
     */
    public static final float RANSAC_INLIER_THRESHOLD = 3.1f;

    protected final int edgeWidth;
    protected final int edgeHeight;

    protected final Matrix edgeToImageTransform;
    protected final Matrix imageToEdgeTransform;

    protected int[] upIndices;
    protected int[] downIndices;

    protected FloatMatrix template;

    public static EdgeCropper create(Context context, boolean rs, int imageWidth, int imageHeight, int edgeImageWidth, int edgeImageHeight) {
        EdgeCropper edgeCropper = null;
        if (rs) {
            try {
                // Below Lollipop the support RenderScript library is used; the platform version is
                // used otherwise.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    android.support.v8.renderscript.RenderScript renderScript = android.support.v8.renderscript.RenderScript.create(context);
                    edgeCropper = new EdgeCropperSupportRS(renderScript, imageWidth, imageHeight, edgeImageWidth, edgeImageHeight);
                } else {
                    RenderScript renderScript = RenderScript.create(context);
                    edgeCropper = new EdgeCropperRS(renderScript, imageWidth, imageHeight, edgeImageWidth, edgeImageHeight);
                }
            } catch (Exception e) {
                L.e(e);
            }
        }
        if (edgeCropper == null)
            edgeCropper = new EdgeCropperJava(imageWidth, imageHeight, edgeImageWidth, edgeImageHeight);
        return edgeCropper;
    }

    public static EdgeCropper create(Context context, boolean rs, int imageWidth, int imageHeight, int edgeImageWidth, int edgeImageHeight, Random random) {
        EdgeCropper edgeCropper = EdgeCropper.create(context, rs, imageWidth, imageHeight, edgeImageWidth, edgeImageHeight);
        if (random != null) {
            edgeCropper.setRandom(random);
        }
        return edgeCropper;
    }

    public EdgeCropper(int imageWidth, int imageHeight, int edgeImageWidth, int edgeImageHeight) {
        this.edgeWidth = edgeImageWidth;
        this.edgeHeight = edgeImageHeight;
        initNeighbors();
        initTemplate();
        // Edge pixels map into a 1 by 1 image space, while image pixels map from a 0.75 by 1
        // space, matching the visibility limits in DetectedFrame.
        edgeToImageTransform = CoordinateHelper.pixelToImageTransform(edgeImageWidth, edgeImageHeight, 1, 1);
        imageToEdgeTransform = CoordinateHelper.imageToPixelTransform(imageWidth, imageHeight, 0.75f, 1);
    }

    public abstract void setImage(FloatMatrix edgeImage);

    public abstract void setRandom(Random random);

    /**
     * Fits the edges of the given frame.
     *
     * @param corners - the frame to fit
     * @return the fitted frame
     */
    public abstract DetectedFrame fitEdges(DetectedFrame corners);

    /**
     * Crops the edge image along the segment between two points.
     *
     * @param start - of the area in which the edge should be looked for
     * @param end   - of the area in which the edge should be looked for
     * @return the cropped edge image
     */
    public abstract FloatMatrix cropEdgeImage(PointF start, PointF end);

    /**
     * Fits a line in the cropped edge image.
     *
     * @param edgeImage      - cropped image
     * @param edgeToImageRef - transform from the cropped image to the image
     * @return the line equation in homogeneous format
     */
    public abstract LSVec3 fitLine(FloatMatrix edgeImage, Matrix edgeToImageRef);

    /**
     * Calculates score for detected corners, the higher the better
     *
     * @param corners detected frame
     * @return score
     */
    public float calculateCornersScore(DetectedFrame corners) {
        return calculateCornersScore(corners, null, null);
    }


    public abstract float calculateCornersScore(DetectedFrame detectedFrame, FloatMatrix edgeImage, List<Float> scoreBuffer);

    public abstract float computeEdgeImageScore(FloatMatrix edgeImage);

    private void initNeighbors() {
        // Precomputes the pixel index of the row above and below each pixel, clamped at the first
        // and last rows.
        upIndices = new int[edgeWidth * edgeHeight];
        downIndices = new int[edgeWidth * edgeHeight];
        for (int y = 0; y < edgeHeight; y++) {
            int up = Math.max(y - 1, 0);
            int down = Math.min(y + 1, edgeHeight - 1);
            // make sure we don't need to worry about bounds
            for (int x = 0; x < edgeWidth; x++) {
                upIndices[edgeWidth * y + x] = edgeWidth * up + x;
                downIndices[edgeWidth * y + x] = edgeWidth * down + x;
            }
        }
    }

    private void initTemplate() {
        template = new FloatMatrix(edgeWidth, edgeHeight, 1);
        int width = edgeWidth;
        int height = edgeHeight;
        // Top half is 1 and bottom half is -1; with an odd height the middle row stays 0. Example:
        // height 5 gives rows 1, 1, 0, -1, -1.
        int margin = height / 2;
        float templateValue;
        for (int y = 0; y < height; y++) {
            if (y < margin) {
                templateValue = 1;
            } else if (y >= height - margin) {
                templateValue = -1;
            } else {
                templateValue = 0;
            }
            Arrays.fill(template.floats, y * width, y * width + width, templateValue);
        }
        template = MapOperationsHelper.nccNormalize(template, template);
    }
}
