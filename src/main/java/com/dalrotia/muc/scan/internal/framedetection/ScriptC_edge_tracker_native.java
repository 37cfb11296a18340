/*
 * Binds the RenderScript program in the raw resource named "edge_tracker" through the platform
 * android.renderscript API. Slots 0 to 10 carry a preview allocation with its width and height, an
 * edge width, an RGB float buffer, a 3×3 matrix, an inlier threshold, a minimum inlier percentage,
 * edge points with their count, and an average-error buffer. Every setter writes its slot and
 * records the value for its getter. The rgb kernel consumes an I8 allocation without an output,
 * and fitLineRANSAC writes an F32_3 allocation without an input.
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

public class ScriptC_edge_tracker_native extends ScriptC {
    /**
     * Values here only mirror what was last set from Java. Before any setter runs they are 0 or
     * null, and the script's own copies are never read back.
     */
    private int edgePointsCount;
    private float inlierThresh;
    private float minInlierSizePercentage;
    private Allocation averageErrors;
    private Allocation edgePoints;
    private Allocation preview;
    private Allocation rgbFloats;
    /**
     * Element descriptors are created in the constructor against the same context. The type checks
     * in forEach_rgb and forEach_fitLineRANSAC compare against the int8 and float32x3 descriptors.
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
     * Finds the raw resource "edge_tracker" by name in the application package and hands its id to
     * the full constructor.
     */
    public ScriptC_edge_tracker_native(RenderScript rs) {
        this(rs, rs.getApplicationContext().getResources(), rs.getApplicationContext().getResources().getIdentifier("edge_tracker", "raw", rs.getApplicationContext().getPackageName()));
    }

    public ScriptC_edge_tracker_native(RenderScript rs, Resources resources, int id) {
        super(rs, resources, id);
        this.allocationElement = Element.ALLOCATION(rs);
        this.int32Element = Element.I32(rs);
        this.float32Element = Element.F32(rs);
        this.int8Element = Element.I8(rs);
        this.float32x3Element = Element.F32_3(rs);
    }

    /**
     * Synchronized, so the write to slot 0 and the cached copy change together relative to other
     * setters on this object.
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
     * A 3×3 float matrix takes 36 bytes in the packer before it goes to slot 5. The cache is
     * assigned first, unlike in the scalar setters.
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
     * Slot 9 is a separate global from the edgePoints allocation in slot 8. Neither setter touches
     * the other, so keep the two consistent whenever the points are replaced.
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
     * Returns a kernel handle for slot 1, which forEach_rgb also launches.
     */
    public Script.KernelID getKernelID_rgb() {
        return createKernelID(1, 9, null, null);
    }

    public void forEach_rgb(Allocation ain) {
        forEach_rgb(ain, null);
    }

    /**
     * Accepts only I8 input elements and throws RSRuntimeException otherwise. Kernel 1 gets no
     * output allocation, and non-null launch options may restrict which cells it visits.
     */
    public void forEach_rgb(Allocation ain, Script.LaunchOptions sc) {
        if (ain.getType().getElement().isCompatible(this.int8Element)) {
            forEach(1, ain, null, null, sc);
            return;
        }
        throw new RSRuntimeException("Type mismatch with I8!");
    }

    /**
     * Returns a kernel handle for slot 2, which forEach_fitLineRANSAC also launches.
     */
    public Script.KernelID getKernelID_fitLineRANSAC() {
        return createKernelID(2, 10, null, null);
    }

    public void forEach_fitLineRANSAC(Allocation aout) {
        forEach_fitLineRANSAC(aout, null);
    }

    /**
     * Passes only the output allocation to kernel 2. Its elements must be F32_3, or the call
     * throws before launching.
     */
    public void forEach_fitLineRANSAC(Allocation aout, Script.LaunchOptions sc) {
        if (aout.getType().getElement().isCompatible(this.float32x3Element)) {
            forEach(2, (Allocation) null, aout, null, sc);
            return;
        }
        throw new RSRuntimeException("Type mismatch with F32_3!");
    }
}
