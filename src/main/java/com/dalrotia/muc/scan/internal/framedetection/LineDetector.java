/*
 * Finds the strongest straight lines in an intensity image through an accumulator whose rows are
 * angle steps and whose columns are offset steps. evaluateObjectiveFunction fills that matrix
 * using an ObjFunctionCore chosen at construction. findLines keeps cells that equal their 5×5
 * neighbourhood maximum, refines each with a quadratic fit, keeps the highest values and converts
 * them to LineEquation objects sorted by angle. The maxima, lines, max map and fitting scratch
 * arrays are fields reused on every call.
 */
package com.dalrotia.muc.scan.internal.framedetection;

import android.content.Context;
import android.graphics.PointF;

import com.dalrotia.muc.scan.internal.deprecated.filters.supplemental.FloatMatrix;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LineDetector {

    /**
     * findLines returns this list itself and clears it on the next call, so callers must copy it
     * to keep earlier results.
     */
    private List<LineEquation> lineEquations = new ArrayList<>();
    List<Maximum> maxima = new ArrayList<>();
    /**
     * Each row, divided by 32 in findBestMaxima, maps the row-major 3×3 window (angle rows
     * outermost) to one coefficient, in the order p_a, p_b, p_c, p_d, p_e, p_f.
     */
    float[][] kernels = new float[][]{
            {6, 6, 6, -12, -12, -12, 6, 6, 6},
            {6, -12, 6, 6, -12, 6, 6, -12, 6},
            {-6, -6, -6, 0, 0, 0, 6, 6, 6},
            {-6, 0, 6, -6, 0, 6, -6, 0, 6},
            {9, 0, -9, 0, 0, 0, -9, 0, 9},
            {-4, 8, -4, 8, 20, 8, -4, 8, -4}
    };

    float[] window = new float[9];
    float[] coefficients = new float[6];
    private int phiSteps;
    private int rhoSteps;
    private ObjFunctionCore objFunction;

    /**
     * The accumulator is phiSteps rows by rhoSteps columns. The Java core is used when enableRS is
     * false or RenderScript setup fails.
     */
    public LineDetector(Context context, boolean enableRS, int imageWidth, int imageHeight, int phiSteps, int rhoSteps) {
        this.phiSteps = phiSteps;
        this.rhoSteps = rhoSteps;
        final WeightsCache weightsCache = new WeightsCache(context);
        objFunction = ObjFunctionCore.create(context, enableRS, imageWidth, imageHeight, phiSteps, rhoSteps, weightsCache);
    }

    public FloatMatrix evaluateObjectiveFunction(FloatMatrix intensity, FloatMatrix reusable) {
        return objFunction.evaluateObjectiveFunction(intensity, reusable);
    }

    /**
     * maxLinesCount caps how many maxima are kept. Each line's score is its accumulator value, and
     * the final sort is by phi, not by score.
     */
    public List<LineEquation> findLines(FloatMatrix objFunction, int maxLinesCount) {
        List<Maximum> maxima = findMaxima(objFunction, maxLinesCount);
        lineEquations.clear();
        for (Maximum maximum : maxima) {
            final LineEquation line = toLineEquation(maximum);
            line.score = maximum.objFunction;
            lineEquations.add(line);
        }
        Collections.sort(lineEquations);
        return lineEquations;
    }

    public boolean hasRenderScriptCore() {
        // True whenever create chose either RenderScript core instead of the Java fallback.
        return !(objFunction instanceof ObjFunctionCoreJava);
    }

    private FloatMatrix maxMap;

    private List<Maximum> findMaxima(FloatMatrix objFunction, int bestMaximaCount) {
        // A radius of 2 gives a 5×5 window that wraps across the angle rows and is clamped at the
        // offset edges.
        maxMap = MapOperationsHelper.computeRowLoopMaxMap(objFunction, 2, maxMap);
        return findBestMaxima(objFunction, maxMap, bestMaximaCount);
    }

    public FloatMatrix getObjFuncMaxMap() {
        return null;
    }

    public List<Maximum> getBestMaxima() {
        return null;
    }

    private List<Maximum> findBestMaxima(FloatMatrix objectiveFunction, FloatMatrix objectiveFunctionMax, int bestMaximaCount) {
        maxima.clear();
        float[] objFuncFloats = objectiveFunction.floats;
        float[] maxObjFuncFloats = objectiveFunctionMax.floats;

        // maxIntensity
        float maxValue = Float.NEGATIVE_INFINITY;
        int k;
        for (k = 0; k < phiSteps * rhoSteps; k++) maxValue = Math.max(maxValue, objFuncFloats[k]);

        int u, v;
        int uCorr, vCorr;
        int q, w;

        float pA, pB, pC, pD, pE;
        float deltaI = 0, deltaJ = 0;

        float intensity;

        for (int i = 0; i < phiSteps; i++) {
            for (int j = 0; j < rhoSteps; j++) {

                // A cell counts as a peak only when it equals its neighbourhood maximum, so a
                // plateau of equal values yields several peaks.
                if (objFuncFloats[rhoSteps * i + j] == maxObjFuncFloats[rhoSteps * i + j] && objFuncFloats[rhoSteps * i + j] > 0 * maxValue) {
                    // collect neighbouring values for fitting parabola
                    k = 0;
                    for (u = i - 1; u <= i + 1; u++) {
                        // The angle axis is circular, so row -1 wraps to phiSteps - 1; offset
                        // columns are clamped to the edge instead.
                        uCorr = (phiSteps + u) % phiSteps;
                        for (v = j - 1; v <= j + 1; v++) {
                            vCorr = Math.min(Math.max(v, 0), rhoSteps - 1);
                            window[k++] = objFuncFloats[rhoSteps * uCorr + vCorr];
                        }
                    }

                    // compute the coefficients of f = p_a*u^2 + p_b*v^2 + p_c*u + p_d*v + p_e*uv + p_f
                    for (q = 0; q < 6; q++) {
                        coefficients[q] = 0;
                        for (w = 0; w < 9; w++) coefficients[q] += kernels[q][w] * window[w] / 32;
                    }

                    pA = coefficients[0];
                    pB = coefficients[1];
                    pC = coefficients[2];
                    pD = coefficients[3];
                    pE = coefficients[4];

                    deltaI = 0;
                    deltaJ = 0;
                    // A positive determinant with pA < 0 means the fitted surface has a maximum,
                    // and the delta values are its offset from the cell. For example, pA = pB =
                    // -1, pC = 0.5 and pD = pE = 0 give a determinant of 4, deltaI = 0.25 and
                    // deltaJ = 0. Offsets beyond one cell are reset to 0, which keeps the peak at
                    // its grid cell.
                    if (4 * pA * pB - pE * pE > 0 && pA < 0) {
                        deltaI = -(2f * pB * pC - pD * pE) / (4f * pA * pB - pE * pE);
                        deltaJ = -(2f * pA * pD - pC * pE) / (4f * pA * pB - pE * pE);

                        if (Math.abs(deltaI) > 1 || Math.abs(deltaJ) > 1) {
                            deltaI = 0;
                            deltaJ = 0;
                        }
                    }

                    intensity = objFuncFloats[rhoSteps * i + j];
                    if (intensity > 0) {
                        Maximum maximum = new Maximum(i + deltaI, j + deltaJ, intensity);
                        maxima.add(maximum);
                    }
                }
            }
        }
        // Maximum sorts by descending value, so clearing the tail drops the weakest peaks beyond
        // bestMaximaCount.
        Collections.sort(maxima);
        if (maxima.size() > bestMaximaCount) {
            maxima.subList(bestMaximaCount, maxima.size()).clear();
        }
        return maxima;
    }

    private LineEquation toLineEquation(Maximum maximum) {
        // A negative rho is flipped to positive by adding π to phi. This describes the same line,
        // because the vector (cos φ, sin φ, ρ) only changes sign.
        final PointF phiRhoPoint = objFunction.phiRhoPointFromIndex(maximum.i, maximum.j);
        float phi = phiRhoPoint.x, rho = phiRhoPoint.y;
        if (rho < 0) {
            phi = (float) (phi + Math.PI);
            rho = -rho;
        }
        return new LineEquation(phi, rho);
    }
}
