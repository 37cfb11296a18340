/*
 * Refines an approximate quadrilateral, given as four corners in 0..1 image coordinates, into a
 * detected frame. For each side, buildEdgeTransform maps a 32 by 21 grid onto a strip across that
 * side. The script samples the image into that grid, and the samples become a contrast-stretched
 * intensity map. A gradient across rows and a per-column peak search give edge points, and the
 * script fits a line to them by RANSAC. Adjacent side lines are intersected into corners and
 * blended with the approximation. The fields edgeRgb, tempMatrix and pointBuffer are scratch
 * shared between methods, and getFrameScore rates a given frame after initScoreEvaluatorMode has
 * set the image once.
 */
package com.dalrotia.muc.scan.internal.framedetection;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.renderscript.RenderScript;
import android.util.TimingLogger;

import com.dalrotia.muc.scan.api.Frame;
import com.dalrotia.muc.scan.api.ScannerLibrary;
import com.dalrotia.muc.scan.api.Size;
import com.dalrotia.muc.scan.internal.deprecated.filters.supplemental.FloatMatrix;
import com.dalrotia.muc.scan.internal.deprecated.livescanner.LSMat3;
import com.dalrotia.muc.scan.internal.deprecated.livescanner.LSVec2;
import com.dalrotia.muc.scan.internal.deprecated.livescanner.LSVec3;
import com.dalrotia.muc.scan.internal.image.BitmapImage;
import com.dalrotia.muc.scan.internal.image.Image;
import com.dalrotia.muc.scan.internal.image.JpegImage;
import com.dalrotia.muc.scan.internal.image.YuvNv21Image;
import com.dalrotia.muc.scan.internal.math.MathUtils;
import com.dalrotia.muc.scan.internal.utils.L;

import java.util.ArrayList;
import java.util.List;

/**
 * The tracker detects the 4 lines at the edges of a frame. From their intersections
 * the detected frame is then computed.
 */
public class EdgeTrackerEngine implements TrackerEngine {

    public static final int INTERPOLATION_METHOD_NEAREST = 0;
    public static final int INTERPOLATION_METHOD_4_PIXELS = 1;
    /**
     * Image sampler and RANSAC fitter; every constructor leaves it non-null by falling back to
     * EdgeTrackerScriptNone, and configureForImage may replace it.
     */
    private EdgeTrackerScript script;

    // EDGE_N_WIDTH/ EDGE_M_HEIGHT: size of the grid to considered for keypoint detection
    public static final int EDGE_N_WIDTH = 32;
    public static final int EDGE_M_HEIGHT = 21;

    //INLIER_THRESH: threshold (distance to line)
    //for which a point is considered to be an inlier
    public static final float INLIER_THRESH = 1.5f;

    //MIN_INLIER_SIZE_PERCENTAGE: required minimum of fraction of inliers during
    //RANSAC to be accepted as a valid edge
    public static final float MIN_INLIER_SIZE_PERCENTAGE = 0.4f;

    //MAX_ITERATIONS: maximum number of RANSAC iterations
    public static final int MAX_ITERATIONS = 100;

    public static final int RGB_COMPONENTS_COUNT = 3; //RGB

    /**
     * Sampled strip for the current side; collectEdgePoints later reuses its float array as the
     * list of edge points passed to fitLineRANSAC, and each side fetches a new sample into it.
     */
    private FloatMatrix edgeRgb;
    /**
     * Intensity map and its RGB scratch, reallocated by computeEdgeIntensity only when the strip
     * size changes.
     */
    private FloatMatrix edgeIntensity;
    private FloatMatrix rgbScratch;
    private int channelCount = 1;

    /**
     * Allocated once at the fixed grid size by computeLineDetection; tempMatrix is also scratch
     * for collectEdgePoints, which must therefore run after it.
     */
    private FloatMatrix lineDetection;
    private FloatMatrix tempMatrix;

    /**
     * When set, detectFrame does not push the image into the script, because
     * initScoreEvaluatorMode already did.
     */
    private boolean scoreEvaluatorMode;
    /**
     * Pixel size used to scale normalized corners; both are 0 until init runs, which
     * convertJpegToBitmap relies on.
     */
    private int imageWidth; //output image size
    private int imageHeight;

    /**
     * Always uses EdgeTrackerScriptNone.
     */
    public EdgeTrackerEngine() {
        script = new EdgeTrackerScriptNone();
    }

    /**
     * Uses the native RenderScript sampler unless the library config disables RenderScript, rs is
     * null or creating the script throws; in any of these cases EdgeTrackerScriptNone is used.
     */
    public EdgeTrackerEngine(RenderScript rs) {
        if (!ScannerLibrary.getInstance().getConfig().disableRenderScript && rs != null) {
            try {
                script = new EdgeTrackerScriptNative(rs);
            } catch (Exception e) {
                L.e(e);
            }
        }
        if (script == null) {
            script = new EdgeTrackerScriptNone();
        }
    }

    /**
     * Same fallback rules as the other constructor, using the support library's RenderScript.
     */
    public EdgeTrackerEngine(android.support.v8.renderscript.RenderScript rs) {
        if (!ScannerLibrary.getInstance().getConfig().disableRenderScript && rs != null) {
            try {
                script = new EdgeTrackerScriptSupport(rs);
            } catch (Exception e) {
                L.e(e);
            }
        }
        if (script == null) {
            script = new EdgeTrackerScriptNone();
        }
    }

    /**
     * Must run before sampling, since every pixel conversion and buildEdgeTransform read
     * imageWidth and imageHeight; track and initScoreEvaluatorMode call it when the image size
     * changes.
     */
    public void init(int xSize, int ySize) {
        this.imageWidth = xSize;
        this.imageHeight = ySize;

        if (script != null) {
            script.init(xSize, ySize);
        }

    }

    /**
     * Bitmap images force EdgeTrackerScriptNone, then the sizes are updated through init.
     */
    private void configureForImage(Image image) {
        if (image instanceof BitmapImage && !(script instanceof EdgeTrackerScriptNone)) {
            // script does not support Bitmap, revert to None
            script = new EdgeTrackerScriptNone();
        }

        init(image.getWidth(), image.getHeight());
    }

    @Override
    public Frame track(Image image, Frame frameApproximation) {
        // JPEG input is decoded to a bitmap first, at the current tracker size when one is set.
        if (image instanceof JpegImage) {
            image = convertJpegToBitmap((JpegImage) image);
        }
        // A size change re-inits the script so the sampled strips match the new image.
        if ((imageWidth != image.getWidth()) || (imageHeight != image.getHeight())) {
            init(image.getWidth(), image.getHeight());
        }

        // The frame's stored intensity transform is reused when present; detectFrame derives a new
        // one when it is null.
        return detectFrame(image, frameApproximation, frameApproximation.getIntensityTransform());
    }

    private Image convertJpegToBitmap(JpegImage jpegImage) {
        int width = imageWidth;
        int height = imageHeight;
        // Before any init the size is 0, so the JPEG is scaled by MathUtils.getScaleToFit against
        // a 1024 by 1024 limit, e.g. a returned scale of 0.25 turns 4096 by 3072 into 1024 by 768.
        if (width == 0 || height == 0) {
            final int defaultMax = 1024;
            PointF scale = MathUtils.getScaleToFit(jpegImage.getWidth(), jpegImage.getHeight(), defaultMax, defaultMax, true, true);
            width = Math.round(jpegImage.getWidth() * scale.x);
            height = Math.round(jpegImage.getHeight() * scale.y);
        }
        Image image = jpegImage.toBitmapImage(width, height);
        return image;
    }

    /**
     * Returns null as soon as any side yields fewer than 2 edge points or no RANSAC line, and also
     * when the blended corners fail the convexity or validity check.
     */
    private Frame detectFrame(Image image, Frame frameApproximation,
                              IntensityTransform colorSpaceCovarMatrix) {

        if (image instanceof BitmapImage && !(script instanceof EdgeTrackerScriptNone)) {
            // script does not support Bitmap, revert to None
            configureForImage(image);
        }

        // Corner order TR, TL, BL, BR makes side i run from corner i to corner i + 1 (mod 4): top,
        // left, bottom, right in that order, which linesToCorners depends on.
        List<PointF> approximatedCorners = new ArrayList<>(4);
        approximatedCorners.add(frameApproximation.getTopRight());
        approximatedCorners.add(frameApproximation.getTopLeft());
        approximatedCorners.add(frameApproximation.getBottomLeft());
        approximatedCorners.add(frameApproximation.getBottomRight());

        // for each side of the rectangle, find the line equation going throw the points with in the lines pattern
        // store the different lines in an array
        List<LSVec3> fittedLineEquations = new ArrayList<LSVec3>();
        Frame frame = null;

        //When the frames are not being scored, the preview allocation
        //needs to be updated at each try
        if ((image instanceof YuvNv21Image) || (image instanceof BitmapImage)) {

            if (!scoreEvaluatorMode) {
                script.setImage(image);
                logStep("previewAllocation.copyFrom(yuv)");
            }
        }

        for (int i = 0; i < 4; i++) {
            final PointF sourceLinePoint1 = approximatedCorners.get(i);
            final PointF sourceLinePoint2 = approximatedCorners.get((i + 1) % 4);

            // Normalized corners become pixels, e.g. (0.5, 0.25) in a 1280 by 720 image is (640,
            // 180).
            final PointF sourceLinePoint1Pixel = new PointF(sourceLinePoint1.x * imageWidth, sourceLinePoint1.y * imageHeight);

            final PointF sourceLinePoint2Pixel = new PointF(sourceLinePoint2.x * imageWidth, sourceLinePoint2.y * imageHeight);

            final Matrix edgePixelToCamPixelTransform =
                    buildEdgeTransform(sourceLinePoint1Pixel, sourceLinePoint2Pixel);
            logStep("getEdgeTransform");

            edgeRgb = script.getEdgeRgb(edgePixelToCamPixelTransform, edgeRgb);
            logStep("getEdgeRgbFloats");
            // With no stored transform, the first side's samples choose it, and all later sides
            // reuse that same transform, which is then attached to the result.
            if (colorSpaceCovarMatrix == null) {
                colorSpaceCovarMatrix = IntensityTransform.bestTransform(edgeRgb, gridSize);
            }
            final FloatMatrix intensityImage = computeEdgeIntensity(edgeRgb, colorSpaceCovarMatrix);
            logStep("getEdgeIntensity");

            // Stretches contrast in place, so the fixed 0.2 peak threshold in collectEdgePoints is
            // measured on a 0..1 range set by this strip's own percentiles.
            normalizeIntensity(intensityImage);
            logStep("intensityImage");

            final FloatMatrix lineDetectionImage = computeLineDetection(intensityImage);
            logStep("createLineDetectionImage");

            // Points come out in grid coordinates and overwrite edgeRgb's floats; a line needs at
            // least 2 of them.
            final int inliersCount = collectEdgePoints(lineDetectionImage);
            if (inliersCount < 2) {
                return null;
            }
            logStep("detectEdgePoints");

            // edgeRgb.floats now holds the edge points as (row, column, 0) triples, not colours.
            final LSVec3 lineEquationEdge = script.fitLineRANSAC(edgeRgb.floats, inliersCount);
            logStep("fitLineRANSAC");

            if (lineEquationEdge == null) {
                return null;
            }
            // The fitted line is in grid coordinates and is mapped to camera pixels before
            // intersecting.
            final LSVec3 lineEquationCam = transformLineToCam(lineEquationEdge, edgePixelToCamPixelTransform);
            fittedLineEquations.add(lineEquationCam);

            logStep("lineEquationCam");
        }


        // get the corners of the frame
        final List<PointF> corners = linesToCorners(fittedLineEquations);
        logStep("linesToCorners");

        // the detected corners are accepted if they are convex; each refined corner is a weighted
        // mix of the detected corner and the approximated one
        if (Frame.checkConvexityMeasure(corners)) {
            // Each refined coordinate is 0.8 of the detected one plus 0.2 of the approximation,
            // e.g. 0.8 * 0.50 + 0.2 * 0.40 = 0.48.
            final float weight1 = 0.8f;
            final float weight2 = 1 - weight1;
            final PointF topRightFrame = new PointF(weight1 * corners.get(0).x + weight2 * frameApproximation.getTopRight().x, weight1 * corners.get(0).y + weight2 * frameApproximation.getTopRight().y);
            final PointF topLeftFrame = new PointF(weight1 * corners.get(1).x + weight2 * frameApproximation.getTopLeft().x, weight1 * corners.get(1).y + weight2 * frameApproximation.getTopLeft().y);
            final PointF botLefFrame = new PointF(weight1 * corners.get(2).x + weight2 * frameApproximation.getBottomLeft().x, weight1 * corners.get(2).y + weight2 * frameApproximation.getBottomLeft().y);
            final PointF botRightFrame = new PointF(weight1 * corners.get(3).x + weight2 * frameApproximation.getBottomRight().x, weight1 * corners.get(3).y + weight2 * frameApproximation.getBottomRight().y);

            if (Frame.isValid(topLeftFrame, topRightFrame, botRightFrame, botLefFrame)) {
                frame = new Frame(topLeftFrame, topRightFrame, botRightFrame, botLefFrame);
                // Storing the transform lets a later track call with this frame skip recomputing
                // it.
                frame.setIntensityTransform(colorSpaceCovarMatrix);
            }
        }
        logStep("frame from corners");

        return frame;

    }

    // timing checkpoint, currently a no-op
    private void logStep(String stepTitle) {
    }

    // computation of the frame corners from the 4 found lines:
    // each corner is the intersection of a line with the previous one
    private List<PointF> linesToCorners(List<LSVec3> lineEqsCam) {
        final List<PointF> corners = new ArrayList<PointF>();
        // get the corners of the frame
        for (int perm2 = 0; perm2 < lineEqsCam.size(); perm2++) {
            int perm = perm2 - 1;
            if (perm < 0) {
                perm = perm + lineEqsCam.size();
            }
            final LSVec3 line1 = lineEqsCam.get(perm2);
            final LSVec3 line2 = lineEqsCam.get(perm);
            // The cross product of two homogeneous line vectors is their intersection point in
            // homogeneous form.
            final LSVec3 eq6result = LSVec3.crossProduct(line1, line2);
            // Dividing by z dehomogenizes and dividing by the image size returns to 0..1
            // coordinates; parallel lines give a z of 0 and thus infinite or NaN coordinates.
            final float x = eq6result.x / eq6result.z / imageWidth;
            final float y = eq6result.y / eq6result.z / imageHeight;
            corners.add(new PointF(x, y));
        }
        return corners;
    }



    /**
     * Converts the sampled RGB strip to one intensity per cell with the given transform; the
     * returned matrix is kept in the field, so whatever rgbToIntensity hands back is reused as the
     * next output buffer.
     */
    private FloatMatrix computeEdgeIntensity(FloatMatrix rgbImage,
                                             IntensityTransform colorSpaceCovarMatrix) {

        if (edgeIntensity == null
                || edgeIntensity.dataSize() != rgbImage.width * rgbImage.height) {
            edgeIntensity = new FloatMatrix(rgbImage.width, rgbImage.height, channelCount);
        }

        if (rgbScratch == null
                || rgbScratch.dataSize() != rgbImage.dataSize()) {
            rgbScratch = new FloatMatrix(rgbImage.width, rgbImage.height, rgbImage.channelsCount);
        }

        edgeIntensity = colorSpaceCovarMatrix.rgbToIntensity(rgbImage, edgeIntensity, rgbScratch);

        return edgeIntensity;
    }


    /**
     * Stretches the intensity map in place so its 10th percentile maps to 0 and its 90th to 1,
     * clamping values outside.
     */
    private void normalizeIntensity(final FloatMatrix edgeIntensity) {

        // Bins are round(v * 255), so every value must lie in 0..1, and only the first 32 * 21 =
        // 672 entries are read.
        final float[] edgeIntensityHist = new float[256];
        final float[] edgeIntensityFloats = edgeIntensity.floats;

        final int valuesCount = EDGE_N_WIDTH * EDGE_M_HEIGHT;
        for (int i = 0; i < valuesCount; i++) {
            final int intIndex = Math.round(edgeIntensityFloats[i] * 255f);
            edgeIntensityHist[intIndex] = edgeIntensityHist[intIndex] + 1f;
        }

        // Running sum turns the histogram into a cumulative count, divided below into a fraction
        // of 672.
        for (int i = 1; i < 256; i++) {
            edgeIntensityHist[i] = edgeIntensityHist[i - 1] + edgeIntensityHist[i];
        }

        final float eps = 0.05f;
        final float e1 = eps / 2f;
        final float e2 = eps / 2f;
        float q1 = 0f;
        float q2 = 0f;
        final float q3 = 20f;
        for (int i = 0; i < 256; i++) {
            edgeIntensityHist[i] = edgeIntensityHist[i] / valuesCount;
        }
        // q3 of 20 puts 10 percent in each tail: q1 ends as the last bin whose cumulative fraction
        // is at most 0.1 (0 if even bin 0 exceeds it), and, since 255 - i walks downward, q2 ends
        // as the lowest bin reaching 0.9.
        for (int i = 0; i < 256; i++) {
            if (edgeIntensityHist[i] <= (q3 / 100f) / 2f) {
                q1 = i * 1f / 255f;
            }
            if (edgeIntensityHist[255 - i] >= 1f - (q3 / 100f) / 2f) {
                q2 = (255f - i) * 1f / 255f;
            }
        }

        // A range under 0.05 is widened to 0.05 around its middle, clamped to 0..1, e.g. q1 0.40
        // and q2 0.42 become 0.385 and 0.435; even at the clamps the width stays at least 0.025,
        // so the division below never sees 0.
        if (q2 - q1 < eps) {
            float qMiddle = 0.5f * (q1 + q2);
            float q1New = qMiddle - e1;
            float q2New = qMiddle + e2;
            q1New = Math.max(q1New, 0f);
            q1New = Math.min(q1New, 1f);
            q2New = Math.max(q2New, 0f);
            q2New = Math.min(q2New, 1f);

            q1 = q1New;
            q2 = q2New;
        }

        // Linear stretch, e.g. with q1 0.2 and q2 0.6 a value of 0.4 becomes 0.5 and 0.7 becomes
        // 1.
        for (int i = 0; i < valuesCount; i++) {
            edgeIntensityFloats[i] = Math.max(
                    Math.min((edgeIntensityFloats[i] - q1) / (q2 - q1), 1f), 0f);
        }
    }


    /**
     * Shared scratch for mapPointInto and parabolicPeakOffset; the array parabolicPeakOffset
     * returns is this buffer, so its values must be read before the next call to either.
     */
    private float[] pointBuffer = new float[2];

    private PointF mapPoint(Matrix m, PointF p) {
        return mapPointInto(m, p, null);
    }

    /**
     * Maps a point through m, writing into into when given and into a new PointF otherwise.
     */
    private PointF mapPointInto(Matrix m, PointF p, PointF into) {
        pointBuffer[0] = p.x;
        pointBuffer[1] = p.y;
        m.mapPoints(pointBuffer);
        if (into == null) {
            into = new PointF();
        }
        into.set(pointBuffer[0], pointBuffer[1]);
        return into;
    }


    // offset of the parabola vertex through three samples; the second component is always 0
    private float[] parabolicPeakOffset(float y1, float y2, float y3) {
        // y1  value on the left
        // y2  value at the peak
        // y3  value on the right

        float a0 = 0.5f * y1 - 1.0f * y2 + 0.5f * y3;
        // a0 and a1 are the quadratic and linear terms of the parabola through (-1, y1), (0, y2),
        // (1, y3).
        float a1 = -0.5f * y1 + 0.0f * y2 + 0.5f * y3;

        float eta = 0;
        float pYpeak = 0.0f;
        // Only a downward-opening parabola has a peak; otherwise the offset stays 0. E.g. y1 0.4,
        // y2 1.0, y3 0.6 give a0 -0.5, a1 0.1 and an offset of 0.1 toward y3.
        if (2.0f * a0 < 0) {
            eta = -a1 / (2.0f * a0);
            // Offsets above 0.75 are dropped to 0; negative offsets are not limited here.
            if (eta > 0.75f) {
                eta = 0.0f;
            }
        }

        pointBuffer[0] = eta;
        pointBuffer[1] = pYpeak;

        return pointBuffer;
    }

    /**
     * Row-major index of row i, column j in a grid 32 columns wide.
     */
    private static int index(int i, int j) {
        return i * EDGE_N_WIDTH + j;
    }


    /**
     * Produces the absolute gradient across rows of a horizontally smoothed intensity map,
     * strongest where intensity changes across the strip.
     */
    private FloatMatrix computeLineDetection(FloatMatrix edgeIntensity) {
        if (lineDetection == null) {
            lineDetection = new FloatMatrix(EDGE_N_WIDTH, EDGE_M_HEIGHT);
            tempMatrix = new FloatMatrix(EDGE_N_WIDTH, EDGE_M_HEIGHT);
        }

        float cjPrevious = 0.0f;
        float cjNext = 0.0f;
        float ciPrevious = 0.0f;
        float ciNext = 0.0f;
        float cj = 0.0f;
        float ciSum = 0.0f;
        float cjSum = 1.0f;

        // horizontal smoothing kernel {c1, c2, c1}
        float c1 = 0.1875f;
        // c2 is 0.625, so the kernel {0.1875, 0.625, 0.1875} sums to 1 and keeps flat areas
        // unchanged.
        float c2 = 1.0f - 2.0f * c1;
        // vertical derivative kernel {c3, 0, -c3}
        float c3 = 0.5f;

        final float[] edgeIntensityFloats = edgeIntensity.floats;
        final float[] tempMatrixFloats = tempMatrix.floats;
        final float[] edgeImageLineDetectionFloats = lineDetection.floats;

        // First pass, into tempMatrix: smooth each row along its columns, repeating the border
        // column at both ends; here i is the column and jPrevious, jNext are its neighbour
        // columns.
        for (int i = 0; i < EDGE_N_WIDTH; i++) {
            int jPrevious = Math.max(i - 1, 0);
            int jNext = Math.min(i + 1, EDGE_N_WIDTH - 1);
            for (int j = 0; j < EDGE_M_HEIGHT; j++) {
                cjPrevious = edgeIntensityFloats[index(j, jPrevious)];
                cj = edgeIntensityFloats[index(j, i)];
                cjNext = edgeIntensityFloats[index(j, jNext)];
                cjSum = cjPrevious * c1 + cj * c2 + cjNext * c1;
                tempMatrixFloats[index(j, i)] = cjSum;
            }
        }
        // Second pass: half the difference between the rows above and below, with border rows
        // repeated, so a step of 1 between rows j - 1 and j + 1 gives 0.5, and the top row
        // compares itself with row 1.
        for (int j = 0; j < EDGE_M_HEIGHT; j++) {
            int jPrevious = Math.max(j - 1, 0);
            int jNext = Math.min(j + 1, EDGE_M_HEIGHT - 1);
            for (int i = 0; i < EDGE_N_WIDTH; i++) {
                ciPrevious = tempMatrixFloats[index(jPrevious, i)];
                ciNext = tempMatrixFloats[index(jNext, i)];
                ciSum = c3 * (ciPrevious - ciNext);
                edgeImageLineDetectionFloats[index(j, i)] = Math.abs(ciSum);
            }
        }

        return lineDetection;
    }


    // convolution to find the "2D maximum" in the grid
    private int collectEdgePoints(final FloatMatrix lineDetectionImage) {
        float cjPrevious = 0.0f;
        float cjNext = 0.0f;
        float ciPrevious = 0.0f;
        float ciNext = 0.0f;
        float cj = 0.0f;
        float max = 0.0f;

        int edgeCorrespondencesIdx = 0;

        final float[] edgeImageLineDetectionFloats = lineDetectionImage.floats;
        final float[] tempMatrixFloats = tempMatrix.floats;
        // First pass fills tempMatrix with the maximum over the row above, the row itself and the
        // row below, per column, overwriting the smoothed values computeLineDetection left there.
        for (int j = 0; j < EDGE_M_HEIGHT; j++) {
            int jPrevious = Math.max(j - 1, 0);
            int jNext = Math.min(j + 1, EDGE_M_HEIGHT - 1);

            for (int i = 0; i < EDGE_N_WIDTH; i++) {
                ciPrevious = edgeImageLineDetectionFloats[index(jPrevious, i)];
                cj = edgeImageLineDetectionFloats[index(j, i)];
                ciNext = edgeImageLineDetectionFloats[index(jNext, i)];
                max = Math.max(ciPrevious, Math.max(cj, ciNext));
                tempMatrixFloats[index(j, i)] = max;
            }
        }

        boolean isLocalMax = false;
        // Edge points are written over the RGB samples, which are no longer needed once the
        // intensity map exists.
        final float[] edgergbfloats = edgeRgb.floats;
        for (int j = 0; j < EDGE_M_HEIGHT; j++) {
            for (int i = 0; i < EDGE_N_WIDTH; i++) {
                final int ij = index(j, i);
                // A cell is a peak when it equals that column-wise maximum and exceeds 0.2; equal
                // neighbours on a plateau each count, and at most one point per cell, 672 in all,
                // can be stored.
                isLocalMax = edgeImageLineDetectionFloats[ij] == tempMatrixFloats[ij] && edgeImageLineDetectionFloats[ij] > 0.2;
                if (isLocalMax) {
                    final int jPrevious = Math.max(j - 1, 0);
                    final int jNext = Math.min(j + 1, EDGE_M_HEIGHT - 1);
                    cjPrevious = edgeImageLineDetectionFloats[index(jPrevious, i)];
                    cj = edgeImageLineDetectionFloats[index(j, i)];
                    cjNext = edgeImageLineDetectionFloats[index(jNext, i)];

                    // Fit it to parabola to find subpixel peak
                    // find the value in between the points
                    float[] yfit = parabolicPeakOffset(cjPrevious, cj, cjNext);
                    // The parabola offset refines the row position only; the column stays at the
                    // whole cell index.
                    float yfit1 = yfit[0];
                    float yfit2 = yfit[1];

                    // store the edge point (row, column, 0) in the edge rgb buffer
                    edgergbfloats[3 * edgeCorrespondencesIdx] = j + yfit1;
                    edgergbfloats[3 * edgeCorrespondencesIdx + 1] = i + yfit2;
                    edgergbfloats[3 * edgeCorrespondencesIdx + 2] = 0;

                    edgeCorrespondencesIdx += 1;
                }
            }
        }

        // Count of points written, passed to fitLineRANSAC as the number of triples to read.
        return edgeCorrespondencesIdx;
    }


    /**
     * Maps a line a*x + b*y + c = 0 from grid coordinates to camera pixels and scales it so (a, b)
     * has unit length, which makes |c| the pixel distance from the origin to the line.
     */
    private LSVec3 transformLineToCam(LSVec3 lineEquationEdge,
                                      Matrix edgePixelToCamPixelTransform) {
        Matrix camPixelToEdgePixelTransform = new Matrix();
        edgePixelToCamPixelTransform.invert(camPixelToEdgePixelTransform);
        // lines transform with the transposed inverse of the point transform
        LSMat3 tt = new LSMat3(camPixelToEdgePixelTransform).getTransposed();
        LSVec3 finalLine = tt.getVec3Mult(lineEquationEdge);

        float n = new LSVec2(finalLine.x, finalLine.y).getNorm();
        finalLine.scale(1.0f / n);
        // normalize the equation so that ||(x, y)|| = 1

        return finalLine;
    }

    /**
     * Starts scoring on one image: the script receives it once here, and detectFrame skips
     * setImage until resetScoreEvaluatorMode.
     */
    public void initScoreEvaluatorMode(Image image) {
        scoreEvaluatorMode = true;

        if ((imageWidth != image.getWidth()) || (imageHeight != image.getHeight())) {
            configureForImage(image);
        }
        script.setImage(image);
    }

    /**
     * Per-side statistics of the intensity in the bands on both sides of the edge.
     */
    private static class EdgeScore {
        float upperMean;
        float upperStd;
        float lowerMean;
        float lowerStd;

        public EdgeScore(float upperMean, float upperStd, float lowerMean, float lowerStd) {
            this.upperMean = upperMean;
            this.upperStd = upperStd;
            this.lowerMean = lowerMean;
            this.lowerStd = lowerStd;
        }
    }

    /**
     * Rates how well the frame's sides lie on edges, using the image set by initScoreEvaluatorMode
     * and the current imageWidth and imageHeight; a null frame or null transform scores positive
     * infinity, which compares greater than any finite score.
     */
    public float getFrameScore(Frame frame, IntensityTransform colorSpaceCovarMatrix) {
        final float score;
        final float margin = 0.5f;
        final int padding = 4;

        if (frame == null || colorSpaceCovarMatrix == null) {
            score = Float.POSITIVE_INFINITY;
        } else {
            List<PointF> corners = new ArrayList<>(4);
            corners.add(frame.getTopRight());
            corners.add(frame.getTopLeft());
            corners.add(frame.getBottomLeft());
            corners.add(frame.getBottomRight());

            List<EdgeScore> edgeScoreValues = new ArrayList<>(4);

            // Each side is sampled exactly as in detectFrame, but intensities are not
            // contrast-stretched.
            for (int i = 0; i < 4; i++) {
                final PointF sourceLinePoint1 = corners.get(i);
                final PointF sourceLinePoint2 = corners.get((i + 1) % 4);
                final PointF sourceLinePoint1Pixel = new PointF(sourceLinePoint1.x * imageWidth, sourceLinePoint1.y * imageHeight);
                final PointF sourceLinePoint2Pixel = new PointF(sourceLinePoint2.x * imageWidth, sourceLinePoint2.y * imageHeight);
                final Matrix edgePixelToCamPixelTransform =
                        buildEdgeTransform(sourceLinePoint1Pixel, sourceLinePoint2Pixel);
                edgeRgb = script.getEdgeRgb(edgePixelToCamPixelTransform, edgeRgb);
                final FloatMatrix intensityImage = computeEdgeIntensity(edgeRgb, colorSpaceCovarMatrix);


                // measure variance in top and bottom margin

                float mean;
                final float[] intensityFloats = intensityImage.floats; // will be (re)set by computeEdgeIntensity

                int mUpper0 = 0;
                // With 21 rows, floor(0.5 * 21) is 10, so the upper band is rows 0 to 5 and the
                // lower band further down is rows 14 to 20; rows 6 to 13 around the centre are
                // skipped.
                int mUpper1 = (int) (Math.floor(margin * EDGE_M_HEIGHT) - padding);
                mean = 0f;
                for (int n = mUpper0; n < mUpper1; n++)
                    for (int m = 0; m < EDGE_N_WIDTH; m++)
                        mean += intensityFloats[index(n, m)];
                mean /= (mUpper1 - mUpper0 + 1) * EDGE_N_WIDTH;
                float upperMean = mean;
                float upperStd = 0f;
                for (int n = mUpper0; n < mUpper1; n++)
                    for (int m = 0; m < EDGE_N_WIDTH; m++)
                        upperStd += MathUtils.sqr(intensityFloats[index(n, m)] - mean);
                upperStd = (float) Math.sqrt(upperStd / ((mUpper1 - mUpper0 + 1) * EDGE_N_WIDTH));

                int mLower0 = (int) (Math.floor(margin * EDGE_M_HEIGHT) + padding);
                int mLower1 = EDGE_M_HEIGHT;
                mean = 0;
                for (int n = mLower0; n < mLower1; n++)
                    for (int m = 0; m < EDGE_N_WIDTH; m++)
                        mean += intensityFloats[index(n, m)];
                mean /= (mLower1 - mLower0 + 1) * EDGE_N_WIDTH;

                float lowerMean = mean;
                float lowerStd = 0f;
                for (int n = mUpper0; n < mUpper1; n++)
                    for (int m = 0; m < EDGE_N_WIDTH; m++)
                        lowerStd += MathUtils.sqr(intensityFloats[index(n, m)] - mean);
                lowerStd = (float) Math.sqrt(lowerStd / ((mLower1 - mLower0 + 1) * EDGE_N_WIDTH));

                edgeScoreValues.add(new EdgeScore(upperMean, upperStd, lowerMean, lowerStd));
            }

            float upperMeanMean = 0f;
            float upperStdMean = 0f;
            for (EdgeScore edgeScore : edgeScoreValues) {
                upperMeanMean += edgeScore.upperMean;
                upperStdMean += edgeScore.upperStd;
            }
            upperMeanMean /= edgeScoreValues.size();
            upperStdMean /= edgeScoreValues.size();
            float upperMeanVar = 0f;
            for (EdgeScore edgeScore : edgeScoreValues) {
                upperMeanVar += MathUtils.sqr(edgeScore.upperMean - upperMeanMean);
            }
            upperMeanVar = (float) Math.sqrt(upperMeanVar / edgeScoreValues.size());

            // Score is the average within-band spread of the upper bands plus the spread of their
            // means across the four sides, so it is low when each upper band is uniform and all
            // four are alike.
            score = upperStdMean + upperMeanVar;
        }

        return score;
    }

    /**
     * Ends scoring, so detectFrame pushes each image to the script again.
     */
    public void resetScoreEvaluatorMode() {
        scoreEvaluatorMode = false;
    }

    /**
     * Grid size handed to IntensityTransform.bestTransform.
     */
    private Size gridSize = new Size(EDGE_N_WIDTH, EDGE_M_HEIGHT);
    private TimingLogger timingLogger = new TimingLogger("TopicLogTag", "trackFrame");


    /**
     * Builds the affine map from grid coordinates (x = row, y = column) to camera pixels for the
     * side from sourceLinePoint1 to sourceLinePoint2: columns run along the side and the 21 rows
     * cross it.
     */
    private Matrix buildEdgeTransform(PointF sourceLinePoint1,
                                      PointF sourceLinePoint2) {

        final float targetImageWidth = imageWidth;
        final float targetImageHeight = imageHeight;

        // The grid maps onto a unit square centred at 0: columns 0 to 31 span about -0.484 to
        // 0.484, and rows 0 to 20 span about 0.476 to -0.476.
        float edgePictureWidthInMeter = 1.0f;
        float edgePictureHeightInMeter = 1.0f;

        final Matrix edgePixelToEdgeImageTransform = new Matrix();
        // transform the edge pixel into the edge image
        edgePixelToEdgeImageTransform.setValues(new float[]{
                0.0f, edgePictureWidthInMeter / EDGE_N_WIDTH, -edgePictureWidthInMeter * (EDGE_N_WIDTH - 1.0f) / (2.0f * EDGE_N_WIDTH),
                -edgePictureHeightInMeter / EDGE_M_HEIGHT, 0.0f, edgePictureHeightInMeter * (EDGE_M_HEIGHT - 1.0f) / (2.0f * EDGE_M_HEIGHT),
                0.0f, 0.0f, 1.0f
        });

        final float scaleFactorCamImage = 1.0f;
        final float widenessFactorCamImage = 1f;
        // Camera image units make the longer side 1, e.g. 1280 by 720 gives 1 by 0.5625, so one
        // unit is 1280 pixels on both axes.
        final float maxSize = Math.max(targetImageWidth, targetImageHeight);
        final float cameraImageWidthInMeter = targetImageWidth * widenessFactorCamImage * scaleFactorCamImage / maxSize;
        final float cameraImageHeightInMeter = targetImageHeight * widenessFactorCamImage * scaleFactorCamImage / maxSize;

        final Matrix camImageToCamPixelTransform = new Matrix();
        camImageToCamPixelTransform.setValues(new float[]{
                0.0f, -targetImageHeight / cameraImageHeightInMeter, (targetImageHeight - 1.0f) / 2.0f,
                targetImageWidth / cameraImageWidthInMeter, 0.0f, (targetImageWidth - 1.0f) / 2.0f,
                0.0f, 0.0f, 1.0f
        });


        // inverse of camImageToCamPixelTransform: camera pixel to camera image
        final Matrix camPixelToCamImageTransform = new Matrix();
        camPixelToCamImageTransform.setValues(new float[]{
                0.0f, cameraImageWidthInMeter / targetImageWidth, -cameraImageWidthInMeter * (targetImageWidth - 1.0f) / (2.0f * targetImageWidth),
                -cameraImageHeightInMeter / targetImageHeight, 0.0f, cameraImageHeightInMeter * (targetImageHeight - 1.0f) / (2.0f * targetImageHeight),
                0.0f, 0.0f, 1.0f
        });

        // Both ends of the side are mapped into camera image units before the strip is built.
        final PointF sourceLinePoint1Cm = mapPoint(camPixelToCamImageTransform, sourceLinePoint1);
        final PointF sourceLinePoint2Cm = mapPoint(camPixelToCamImageTransform, sourceLinePoint2);

        final PointF midPointCm = new PointF(
                (sourceLinePoint1Cm.x + sourceLinePoint2Cm.x) / 2.0f,
                (sourceLinePoint1Cm.y + sourceLinePoint2Cm.y) / 2.0f
        );
        final PointF lengthVectorCm = new PointF(sourceLinePoint1Cm.x - sourceLinePoint2Cm.x,
                sourceLinePoint1Cm.y - sourceLinePoint2Cm.y);
        // Coinciding corners give a length of 0, and the division below then yields NaN.
        final float lengthCm = lengthVectorCm.length();
        // height of the edge image across the edge, in camera image units
        final float edgeHeightInImage = 0.1f;

        final PointF normalizedVectorCm = new PointF(
                lengthVectorCm.x / lengthCm,
                lengthVectorCm.y / lengthCm
        );
        // v1 is the unit normal to the side and v2 the full vector from point 2 to point 1, so
        // grid X from -0.5 to 0.5 spans the side from point 2 to point 1.
        final PointF v1 = new PointF(
                -normalizedVectorCm.y,
                normalizedVectorCm.x
        );
        final PointF v2 = new PointF(
                normalizedVectorCm.x * lengthCm,
                normalizedVectorCm.y * lengthCm
        );

        // Across the side the strip covers just under 0.1 units, about 122 pixels in a 1280 by 720
        // image, split over the 21 rows.
        final PointF v1Scaled = new PointF(
                v1.x * edgeHeightInImage,
                v1.y * edgeHeightInImage
        );

        // edge image axes along and across the edge, centered on its midpoint
        final Matrix edgeImageToCamImageTransform = new Matrix();
        // Matrix columns: X scales v2, Y scales the scaled normal, and the midpoint is the
        // translation, so the grid centre lands on the side's midpoint.
        edgeImageToCamImageTransform.setValues(new float[]{
                v2.x, v1Scaled.x, midPointCm.x,
                v2.y, v1Scaled.y, midPointCm.y,
                0.0f, 0.0f, 1.0f
        });

        // transform the edge pixel to the camera pixel
        final Matrix transformMatrixPixel = new Matrix(camImageToCamPixelTransform);
        // preConcat applies its argument first, so a grid point goes grid, unit square, camera
        // image, camera pixels; swapping these two calls would apply the strip placement to raw
        // grid coordinates.
        transformMatrixPixel.preConcat(edgeImageToCamImageTransform);
        transformMatrixPixel.preConcat(edgePixelToEdgeImageTransform);

        return transformMatrixPixel;
    }

}
