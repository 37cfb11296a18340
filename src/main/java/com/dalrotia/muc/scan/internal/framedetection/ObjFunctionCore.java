/*
 * Base for engines that compute the line accumulator from an intensity image, with RenderScript
 * and plain Java implementations. create picks the engine. The constructor derives step-dependent
 * constants and weight-cache keys, and subclasses supply evaluateObjectiveFunction and cache
 * loading and storing. phiRhoPointFromIndex maps accumulator indices back to an angle and an
 * offset.
 */
package com.dalrotia.muc.scan.internal.framedetection;

import android.content.Context;
import android.graphics.PointF;
import android.os.Build;
import android.renderscript.RenderScript;

import com.dalrotia.muc.scan.internal.deprecated.filters.supplemental.FloatMatrix;
import com.dalrotia.muc.scan.internal.utils.L;

public abstract class ObjFunctionCore {
    protected final int imageWidth;
    protected final int imageHeight;
    protected final int phiSteps;
    protected final int rhoSteps;
    protected final int halfPhiSteps;
    protected final float rhoFactor;
    protected final float threshold;

    protected final String startsKey;
    protected final String lengthsKey;
    protected final String indexesKey;
    protected final String factorsKey;


    private PointF phiRhoPoint = new PointF();
    public int[] lengths;
    public int[] indexes;
    public float[] factors;
    protected int[] starts;

    /**
     * When enableRS is set, API 21 and later use the platform RenderScript and older devices use
     * the support library. Any exception during setup is logged and the Java core is used instead,
     * so the result is never null.
     */
    public static ObjFunctionCore create(Context context, boolean enableRS, int imageWidth, int imageHeight, int phiSteps, int rhoSteps, WeightsCache cache) {
        ObjFunctionCore objFunctionCore = null;
        if (enableRS) {
            try {
                if (Build.VERSION.SDK_INT >= 21 /*Build.VERSION_CODES.LOLLIPOP*/) {
                    RenderScript rs = RenderScript.create(context);
                    objFunctionCore = new ObjFunctionCoreRS(rs, imageWidth, imageHeight, phiSteps, rhoSteps, cache);
                } else {
                    android.support.v8.renderscript.RenderScript rs = android.support.v8.renderscript.RenderScript.create(context);
                    objFunctionCore = new ObjFunctionCoreSupportRS(rs, imageWidth, imageHeight, phiSteps, rhoSteps, cache);
                }
            } catch (Exception e) {
                L.e(e);
            }
        }
        if (objFunctionCore == null) {
            objFunctionCore = new ObjFunctionCoreJava(imageWidth, imageHeight, phiSteps, rhoSteps, cache);
        }
        return objFunctionCore;
    }

    public ObjFunctionCore(int imageWidth, int imageHeight, int phiSteps, int rhoSteps) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.phiSteps = phiSteps;
        this.rhoSteps = rhoSteps;
        // Integer division: 7 phi steps give 3.
        this.halfPhiSteps = phiSteps / 2;
        this.rhoFactor = 3.0f / imageHeight;
        this.threshold = 0.1f;

        // The keys embed the width, the height and both step counts, so each configuration gets
        // its own cache entries.
        this.startsKey = String.format("starts_%d_%d_%d_%d", imageWidth, imageHeight, phiSteps, rhoSteps);
        this.lengthsKey = String.format("lengths_%d_%d_%d_%d", imageWidth, imageHeight, phiSteps, rhoSteps);
        this.indexesKey = String.format("indexes_%d_%d_%d_%d", imageWidth, imageHeight, phiSteps, rhoSteps);
        this.factorsKey = String.format("factors_%d_%d_%d_%d", imageWidth, imageHeight, phiSteps, rhoSteps);
    }

    protected abstract boolean loadCache(WeightsCache cache);

    protected abstract void storeCache(WeightsCache cache);

    public abstract FloatMatrix evaluateObjectiveFunction(final FloatMatrix intensity, FloatMatrix reusable);

    /**
     * i spans one full turn over phiSteps rows. j maps columns 0 to rhoSteps - 1 linearly onto rho
     * in [-√2/2, √2/2], so rhoSteps must be at least 2. For example, phiSteps = 360 and i = 90
     * give π/2, and rhoSteps = 101 and j = 100 give 0.7071. The same PointF is returned on every
     * call and overwritten by the next one.
     */
    public PointF phiRhoPointFromIndex(float i, float j) {
        phiRhoPoint.x = (float) (i / phiSteps * 2 * Math.PI);
        phiRhoPoint.y = (float) ((j / (rhoSteps - 1) * 2 - 1) * 0.5f * Math.sqrt(2));
        return phiRhoPoint;
    }
}
