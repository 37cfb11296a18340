/*
 * Finds a four-sided frame in an image and follows it across later images by scoring how well its
 * sides lie on edges. detect reduces the image to an intensity grid and tries each intensity
 * transform, or only the preferred one. For each, it takes up to BEST_LINES_COUNT lines, tests
 * every four-line combination whose turns fit a rectangle-like shape, refines candidates with the
 * edge cropper and keeps the best score. track refits the previous frame with the transform it was
 * found with and falls back to detect when there is none. Buffers are rebuilt when the image size
 * changes, and the line detector only when detect needs it.
 */
package com.dalrotia.muc.scan.internal.framedetection;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;

import com.dalrotia.muc.scan.api.Frame;
import com.dalrotia.muc.scan.api.ScannerLibrary;
import com.dalrotia.muc.scan.internal.deprecated.filters.supplemental.FloatMatrix;
import com.dalrotia.muc.scan.internal.image.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Detects and tracks frames by scoring their edges.
 */
public class EdgeScoreEngine implements DetectorEngine, TrackerEngine {
    /**
     * Every IntensityTransform value, used when no preferred transform is set.
     */
    private static final List<IntensityTransform> allTransforms = Arrays.asList
        (IntensityTransform.values());
    private boolean fullModeReady;
    private int imageWidth;
    private int imageHeight;
    /**
     * Defaults for the intensity grid, the line-search bins and the per-side edge image; the
     * second constructor overrides them.
     */
    private int intensityWidth = 60;
    private int intensityHeight = 80;
    private int phiBins = 64;
    private int rhoBins = 96;
    private int edgeImageWidth = 40;
    private int edgeImageHeight = 29;
    private Context context;
    private List<IntensityTransform> transforms = new ArrayList<>();
    private IntensityBufferConverter intensityConverter;
    private EdgeCropper edgeCropper;
    private LineDetector lineDetector;
    private IntensityTransform preferredTransform;
    /**
     * Maps intensity-grid coordinates to the coordinates of returned frames; inverseMatrix maps
     * them back for tracking.
     */
    private Matrix intensityMatrix = new Matrix();
    private Matrix inverseMatrix = new Matrix();
    /**
     * Scratch storage reused by frameToDetectedFrame on every call.
     */
    private float[] pointBuffer = new float[2];
    private PointF[] mappedCorners = new PointF[4];
    private boolean useRenderScript;
    private FloatMatrix objFunctionBuffer;
    private Random random;

    public EdgeScoreEngine(Context context) {
        this.context = context;
        // RenderScript is used unless the library configuration disables it; the second
        // constructor also lets the caller turn it off.
        this.useRenderScript = !ScannerLibrary.getInstance().getConfig().disableRenderScript;
    }

    public EdgeScoreEngine(Context context, int intensityWidth, int intensityHeight,
                           int phiBins, int rhoBins, int edgeImageWidth, int edgeImageHeight,
                           boolean useRenderScript, Random random) {
        this.context = context;
        this.intensityWidth = intensityWidth;
        this.intensityHeight = intensityHeight;
        this.phiBins = phiBins;
        this.rhoBins = rhoBins;
        this.edgeImageWidth = edgeImageWidth;
        this.edgeImageHeight = edgeImageHeight;
        this.random = random;
        this.useRenderScript = useRenderScript &&
                               !ScannerLibrary.getInstance().getConfig().disableRenderScript;
    }

    @Override
    public Frame detect(Image image) {
        ensureConfigured(image.getWidth(), image.getHeight(), true);
        intensityConverter.fill(image);
        float bestScore = Float.NEGATIVE_INFINITY;
        IntensityTransform bestTransform = null;
        DetectedFrame bestFrame = null;
        // Transforms are tried in list order, and a later one replaces the best frame only with a
        // strictly higher score.
        List<IntensityTransform> transformsToTry = getTransformsToTry();
        for (IntensityTransform transform : transformsToTry) {
            FloatMatrix intensity = intensityConverter.getIntensity(transform);
            FloatMatrix objFunction = computeObjFunction(intensity);
            List<LineEquation> lines = lineDetector.findLines(objFunction, BEST_LINES_COUNT);
            edgeCropper.setImage(intensity);
            // With fewer than four lines, linesCountMinus3 is at most zero and no combination is
            // tried.
            int linesCountMinus3 = lines.size() - 3;
            int linesCountMinus2 = lines.size() - 2;
            int linesCountMinus1 = lines.size() - 1;
            int thisLinesSize = lines.size();
            // Each turn between consecutive sides must lie between 60° and 120°.
            double MIN_ANGLE = 1.0471975511965976; // PI/3
            double MAX_ANGLE = 2.0943951023931953; // PI*2/3
            // The loops do not order the indices; the angle tests do, because every step must
            // raise phi by at least π/3, which also rules out using the same line twice.
            for (int edge1 = 0; edge1 < linesCountMinus3; edge1++) {
                for (int edge2 = 0; edge2 < linesCountMinus2; edge2++) {
                    double angle = lines.get(edge2).phi - lines.get(edge1).phi;
                    if (angle < MIN_ANGLE || angle > MAX_ANGLE) {
                        continue;
                    }
                    for (int edge3 = 0; edge3 < linesCountMinus1; edge3++) {
                        angle = lines.get(edge3).phi - lines.get(edge2).phi;
                        if (angle < MIN_ANGLE || angle > MAX_ANGLE) {
                            continue;
                        }
                        for (int edge4 = 0; edge4 < thisLinesSize; edge4++) {
                            angle = lines.get(edge4).phi - lines.get(edge3).phi;
                            if (angle < MIN_ANGLE || angle > MAX_ANGLE) {
                                continue;
                            }
                            // Adding 2π closes the loop from the last side back to the first, so
                            // the four turns always sum to 2π; e.g. phi 0, π/2, π, 3π/2 gives four
                            // turns of π/2 and passes every test.
                            angle = lines.get(edge1).phi - lines.get(edge4).phi + 2 * Math.PI;
                            if (angle < MIN_ANGLE || angle > MAX_ANGLE) {
                                continue;
                            }
                            DetectedFrame frame = new DetectedFrame(lines.get(edge2),
                                lines.get(edge3), lines.get(edge4), lines.get(edge1));
                            // Frames whose corners are not visible are skipped before fitting and
                            // scoring.
                            if (!frame.cornersAreVisible()) {
                                continue;
                            }
                            // The refined frame, not the coarse one, is what gets scored and kept.
                            frame = edgeCropper.fitEdges(frame);
                            float score = edgeCropper.calculateCornersScore(frame);
                            if (score > bestScore) {
                                bestScore = score;
                                bestTransform = transform;
                                bestFrame = frame;
                            }
                        }
                    }
                }
            }
        }
        Frame resultFrame = null;
        // A frame is reported only when its score reaches 0.2, while track needs 0.4 to keep one.
        if (bestTransform != null && bestFrame != null && bestScore >= 0.2f) {
            bestFrame.alignTopRightCorner();
            resultFrame = createFrame(bestFrame.getCorners(), bestScore, bestTransform);
        }
        return resultFrame;
    }

    @Override
    public Frame track(Image image, Frame prevFrame) {
        Frame resultFrame = null;
        // A previous frame without a recorded transform cannot be refitted, so a full detect runs
        // instead.
        if (prevFrame == null || prevFrame.getIntensityTransform() == null) {
            resultFrame = detect(image);
        } else {
            // Passing false skips building the line detector; one built by an earlier detect stays
            // ready while the size is unchanged.
            ensureConfigured(image.getWidth(), image.getHeight(), false);
            intensityConverter.fill(image);
            IntensityTransform transform = prevFrame.getIntensityTransform();
            FloatMatrix intensity = intensityConverter.getIntensity(transform);
            // The previous frame is brought back into intensity-grid coordinates before refitting.
            DetectedFrame frame = frameToDetectedFrame(prevFrame);
            edgeCropper.setImage(intensity);
            frame = edgeCropper.fitEdges(frame);
            float score = edgeCropper.calculateCornersScore(frame);
            if (score >= 0.4f) {
                resultFrame = createFrame(frame.getCorners(), score, transform);
            }
        }
        return resultFrame;
    }

    public boolean hasRenderScriptCore() {
        // Relies on lineDetector, which only a full configure creates, so this needs detect to
        // have run first.
        return lineDetector.hasRenderScriptCore() && !(edgeCropper instanceof EdgeCropperJava);
    }

    @Override
    public void setDebug(File captureFile) {
    }

    public synchronized void startTracing(EventBus _tracingBus) {
    }

    @Override
    public void setFramesSorter(FramesSorter framesSorter) {
    }

    public synchronized void stopTracing() {
    }

    private void ensureConfigured(int imageWidth, int imageHeight, boolean full) {
        // Reconfigures on a size change, or when full mode is requested but only the light setup
        // exists; e.g. track on a new size followed by detect on that size configures twice.
        if (this.imageWidth != imageWidth || this.imageHeight != imageHeight
            || full && !fullModeReady) {
            configure(imageWidth, imageHeight, full);
        }
    }

    private void configure(int imageWidth, int imageHeight, boolean full) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        // Cleared first so that a light reconfigure marks the line detector as not ready for the
        // new size.
        fullModeReady = false;
        intensityConverter = new IntensityBufferConverter(imageWidth, imageHeight,
            intensityWidth, intensityHeight);
        intensityMatrix.reset();
        // Rotates by 90°, scales with one mirrored axis, then shifts by 0.5, so the origin maps to
        // (0.5, 0.5); for a 480 × 640 image the scale factors are 640/640 = 1 and -640/480 ≈
        // -1.33.
        float maxDimension = Math.max(imageWidth, imageHeight);
        intensityMatrix.setRotate(90);
        if (imageWidth < imageHeight) {
            intensityMatrix.postScale(maxDimension / imageHeight, -maxDimension / imageWidth);
        } else {
            intensityMatrix.postScale(maxDimension / imageWidth, -maxDimension / imageHeight);
        }
        intensityMatrix.postTranslate(0.5f, 0.5f);
        // The inverse is kept for frameToDetectedFrame.
        intensityMatrix.invert(inverseMatrix);
        // The edge cropper is rebuilt on every configure, light or full.
        edgeCropper = EdgeCropper.create(context, useRenderScript,
            intensityWidth, intensityHeight, edgeImageWidth, edgeImageHeight, random);
        if (full) {
            lineDetector = new LineDetector(context, useRenderScript, intensityWidth,
                intensityHeight, phiBins, rhoBins);
            fullModeReady = true;
        }
    }

    @Override
    public void setPreferredIntensityTransform(IntensityTransform transform) {
        preferredTransform = transform;
    }

    private List<IntensityTransform> getTransformsToTry() {
        // The same list instance is cleared, refilled and returned on each call.
        transforms.clear();
        if (preferredTransform == null) {
            transforms.addAll(allTransforms);
        } else {
            transforms.add(preferredTransform);
        }
        return transforms;
    }

    private FloatMatrix computeObjFunction(FloatMatrix intensity) {
        // The previous buffer is passed in and whatever comes back is kept for the next call.
        objFunctionBuffer = lineDetector.evaluateObjectiveFunction(intensity, objFunctionBuffer);
        return objFunctionBuffer;
    }

    private Frame createFrame(List<PointF> corners, float score,
                              IntensityTransform transform) {
        Frame resultFrame = null;
        // An invalid set of corners yields null instead of a frame.
        if (Frame.isValid(corners.get(0), corners.get(1), corners.get(2), corners.get(3))) {
            resultFrame = new Frame(corners.get(0), corners.get(1), corners.get(2), corners.get(3),
                score);
            resultFrame.applyMatrix(intensityMatrix);
            // Recording the transform lets track reuse it on the next image.
            resultFrame.setIntensityTransform(transform);
        }
        return resultFrame;
    }

    public DetectedFrame frameToDetectedFrame(Frame frame) {
        // Each corner is mapped through inverseMatrix into intensity-grid coordinates.
        for (int cornerIndex = 0; cornerIndex < 4; cornerIndex++) {
            PointF corner = frame.getCorner(cornerIndex);
            pointBuffer[0] = corner.x;
            pointBuffer[1] = corner.y;
            inverseMatrix.mapPoints(pointBuffer);
            mappedCorners[cornerIndex] = new PointF(pointBuffer[0], pointBuffer[1]);
        }
        // The mapping has one mirrored axis, which reverses the winding order of the corners, so
        // they are passed back to front.
        DetectedFrame resultFrame = new DetectedFrame(mappedCorners[3], mappedCorners[2],
            mappedCorners[1], mappedCorners[0]);
        resultFrame.alignTopRightCorner();
        return resultFrame;
    }

    @Subscribe
    public synchronized void onIntensityRequest(IntensityRequest intensityRequest) {
        // Each handler keeps only the latest request of its kind, under the object lock.
        this.intensityRequest = intensityRequest;
    }

    @Subscribe
    public synchronized void onObjFunctionMaxRequest(ObjFunctionMaxRequest objFunctionMaxRequest) {
        this.objFunctionMaxRequest = objFunctionMaxRequest;
    }

    @Subscribe
    public synchronized void onObjFunctionRequest(ObjFunctionRequest objFunctionRequest) {
        this.objFunctionRequest = objFunctionRequest;
    }

    @Subscribe
    public synchronized void onBestEdgesRequest(BestEdgesRequest bestEdgesRequest) {
        this.bestEdgesRequest = bestEdgesRequest;
    }

    private IntensityRequest intensityRequest;
    private ObjFunctionMaxRequest objFunctionMaxRequest;
    private ObjFunctionRequest objFunctionRequest;
    private BestEdgesRequest bestEdgesRequest;

    /**
     * Each tracing request names the intensity transform it concerns.
     */
    public static class IntensityRequest extends FloatsTracingRequest {
        public IntensityRequest(IntensityTransform transform) {
            super(transform);
        }
    }

    public static class IntensityResponse extends FloatsTracingResponse {
        public final List<LineEquation> lines = new ArrayList<>();

        /**
         * Copies the intensity floats and replaces the line list, so one response object can be
         * refilled for each image.
         */
        public void copyFrom(FloatMatrix intensity, List<LineEquation> lines) {
            copyFloats(intensity);
            this.lines.clear();
            this.lines.addAll(lines);
        }
    }

    public static class ObjFunctionRequest extends FloatsTracingRequest {
        public ObjFunctionRequest(IntensityTransform transform) {
            super(transform);
        }
    }

    public static class ObjFunctionResponse extends FloatsTracingResponse {
        public final List<Maximum> maxima = new ArrayList<>();

        public void copyFrom(FloatMatrix objFunction, List<Maximum> maxima) {
            copyFloats(objFunction);
            this.maxima.clear();
            this.maxima.addAll(maxima);
        }
    }

    public static class ObjFunctionMaxRequest extends FloatsTracingRequest {
        public ObjFunctionMaxRequest(IntensityTransform transform) {
            super(transform);
        }
    }

    public static class ObjFunctionMaxResponse extends FloatsTracingResponse {
    }

    public static class BestEdgesRequest extends FloatsTracingRequest {
        public BestEdgesRequest(IntensityTransform transform) {
            super(transform);
        }
    }

    public static class BestEdgesResponse extends FloatsTracingResponse {
        public final List<Float> scores = new ArrayList<>();
    }

    public static abstract class FloatsTracingRequest {
        public FloatsTracingRequest(IntensityTransform transform) {
            this.transform = transform;
        }

        public final IntensityTransform transform;
    }

    public static abstract class FloatsTracingResponse {
        void copyFloats(FloatMatrix floatMatrixFrom) {
            // The target is sized to match the source before the copy, and exactly dataSize()
            // floats are copied.
            floatMatrix = FloatMatrix.ensureMatrixSize(floatMatrix, floatMatrixFrom.width,
                floatMatrixFrom.height, floatMatrixFrom.channelsCount);
            System.arraycopy(floatMatrixFrom.floats, 0, floatMatrix.floats, 0,
                floatMatrixFrom.dataSize());
        }

        public FloatMatrix floatMatrix;
        public IntensityTransform transform;
    }

    /**
     * With eight lines, the four nested loops in detect visit at most 5 × 6 × 7 × 8 = 1680 index
     * combinations.
     */
    public static final int BEST_LINES_COUNT = 8;
}
