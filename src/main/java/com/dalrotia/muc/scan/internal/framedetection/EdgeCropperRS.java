/*
 * Runs the same edge cropping, scoring and line fitting through a RenderScript script that handles
 * four edges per kernel launch. The constructor allocates the buffers, uploads the fixed
 * transforms, template, neighbour index tables and column indices, and binds them to the script.
 * setImage copies the intensity image into its allocation. Each frame method then writes the four
 * edge endpoints with setCorners, launches cropEdge over them, and launches fitLineRansac or
 * computeEdgeScore, reading four results back. Single-edge methods use the first of the four
 * slots, and when a generator is set, RANSAC sample pairs are drawn on the host before each fit.
 */
package com.dalrotia.muc.scan.internal.framedetection;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.Matrix3f;
import android.renderscript.RenderScript;

import com.dalrotia.muc.scan.internal.deprecated.filters.supplemental.FloatMatrix;
import com.dalrotia.muc.scan.internal.deprecated.livescanner.LSVec3;
import com.dalrotia.muc.scan.internal.math.MatrixUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * RenderScript implementation of EdgeCropper.
 */
public class EdgeCropperRS extends EdgeCropper {
    private ScriptC_edge_cropper_native script;
    private RenderScript renderScript;

    /**
     * Flattened x,y pairs for four edges, where edge i starts at corner i and ends at corner i+1.
     */
    private float[] startPoints = new float[2 * 4]; ///< Edge start coordinates
    private float[] endPoints = new float[2 * 4]; ///< Edge end coordinates
    /**
     * Three line coefficients per edge for four edges, read back from lineParametersAllocation.
     */
    private float[] lineParameters = new float[3 * 4];
    private float[] scores = new float[4];
    /**
     * Both stay null until setRandom receives a generator; initNeighbors then fills them with
     * sample-index pairs.
     */
    private int[] ransacIndexValues = null;
    private Allocation ransacIndexes = null;

    /** Detected lines */
    private List<LSVec3> edges = new ArrayList<>();

    /**
     * Null unless setRandom supplied one; the fit methods check it to decide whether to refill the
     * index table.
     */
    private Random random;

    private Allocation intensityAllocation; ///< Input image
    private final Allocation edgesAllocation; ///< Cropped edge images
    private final Allocation startPointsAllocation;
    private final Allocation endPointsAllocation;
    private final Allocation fitLinesAllocation;
    private final Allocation lineParametersAllocation;
    private final Allocation scoresAllocation;

    public EdgeCropperRS(RenderScript rs, int intensityWidth, int intensityHeight, int edgeImageWidth, int edgeImageHeight) {
        super(intensityWidth, intensityHeight, edgeImageWidth, edgeImageHeight);

        this.renderScript = rs;

        int edgeSize = edgeImageWidth * edgeImageHeight;

        this.script = new ScriptC_edge_cropper_native(rs);
        script.set_intensityWidth(intensityWidth);
        script.set_intensityHeight(intensityHeight);
        this.intensityAllocation = Allocation.createSized(rs, Element.F32(rs), intensityWidth * intensityHeight);

        script.set_intensity(intensityAllocation);

        script.set_edgeImageWidth(edgeImageWidth);
        script.set_edgeImageHeight(edgeImageHeight);

        // Holds four stacked strips of edgeWidth × edgeHeight floats, one per edge.
        edgesAllocation = Allocation.createSized(rs, Element.F32(rs), edgeSize * 4);
        script.set_edges(edgesAllocation);

        float[] values = new float[9];
        edgeToImageTransform.getValues(values);
        // Matrix.getValues is row-major while Matrix3f stores its array column by column, hence
        // the transpose.
        script.set_destPixelToEdgeImage(new Matrix3f(MatrixUtils.transpose(values, 3)));

        imageToEdgeTransform.getValues(values);
        script.set_imageToSourcePixel(new Matrix3f(MatrixUtils.transpose(values, 3)));

        // One 3x3 matrix per edge; fitLine writes entry 0 through the script.
        Allocation imageToEdgeImagePixelsTArray = Allocation.createSized(rs, Element.MATRIX_3X3(rs), 4);
        script.bind_imageToEdgeImagePixelsTArray(imageToEdgeImagePixelsTArray);

        Allocation edgeScoreTemplateAllocation = Allocation.createSized(rs, Element.F32(rs), edgeSize);
        edgeScoreTemplateAllocation.copyFrom(template.floats);
        script.set_edgeScoreTemplate(edgeScoreTemplateAllocation);

        Allocation derivativesAllocation = Allocation.createSized(rs, Element.F32(rs), edgeSize * 4);
        script.set_derivatives(derivativesAllocation);

        Allocation derivativeIndices1Allocation = Allocation.createSized(rs, Element.I32(rs), edgeSize);
        derivativeIndices1Allocation.copyFrom(upIndices);
        script.set_derivativeIndices1(derivativeIndices1Allocation);

        Allocation derivativeIndices2Allocation = Allocation.createSized(rs, Element.I32(rs), edgeSize);
        derivativeIndices2Allocation.copyFrom(downIndices);
        script.set_derivativeIndices2(derivativeIndices2Allocation);

        // One row position per column for each of four edges; maximaJ holds column indices 0 to
        // edgeImageWidth-1.
        Allocation maximaIAllocation = Allocation.createSized(rs, Element.F32(rs), edgeImageWidth * 4);
        script.set_maximaI(maximaIAllocation);
        float[] maximaJ = new float[edgeImageWidth];
        for (int j = 0; j < maximaJ.length; ++j) {
            maximaJ[j] = j;
        }
        Allocation maximaJAllocation = Allocation.createSized(rs, Element.F32(rs), edgeImageWidth);
        maximaJAllocation.copyFrom(maximaJ);
        script.set_maximaJ(maximaJAllocation);

        // Same inlier threshold and step count as the CPU implementation.
        script.set_RANSAC_INLIER_THRESHOLD(3.1f);
        script.set_RANSAC_STEPS(30);

        startPointsAllocation = Allocation.createSized(rs, Element.F32_2(rs), 4);
        endPointsAllocation = Allocation.createSized(rs, Element.F32_2(rs), 4);
        fitLinesAllocation = Allocation.createSized(rs, Element.F32_3(rs), 4);

        lineParametersAllocation = Allocation.createSized(rs, Element.F32(rs), 3 * 4);
        script.set_oneDimensionLineParameters(lineParametersAllocation);

        scoresAllocation = Allocation.createSized(rs, Element.F32(rs), 4);

        // Stays off until setRandom supplies a generator.
        script.set_useRansacIndexes(false);
    }

    @Override
    public void setRandom(Random random) {
        this.random = random;
        if (random != null) {
            // 240 ints fill the 120 two-component elements of the I32_2 allocation below.
            ransacIndexValues = new int[120 * 2];

            script.set_useRansacIndexes(true);
            ransacIndexes = Allocation.createSized(renderScript, Element.I32_2(renderScript), 120);
            script.set_ransacIndexes(ransacIndexes);
        } else {
            // Clearing the flag leaves ransacIndexes and ransacIndexValues allocated.
            script.set_useRansacIndexes(false);
        }
    }

    @Override
    public void setImage(FloatMatrix image) {
        intensityAllocation.copyFrom(image.floats);
    }

    @Override
    public DetectedFrame fitEdges(DetectedFrame detectedFrame) {
        // Endpoints must be uploaded before cropEdge, and fresh sample pairs before fitLineRansac.
        setCorners(detectedFrame.getCorners());
        script.forEach_cropEdge(startPointsAllocation, endPointsAllocation);
        if (random != null) {
            initNeighbors();
        }
        script.forEach_fitLineRansac(fitLinesAllocation);

        lineParametersAllocation.copyTo(lineParameters);
        // readLines refills one shared list, so its lines must be used before the next fit.
        List<LSVec3> edges = readLines(lineParameters);
        return new DetectedFrame(edges.get(0), edges.get(1), edges.get(2), edges.get(3));
    }

    @Override
    public float calculateCornersScore(DetectedFrame detectedFrame, FloatMatrix edgesImage, List<Float> edgesScores) {
        setCorners(detectedFrame.getCorners());
        script.forEach_cropEdge(startPointsAllocation, endPointsAllocation);
        // Scores the four strips just cropped; the lowest score, from the weakest edge, is
        // returned.
        script.forEach_computeEdgeScore(scoresAllocation);

        scoresAllocation.copyTo(scores);
        float worst = Float.POSITIVE_INFINITY;
        for (float score : scores) {
            if (score < worst) {
                worst = score;
            }
        }
        return worst;
    }

    @Override
    public FloatMatrix cropEdgeImage(PointF point1, PointF point2) {
        // Repeating the pair passes the four-corner check in setCorners; slot 0 becomes the strip
        // from point1 to point2, and only that slot is returned.
        List<PointF> corners = Arrays.asList(point1, point2, point1, point2);
        setCorners(corners);
        script.forEach_cropEdge(startPointsAllocation, endPointsAllocation);

        // Each call allocates new matrices, so a later call does not overwrite a returned strip.
        FloatMatrix edges = new FloatMatrix(edgeWidth, edgeHeight * 4, 1);
        edgesAllocation.copyTo(edges.floats);
        FloatMatrix edge = new FloatMatrix(edgeWidth, edgeHeight , 1);

        System.arraycopy(edges.floats, 0, edge.floats, 0, edgeWidth * edgeHeight);

        return edge;
    }

    @Override
    public float computeEdgeImageScore(FloatMatrix edgeImage) {
        // Writes slot 0 only; the kernel still scores all four slots, and only scores[0] is
        // returned.
        edgesAllocation.copy1DRangeFrom(0, edgeImage.floats.length, edgeImage.floats);
        script.forEach_computeEdgeScore(scoresAllocation);
        scoresAllocation.copyTo(scores);
        return scores[0];
    }

    @Override
    public LSVec3 fitLine(FloatMatrix edgeImage, Matrix imageToEdgeImagePixelsT) {
        float[] values = new float[9];
        imageToEdgeImagePixelsT.getValues(values);
        MatrixUtils.transpose(values, 3);

        // Index 0 targets the first edge slot, where the strip is uploaded next.
        script.invoke_setImageToEdgeImagePixelsT(0, new Matrix3f(values));

        edgesAllocation.copy1DRangeFrom(0, edgeImage.floats.length, edgeImage.floats);
        // A new set of sample pairs is drawn for each fit when a generator is set.
        if (random != null) {
            initNeighbors();
        }
        script.forEach_fitLineRansac(fitLinesAllocation);

        lineParametersAllocation.copyTo(lineParameters);
        List<LSVec3> edges = readLines(lineParameters);
        return edges.get(0);
    }

    private void setCorners(List<PointF> corners) {
        int cornersCount = corners.size();
        // Any count other than four is rejected, because every allocation is sized for four edges.
        if (cornersCount != 4) {
            throw new IllegalArgumentException("Wrong number of corners " + corners);
        }

        for (int i = 0; i < cornersCount; ++i) {
            PointF start = corners.get(i);
            // For the last edge, corner i+1 wraps to corner 0.
            PointF end = corners.get((i + 1) % cornersCount);
            startPoints[i * 2] = start.x;
            startPoints[i * 2 + 1] = start.y;
            endPoints[i * 2] = end.x;
            endPoints[i * 2 + 1] = end.y;
        }

        startPointsAllocation.copyFrom(startPoints);
        endPointsAllocation.copyFrom(endPoints);
    }

    private List<LSVec3> readLines(float[] linesParameters) {
        edges.clear();
        // Coefficients come in runs of three per edge, and the shared list is cleared first, so
        // earlier results are replaced.
        for (int i = 0; i < 4; ++i) {
            float x = linesParameters[i * 3];
            float y = linesParameters[i * 3 + 1];
            float z = linesParameters[i * 3 + 2];
            edges.add(new LSVec3(x, y, z));
        }
        return edges;
    }

    private void initNeighbors() {
        for (int i = 0; i < 120; ++i) {
            // The first index is drawn from [0, edgeWidth) and the second from [0, edgeWidth - 1),
            // as on the CPU side; this requires edgeWidth of at least 2 and a non-null generator.
            ransacIndexValues[i * 2] = random.nextInt(edgeWidth);
            ransacIndexValues[i * 2 + 1] = random.nextInt(edgeWidth - 1);
        }
        ransacIndexes.copyFrom(ransacIndexValues);
    }

}
