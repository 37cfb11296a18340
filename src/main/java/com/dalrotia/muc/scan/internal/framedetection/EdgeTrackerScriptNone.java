/*
 * Samples an edge grid and fits a line to edge points in plain Java, with no RenderScript.
 * getEdgeRgb maps each of the 32 by 21 grid cells through an edge transform into the image set by
 * setImage and reads a color there, bilinearly by default. fitLineRANSAC draws 100 two-point
 * hypotheses and collects each one's inliers within 1.5 pixels. When a hypothesis has enough
 * inliers, it refits them by least squares and keeps the refit line with the lowest mean residual.
 * init only records the image size used for clamping, so it and setImage must precede getEdgeRgb.
 */
package com.dalrotia.muc.scan.internal.framedetection;

import android.graphics.Matrix;
import android.graphics.PointF;

import com.dalrotia.muc.scan.internal.deprecated.filters.supplemental.FloatMatrix;
import com.dalrotia.muc.scan.internal.deprecated.livescanner.LSMat2;
import com.dalrotia.muc.scan.internal.deprecated.livescanner.LSVec2;
import com.dalrotia.muc.scan.internal.deprecated.livescanner.LSVec3;
import com.dalrotia.muc.scan.internal.image.Image;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class EdgeTrackerScriptNone implements EdgeTrackerScript {
    private int imageWidth;
    private int imageHeight;
    private Image image;
    /**
     * Fixed at 1 here, so getEdgeRgb takes the bilinear branch; 0 selects nearest-neighbour
     * sampling.
     */
    private int interpolationMode = 1;
    private Random random = new Random();
    /**
     * Scratch arrays reused across calls: randomIndexes is the array pickRandomPair returns, and
     * mappedPoint is overwritten by each mapPoint.
     */
    private int[] randomIndexes = new int[2];
    private float[] mappedPoint = new float[2];

    @Override
    public void init(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    @Override
    public void setImage(Image image) {
        this.image = image;
    }

    @Override
    public FloatMatrix getEdgeRgb(Matrix edgeTransform, FloatMatrix edgeRgbFloats) {
        // A caller's buffer is kept only when it holds exactly 32 * 21 * 3 = 2016 floats;
        // otherwise the returned matrix is a new one.
        if (edgeRgbFloats == null || edgeRgbFloats.floats == null || edgeRgbFloats.floats.length != 32 * 21 * 3) {
            edgeRgbFloats = new FloatMatrix(32, 21, 3);
        }

        float[] ci00 = new float[3];
        float[] ci01 = new float[3];
        float[] ci10 = new float[3];
        float[] ci11 = new float[3];
        PointF edgePoint = new PointF();
        PointF imagePoint = new PointF();
        // i runs over 21 values used as x and j over 32 used as y; cell (i, j) stores its three
        // channels starting at (i * 32 + j) * 3.
        for (int i = 0; i < 21; i++) {
            for (int j = 0; j < 32; j++) {
                if (interpolationMode == 0) { // nearest neighbour
                    edgePoint.set(i, j);
                    imagePoint = mapPoint(edgeTransform, edgePoint, imagePoint);
                    // Rounds, then clamps to the image: a point mapped to (-0.4, 7.6) reads pixel
                    // (0, 8).
                    int x0 = Math.max(Math.min(Math.round(imagePoint.x), imageWidth - 1), 0);
                    int y0 = Math.max(Math.min(Math.round(imagePoint.y), imageHeight - 1), 0);
                    image.readPixel(ci00, x0, y0);
                    System.arraycopy(ci00, 0, edgeRgbFloats.floats, gridIndex(i, j) * 3, 3);
                }
                if (interpolationMode == 1) { // bilinear
                    edgePoint.set(i, j);
                    imagePoint = mapPoint(edgeTransform, edgePoint, imagePoint);
                    // Floor rather than a cast, so negative coordinates go down: x = -0.5 gives
                    // floorX = -1 and tx = 0.5, and clamping makes x0 and x1 both 0.
                    int floorX = (int) Math.floor(imagePoint.x);
                    int floorY = (int) Math.floor(imagePoint.y);
                    int x0 = Math.max(Math.min(floorX, imageWidth - 1), 0);
                    int y0 = Math.max(Math.min(floorY, imageHeight - 1), 0);
                    // On the last column or row, x1 or y1 clamps onto x0 or y0, so the edge pixel
                    // stands in for the missing neighbour.
                    int x1 = Math.max(Math.min(floorX + 1, imageWidth - 1), 0);
                    int y1 = Math.max(Math.min(floorY + 1, imageHeight - 1), 0);
                    float tx = imagePoint.x - floorX;
                    float ty = imagePoint.y - floorY;
                    image.readPixel(ci00, x0, y0);
                    image.readPixel(ci01, x0, y1);
                    image.readPixel(ci10, x1, y0);
                    image.readPixel(ci11, x1, y1);
                    for (int k = 0; k < 3; k++) {
                        // The weights add up to 1: for example, tx = 0.25 and ty = 0.5 give 0.375,
                        // 0.375, 0.125 and 0.125.
                        float value = ci00[k] * (1 - ty) * (1 - tx) + ci01[k] * ty * (1 - tx) + ci10[k] * (1 - ty) * tx + ci11[k] * ty * tx;
                        edgeRgbFloats.floats[gridIndex(i, j) * 3 + k] = value;
                    }
                }
            }
        }

        return edgeRgbFloats;
    }

    @Override
    public LSVec3 fitLineRANSAC(float[] edgeRgbFloats, int pointsCount) {
        // pickRandomPair draws from pointsCount - 1 values, which needs at least two points.
        if (pointsCount < 2) {
            return null;
        }

        // Inliers must exceed this count: 10 points give round(4.0) = 4, so at least 5 inliers are
        // needed.
        int inlierThresh = Math.round(pointsCount * 0.4F);

        LSVec3 bestLine = new LSVec3();
        float bestAverage = Float.POSITIVE_INFINITY;
        LSVec3 p0 = new LSVec3(), p1 = new LSVec3();
        List<PointF> lsPoints = new ArrayList<>(pointsCount);
        LSVec3 particularLine = new LSVec3(), dist = new LSVec3();
        boolean foundLine = false;
        for (int k = 0; k < 100; k++) {
            int[] randomPair = pickRandomPair(pointsCount);
            // Input holds one triplet per point, with x and y as its first two values.
            float x0 = edgeRgbFloats[3 * randomPair[0]];
            float y0 = edgeRgbFloats[3 * randomPair[0] + 1];
            float x1 = edgeRgbFloats[3 * randomPair[1]];
            float y1 = edgeRgbFloats[3 * randomPair[1] + 1];
            p0.assign(x0, y0, 1);
            p1.assign(x1, y1, 1);
            // The cross product of homogeneous points gives the line (a, b, c) through them, with
            // a x + b y + c = 0; for example, (0, 0) and (2, 0) give (0, 2, 0).
            particularLine.assign(p0.y * p1.z - p0.z * p1.y, p0.z * p1.x - p0.x * p1.z, p0.x * p1.y - p0.y * p1.x);
            dist.assign(particularLine.x, particularLine.y, 0);
            final float norm = dist.getNorm();
            // Dividing by the length of (a, b) makes |a x + b y + c| a point's perpendicular
            // distance: the example becomes (0, 1, 0), so (5, 1) is 1 away and counts as an inlier
            // under 1.5.
            particularLine.scale(1.0f / norm);
            lsPoints.clear();
            for (int i = 0; i < pointsCount; i++) {
                float xi = edgeRgbFloats[3 * i];
                float yi = edgeRgbFloats[3 * i + 1];
                dist.assign(xi, yi, 1);
                final float error = Math.abs(LSVec3.dotProduct(particularLine, dist));
                if (error < 1.5F) {
                    lsPoints.add(new PointF(xi, yi));
                }
            }
            if (lsPoints.size() > inlierThresh) {
                // Inliers are refit and scored against the refit line, not the sampled one; the
                // strict comparison below keeps the earlier hypothesis on ties.
                LSVec3 fittedLine = fitLineToPoints(lsPoints);
                float totalError = 0.0f;
                for (PointF lsPoint : lsPoints) {
                    dist.assign(lsPoint.x, lsPoint.y, 1);
                    // The fitted line (-1, a, b) is not normalised, so each residual is |x - (a y
                    // + b)|, the horizontal offset from the line.
                    totalError += Math.abs(LSVec3.dotProduct(fittedLine, dist));
                }
                float averageError = totalError / lsPoints.size();
                if (averageError < bestAverage) {
                    bestLine.assignFrom(fittedLine);
                    bestAverage = averageError;
                    foundLine = true;
                }
            }
        }

        return foundLine ? bestLine : null;
    }

    /**
     * Returns the shared randomIndexes array, which each call overwrites, so read it before
     * drawing again; the increment keeps index1 within 0 to noPoints - 1.
     */
    private int[] pickRandomPair(int noPoints) {
        int index0 = random.nextInt(noPoints);
        int index1 = random.nextInt(noPoints - 1);
        if (index0 >= index1) {
            index1++;
        }
        randomIndexes[0] = index0;
        randomIndexes[1] = index1;
        return randomIndexes;
    }

    /**
     * Least squares for x = a y + b, solving the normal equations [Σy², Σy; Σy, n] (a, b) = (Σxy,
     * Σx). For (1, 0), (2, 1) and (3, 2) these are 5a + 3b = 8 and 3a + 3b = 6, so a = 1, b = 1,
     * and the result is (-1, 1, 1), the line x = y + 1.
     */
    private LSVec3 fitLineToPoints(List<PointF> points) {
        float Ou = 0.0f;
        float Ov = 0.0f;
        float Ouu = 0.0f;
        float Ouv = 0.0f;
        float Ovv = (float) points.size();
        for (PointF point : points) {
            Ouu += point.y * point.y;
            Ou += point.y;
            Ov += point.x;
            Ouv += point.y * point.x;
        }

        LSMat2 A = new LSMat2(Ouu, Ou, Ou, Ovv);
        LSVec2 b = new LSVec2(Ouv, Ov);
        LSVec2 coeffs = A.inv().multiply(b);
        return new LSVec3(-1, coeffs.x, coeffs.y);
    }

    private static int gridIndex(int i, int j) {
        return i * 32 + j;
    }

    /**
     * Maps p through matrix via the shared mappedPoint array and writes the result into mapped,
     * allocating a PointF only when mapped is null.
     */
    private PointF mapPoint(Matrix matrix, PointF p, PointF mapped) {
        mappedPoint[0] = p.x;
        mappedPoint[1] = p.y;
        matrix.mapPoints(mappedPoint);

        if (mapped == null) {
            mapped = new PointF();
        }

        mapped.set(mappedPoint[0], mappedPoint[1]);

        return mapped;
    }
}
