/*
 * Runs the edge cropping, line fitting and edge scoring steps of EdgeCropper on the GPU through a
 * RenderScript kernel set. The constructor allocates each buffer once and binds it to script
 * globals, so later calls only copy data in, launch kernels and copy results out. A frame's four
 * corners become four sides, each with a start and an end point. cropEdge samples one edge image
 * per side into a shared buffer. Then fitLineRansac turns each edge image into three line
 * coefficients, or computeEdgeScore gives one score per side. setImage supplies the intensity
 * image those kernels read.
 */
package com.dalrotia.muc.scan.internal.framedetection;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.Matrix3f;
import android.support.v8.renderscript.RenderScript;

import com.dalrotia.muc.scan.internal.deprecated.filters.supplemental.FloatMatrix;
import com.dalrotia.muc.scan.internal.deprecated.livescanner.LSVec3;
import com.dalrotia.muc.scan.internal.math.MatrixUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class EdgeCropperSupportRS extends EdgeCropper {
    private RenderScript renderScript;
    private ScriptC_edge_cropper_support script;
    private Allocation intensityAllocation;

    /**
     * Holds four edge images back to back, one per frame side, each edgeImageWidth ×
     * edgeImageHeight floats; cropEdge writes them and the fit and score kernels read them.
     */
    private final Allocation edgesAllocation;
    private final Allocation cornerStartsAllocation;
    private final Allocation cornerEndsAllocation;
    private final Allocation fitLinesAllocation;
    private final Allocation lineParametersAllocation;
    private final Allocation edgeScoresAllocation;

    /**
     * Host-side staging arrays: cornerStarts and cornerEnds hold four (x, y) pairs, lineParameters
     * holds four lines of three coefficients, and cornerScores holds one score per side.
     */
    private float[] cornerStarts = new float[8];
    private float[] cornerEnds = new float[8];
    private float[] lineParameters = new float[12];
    private float[] cornerScores = new float[4];
    /**
     * Stays null until setRandom gets a non-null Random; only in that case does initNeighbors
     * write to it.
     */
    private int[] ransacIndexes = null;
    private Allocation ransacIndexesAllocation = null;
    private Random random;
    /**
     * Reused by readLines on every call, so its contents are overwritten by the next fit.
     */
    private List<LSVec3> edgeLines = new ArrayList<LSVec3>();

    public EdgeCropperSupportRS(RenderScript _renderScript,
                                int intensityWidth, int intensityHeight,
                                int edgeImageWidth, int edgeImageHeight) {
        super(intensityWidth, intensityHeight, edgeImageWidth, edgeImageHeight);
        renderScript = _renderScript;
        int edgeImageSize = edgeImageWidth * edgeImageHeight;
        script = new ScriptC_edge_cropper_support(_renderScript);
        script.set_intensityWidth(intensityWidth);
        script.set_intensityHeight(intensityHeight);
        // Sized once here to intensityWidth × intensityHeight floats; setImage copies each new
        // image into it, so images must have exactly that size.
        intensityAllocation = Allocation.createSized(_renderScript, Element.F32(_renderScript),
                                                     intensityWidth * intensityHeight);
        script.set_intensity(intensityAllocation);

        script.set_edgeImageWidth(edgeImageWidth);
        script.set_edgeImageHeight(edgeImageHeight);
        edgesAllocation = Allocation.createSized(_renderScript, Element.F32(_renderScript),
                                                 edgeImageSize * 4);
        script.set_edges(edgesAllocation);
        // android.graphics.Matrix returns its values row by row while RenderScript's Matrix3f is
        // column-major, so each 3×3 matrix is transposed before upload.
        float[] matrixArray = new float[9];
        edgeToImageTransform.getValues(matrixArray);
        script.set_destPixelToEdgeImage(new Matrix3f(MatrixUtils.
            transpose(matrixArray, 3)));
        imageToEdgeTransform.getValues(matrixArray);
        script.set_imageToSourcePixel(new Matrix3f(MatrixUtils.
            transpose(matrixArray, 3)));
        // Room for four 3×3 matrices, one per side; fitLine fills slot 0 through
        // setImageToEdgeImagePixelsT.
        Allocation imageToEdgeImagePixelsTArray = Allocation.createSized(_renderScript,
            Element.MATRIX_3X3(_renderScript), 4);
        script.bind_imageToEdgeImagePixelsTArray(imageToEdgeImagePixelsTArray);
        Allocation edgeScoreTemplateAllocation = Allocation.createSized(_renderScript,
            Element.F32(_renderScript), edgeImageSize);
        // The score template and the two neighbour index tables are inherited from EdgeCropper and
        // copied once; each must hold edgeImageSize entries.
        edgeScoreTemplateAllocation.copyFrom(template.floats);
        script.set_edgeScoreTemplate(edgeScoreTemplateAllocation);
        Allocation derivativesAllocation = Allocation.createSized(_renderScript,
            Element.F32(_renderScript), edgeImageSize * 4);
        script.set_derivatives(derivativesAllocation);
        Allocation derivativeIndices1Allocation = Allocation.createSized(_renderScript,
            Element.I32(_renderScript), edgeImageSize);
        derivativeIndices1Allocation.copyFrom(upIndices);
        script.set_derivativeIndices1(derivativeIndices1Allocation);
        Allocation derivativeIndices2Allocation = Allocation.createSized(_renderScript,
            Element.I32(_renderScript), edgeImageSize);
        derivativeIndices2Allocation.copyFrom(downIndices);
        script.set_derivativeIndices2(derivativeIndices2Allocation);
        Allocation maximaIAllocation = Allocation.createSized(_renderScript,
            Element.F32(_renderScript), edgeImageWidth * 4);
        script.set_maximaI(maximaIAllocation);
        // maximaJ holds the column indices 0 … edgeImageWidth - 1 as floats, e.g. 0, 1, …, 39 for
        // a width of 40.
        float[] maximaJArray = new float[edgeImageWidth];
        for (int i = 0; i < maximaJArray.length; i++) {
            maximaJArray[i] = i;
        }
        Allocation maximaJAllocation = Allocation.createSized(_renderScript,
            Element.F32(_renderScript), edgeImageWidth);
        maximaJAllocation.copyFrom(maximaJArray);
        script.set_maximaJ(maximaJAllocation);

        // RANSAC settings read by fitLineRansac: an inlier threshold of 3.1 and 30 steps.
        script.set_RANSAC_INLIER_THRESHOLD(3.1f);
        script.set_RANSAC_STEPS(30);

        // Four elements each, so forEach_cropEdge runs once per side.
        cornerStartsAllocation = Allocation.createSized(renderScript, Element.F32_2(renderScript),
            4);
        cornerEndsAllocation = Allocation.createSized(renderScript, Element.F32_2(renderScript), 4);
        fitLinesAllocation = Allocation.createSized(renderScript, Element.F32_3(renderScript), 4);
        lineParametersAllocation = Allocation.createSized(renderScript, Element.F32(renderScript),
            12);
        script.set_oneDimensionLineParameters(lineParametersAllocation);
        edgeScoresAllocation = Allocation.createSized(renderScript, Element.F32(renderScript), 4);
        // Until setRandom supplies a Random, the kernel is told not to use precomputed RANSAC
        // indices.
        script.set_useRansacIndexes(false);
    }

    @Override
    public void setRandom(Random _random) {
        random = _random;
        if (random != null) {
            // two indices per RANSAC sample
            ransacIndexes = new int[240];
            script.set_useRansacIndexes(true);
            // 120 int2 elements hold the 240 ints that initNeighbors fills.
            ransacIndexesAllocation = Allocation.createSized(renderScript,
                Element.I32_2(renderScript), 120);
            script.set_ransacIndexes(ransacIndexesAllocation);
        } else {
            // Passing null turns the precomputed indices off again.
            script.set_useRansacIndexes(false);
        }
    }

    @Override
    public void setImage(FloatMatrix _image) {
        intensityAllocation.copyFrom(_image.floats);
    }

    @Override
    public DetectedFrame fitEdges(DetectedFrame frame) {
        setCorners(frame.getCorners());
        script.forEach_cropEdge(cornerStartsAllocation, cornerEndsAllocation);
        // Fresh random index pairs are drawn for every fit, so a seeded Random gives repeatable
        // results for the same sequence of calls.
        if (random != null) {
            initNeighbors();
        }
        script.forEach_fitLineRansac(fitLinesAllocation);
        // Twelve floats come back: coefficients (x, y, z) for sides 0 to 3, in corner order.
        lineParametersAllocation.copyTo(lineParameters);
        List<LSVec3> lines = readLines(lineParameters);
        // readLines reuses one list, so its four lines are taken out right away.
        return new DetectedFrame(lines.get(0), lines.get(1), lines.get(2), lines.get(3));
    }

    @Override
    public float calculateCornersScore(DetectedFrame frame,
                                       FloatMatrix edges, List<Float> fourScores) {
        setCorners(frame.getCorners());
        script.forEach_cropEdge(cornerStartsAllocation, cornerEndsAllocation);
        script.forEach_computeEdgeScore(edgeScoresAllocation);
        edgeScoresAllocation.copyTo(cornerScores);
        // The frame's score is its weakest side: starting from +∞ keeps the smallest of the four,
        // e.g. 0.7, 0.5, 0.9, 0.6 give 0.5.
        float result = Float.POSITIVE_INFINITY;
        for(float cornerScore : cornerScores) {
            if (cornerScore < result) {
                result = cornerScore;
            }
        }
        return result;
    }

    @Override
    public FloatMatrix cropEdgeImage(PointF from, PointF to) {
        // Corners from, to, from, to give sides from→to, to→from, from→to, to→from, so the first
        // edge image is the crop along from→to.
        List<PointF> corners = Arrays.asList(from, to, from, to);
        setCorners(corners);
        script.forEach_cropEdge(cornerStartsAllocation, cornerEndsAllocation);

        // All four crops are read back, and only the first edgeWidth × edgeHeight floats are kept.
        FloatMatrix allEdgeImages = new FloatMatrix(edgeWidth, edgeHeight * 4, 1);
        edgesAllocation.copyTo(allEdgeImages.floats);
        FloatMatrix result = new FloatMatrix(edgeWidth, edgeHeight, 1);
        System.arraycopy(allEdgeImages.floats, 0, result.floats, 0, edgeWidth * edgeHeight);
        return result;
    }

    @Override
    public float computeEdgeImageScore(FloatMatrix edgeImage) {
        // Only the first edge slot is overwritten; the kernel scores all four slots, but only the
        // first score is returned, so data left in slots 1 to 3 does not reach the result.
        edgesAllocation.copy1DRangeFrom(0, edgeImage.floats.length, edgeImage.floats);
        script.forEach_computeEdgeScore(edgeScoresAllocation);
        edgeScoresAllocation.copyTo(cornerScores);
        return cornerScores[0];
    }

    @Override
    public LSVec3 fitLine(FloatMatrix edgeImage, Matrix imageToEdgeImagePixelsT) {
        float[] matrix = new float[9];
        imageToEdgeImagePixelsT.getValues(matrix);
        MatrixUtils.transpose(matrix, 3);
        // Only slot 0 of the per-side transforms is set, matching the single edge image written to
        // the first slot below.
        script.invoke_setImageToEdgeImagePixelsT(0, new Matrix3f(matrix));
        edgesAllocation.copy1DRangeFrom(0, edgeImage.floats.length, edgeImage.floats);
        if (random != null) {
            initNeighbors();
        }
        script.forEach_fitLineRansac(fitLinesAllocation);
        lineParametersAllocation.copyTo(lineParameters);
        List<LSVec3> lines = readLines(lineParameters);
        // Only the line fitted for the first slot is returned.
        return lines.get(0);
    }

    /**
     * Side i runs from corner i to corner (i + 1) % 4, so corners A, B, C, D give A→B, B→C, C→D,
     * D→A; any count other than four throws IllegalArgumentException before anything is uploaded.
     */
    private void setCorners(List<PointF> corners) {
        int cornersCount = corners.size();
        if (cornersCount != 4) {
            throw new IllegalArgumentException("Wrong number of corners " + corners);
        }
        for(int cornerIndex = 0; cornerIndex < cornersCount; cornerIndex++) {
            PointF corner1 = corners.get(cornerIndex);
            PointF corner2 = corners.get((cornerIndex + 1) % cornersCount);
            cornerStarts[cornerIndex * 2] = corner1.x;
            cornerStarts[cornerIndex * 2 + 1] = corner1.y;
            cornerEnds[cornerIndex * 2] = corner2.x;
            cornerEnds[cornerIndex * 2 + 1] = corner2.y;
        }
        cornerStartsAllocation.copyFrom(cornerStarts);
        cornerEndsAllocation.copyFrom(cornerEnds);
    }

    private List<LSVec3> readLines(float[] linesParameters) {
        edgeLines.clear();
        for (int lineIndex = 0; lineIndex < 4; lineIndex++) {
            float x = linesParameters[lineIndex * 3];
            float y = linesParameters[lineIndex * 3 + 1];
            float z = linesParameters[lineIndex * 3 + 2];
            edgeLines.add(new LSVec3(x, y, z));
        }
        return edgeLines;
    }

    /**
     * Draws 120 index pairs, the first in [0, edgeWidth) and the second in [0, edgeWidth - 1);
     * with edgeWidth 40 that is 0–39 and 0–38. edgeWidth must be at least 2, since
     * Random.nextInt(0) throws IllegalArgumentException.
     */
    private void initNeighbors() {
        for(int sample = 0; sample < 120; sample++) {
            ransacIndexes[sample * 2] = random.nextInt(edgeWidth);
            ransacIndexes[sample * 2 + 1] = random.nextInt(edgeWidth - 1);
        }
        ransacIndexesAllocation.copyFrom(ransacIndexes);
    }
}
