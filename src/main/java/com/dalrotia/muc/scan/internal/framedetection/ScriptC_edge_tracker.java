/*
 * Wraps a RenderScript program loaded from the raw resource "edge_tracker", using the platform
 * android.renderscript classes. Eleven globals in slots 0 to 10 hold a preview allocation and its
 * size, an edge width, an RGB float buffer, a 3×3 matrix, two float thresholds, edge points with a
 * separate count, and an average-error buffer. Each setter writes its slot and keeps a Java copy
 * for the getter. Two kernels are exposed: rgb takes an I8 input with no output allocation, and
 * fitLineRANSAC fills an F32_3 output with no input allocation.
 */
package com.dalrotia.muc.scan.internal.framedetection;

import android.content.res.Resources;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.FieldPacker;
import android.renderscript.Matrix3f;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.Script;
import android.renderscript.ScriptC;

public class ScriptC_edge_tracker extends ScriptC {
    /**
     * These fields are Java-side copies of the script globals. Getters return the last value set
     * from Java, or 0 or null before the first set, and never read from the script.
     */
    private int edgePointsCount;
    private float inlierThresh;
    private float minInlierSizePercentage;
    private Allocation averageErrors;
    private Allocation edgePoints;
    private Allocation preview;
    private Allocation rgbFloats;
    /**
     * Element descriptors are built once per context in the constructor. The launchers check
     * allocation elements against the int8 and float32x3 descriptors.
     */
    private Element allocationElement;
    private Element int32Element;
    private Element float32Element;
    private Element int8Element;
    private Element float32x3Element;
    private int edgeWidth;
    private int previewWidth;
    private int previewHeight;
    private Matrix3f edgeMatrix;

    /**
     * Resolves the id of the raw resource "edge_tracker" in the application's own package and
     * passes it to the three-argument constructor.
     */
    public ScriptC_edge_tracker(RenderScript rs) {
        this(rs, rs.getApplicationContext().getResources(), rs.getApplicationContext().getResources().getIdentifier("edge_tracker", "raw", rs.getApplicationContext().getPackageName()));
    }

    public ScriptC_edge_tracker(RenderScript rs, Resources resources, int id) {
        super(rs, resources, id);
        this.allocationElement = Element.ALLOCATION(rs);
        this.int32Element = Element.I32(rs);
        this.float32Element = Element.F32(rs);
        this.int8Element = Element.I8(rs);
        this.float32x3Element = Element.F32_3(rs);
    }

    /**
     * Writes slot 0 and then the copy, under the object lock, so another setter cannot interleave
     * between the two.
     */
    public synchronized void set_preview(Allocation v) {
        setVar(0, v);
        this.preview = v;
    }

    public Allocation get_preview() {
        return this.preview;
    }

    public Script.FieldID getFieldID_preview() {
        return createFieldID(0, null);
    }

    public synchronized void set_previewWidth(int v) {
        setVar(1, v);
        this.previewWidth = v;
    }

    public int get_previewWidth() {
        return this.previewWidth;
    }

    public Script.FieldID getFieldID_previewWidth() {
        return createFieldID(1, null);
    }

    public synchronized void set_previewHeight(int v) {
        setVar(2, v);
        this.previewHeight = v;
    }

    public int get_previewHeight() {
        return this.previewHeight;
    }

    public Script.FieldID getFieldID_previewHeight() {
        return createFieldID(2, null);
    }

    public synchronized void set_edgeWidth(int v) {
        setVar(3, v);
        this.edgeWidth = v;
    }

    public int get_edgeWidth() {
        return this.edgeWidth;
    }

    public Script.FieldID getFieldID_edgeWidth() {
        return createFieldID(3, null);
    }

    public synchronized void set_rgbFloats(Allocation v) {
        setVar(4, v);
        this.rgbFloats = v;
    }

    public Allocation get_rgbFloats() {
        return this.rgbFloats;
    }

    public Script.FieldID getFieldID_rgbFloats() {
        return createFieldID(4, null);
    }

    /**
     * Packs the nine matrix floats into 9 × 4 = 36 bytes for slot 5. The Java copy is updated
     * before the script write.
     */
    public synchronized void set_edgeMatrix(Matrix3f v) {
        this.edgeMatrix = v;
        FieldPacker fp = new FieldPacker(36);
        fp.addMatrix(v);
        setVar(5, fp);
    }

    public Matrix3f get_edgeMatrix() {
        return this.edgeMatrix;
    }

    public Script.FieldID getFieldID_edgeMatrix() {
        return createFieldID(5, null);
    }

    public synchronized void set_inlierThresh(float v) {
        setVar(6, v);
        this.inlierThresh = v;
    }

    public float get_inlierThresh() {
        return this.inlierThresh;
    }

    public Script.FieldID getFieldID_inlierThresh() {
        return createFieldID(6, null);
    }

    public synchronized void set_minInlierSizePercentage(float v) {
        setVar(7, v);
        this.minInlierSizePercentage = v;
    }

    public float get_minInlierSizePercentage() {
        return this.minInlierSizePercentage;
    }

    public Script.FieldID getFieldID_minInlierSizePercentage() {
        return createFieldID(7, null);
    }

    public synchronized void set_edgePoints(Allocation v) {
        setVar(8, v);
        this.edgePoints = v;
    }

    public Allocation get_edgePoints() {
        return this.edgePoints;
    }

    public Script.FieldID getFieldID_edgePoints() {
        return createFieldID(8, null);
    }

    /**
     * The count lives in slot 9, apart from the edgePoints allocation in slot 8. Setting one does
     * not change the other, so update both together when the points change.
     */
    public synchronized void set_edgePointsCount(int v) {
        setVar(9, v);
        this.edgePointsCount = v;
    }

    public int get_edgePointsCount() {
        return this.edgePointsCount;
    }

    public Script.FieldID getFieldID_edgePointsCount() {
        return createFieldID(9, null);
    }

    public synchronized void set_averageErrors(Allocation v) {
        setVar(10, v);
        this.averageErrors = v;
    }

    public Allocation get_averageErrors() {
        return this.averageErrors;
    }

    public Script.FieldID getFieldID_averageErrors() {
        return createFieldID(10, null);
    }

    /**
     * Returns a kernel handle for slot 1, the same slot forEach_rgb launches.
     */
    public Script.KernelID getKernelID_rgb() {
        return createKernelID(1, 9, null, null);
    }

    public void forEach_rgb(Allocation ain) {
        forEach_rgb(ain, null);
    }

    /**
     * Input-only launch: ain must have I8 elements, otherwise RSRuntimeException is thrown before
     * kernel 1 runs. No output allocation is passed. A non-null launch options object can narrow
     * the range of cells processed.
     */
    public void forEach_rgb(Allocation ain, Script.LaunchOptions sc) {
        if (ain.getType().getElement().isCompatible(this.int8Element)) {
            forEach(1, ain, null, null, sc);
            return;
        }
        throw new RSRuntimeException("Type mismatch with I8!");
    }

    /**
     * Returns a kernel handle for slot 2, the same slot forEach_fitLineRANSAC launches.
     */
    public Script.KernelID getKernelID_fitLineRANSAC() {
        return createKernelID(2, 10, null, null);
    }

    public void forEach_fitLineRANSAC(Allocation aout) {
        forEach_fitLineRANSAC(aout, null);
    }

    /**
     * Output-only launch: aout must have F32_3 elements, and no input allocation is given to
     * kernel 2.
     */
    public void forEach_fitLineRANSAC(Allocation aout, Script.LaunchOptions sc) {
        if (aout.getType().getElement().isCompatible(this.float32x3Element)) {
            forEach(2, (Allocation) null, aout, null, sc);
            return;
        }
        throw new RSRuntimeException("Type mismatch with F32_3!");
    }
}
