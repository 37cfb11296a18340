/*
 * Wraps a compiled RenderScript script, loaded from the raw resource named edge_tracker, so Java
 * code can set its eleven globals and launch its two kernels. Each setter writes one global into
 * the script at a fixed slot index and then keeps a Java copy of the same value. Each getter
 * returns only that copy and never reads back from the script. The two forEach methods check the
 * element type of the allocation they are given, then launch the kernel whose slot number the
 * matching getKernelID method also uses.
 */
package com.dalrotia.muc.scan.internal.framedetection;

import android.content.res.Resources;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.FieldPacker;
import android.support.v8.renderscript.Matrix3f;
import android.support.v8.renderscript.RSRuntimeException;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.Script;
import android.support.v8.renderscript.ScriptC;

public class ScriptC_edge_tracker_support extends ScriptC {
    /**
     * Java copies of the script globals; each one changes only through its setter, so it holds the
     * last value passed in, not anything the script itself writes.
     */
    private Allocation preview;
    private int previewWidth;
    private int previewHeight;
    private int edgeWidth;
    private Allocation rgbFloats;
    private Matrix3f edgeMatrix;
    private float inlierThresh;
    private float minInlierSizePercentage;
    private Allocation edgePoints;
    private int edgePointsCount;
    private Allocation averageErrors;
    /**
     * These descriptors are built once against this script's RenderScript context and are compared
     * with allocation elements before kernel launches.
     */
    private Element allocationElement;
    private Element i32Element;
    private Element f32Element;
    private Element i8Element;
    private Element f32_3Element;

    /**
     * Finds the script by resource name in the application package; Resources.getIdentifier
     * returns 0 when no raw resource of that name exists.
     */
    public ScriptC_edge_tracker_support(RenderScript rs) {
        this(
                rs,
                rs.getApplicationContext().getResources(),
                rs.getApplicationContext().getResources().getIdentifier(
                        "edge_tracker",
                        "raw",
                        rs.getApplicationContext().getPackageName()
                )
        );
    }

    /**
     * Loads the script and creates the type descriptors from the same context that the allocations
     * passed to the kernels are expected to share.
     */
    public ScriptC_edge_tracker_support(RenderScript rs, Resources resources, int id) {
        super(rs, resources, id);
        allocationElement = Element.ALLOCATION(rs);
        i32Element = Element.I32(rs);
        f32Element = Element.F32(rs);
        i8Element = Element.I8(rs);
        f32_3Element = Element.F32_3(rs);
    }

    /**
     * The slot index passed to setVar must match the declaration order of the globals in the
     * script. Synchronization keeps the push and the cached copy paired against other setter calls
     * on this object.
     */
    public synchronized void set_preview(Allocation v) {
        setVar(0, v);
        preview = v;
    }

    public Allocation get_preview() {
        return preview;
    }

    /**
     * Produces a field handle for binding this global by slot; no element is supplied, so the slot
     * number alone identifies it.
     */
    public Script.FieldID getFieldID_preview() {
        return createFieldID(0, null);
    }

    public synchronized void set_previewWidth(int v) {
        setVar(1, v);
        previewWidth = v;
    }

    public int get_previewWidth() {
        return previewWidth;
    }

    public Script.FieldID getFieldID_previewWidth() {
        return createFieldID(1, null);
    }

    public synchronized void set_previewHeight(int v) {
        setVar(2, v);
        previewHeight = v;
    }

    public int get_previewHeight() {
        return previewHeight;
    }

    public Script.FieldID getFieldID_previewHeight() {
        return createFieldID(2, null);
    }

    public synchronized void set_edgeWidth(int v) {
        setVar(3, v);
        edgeWidth = v;
    }

    public int get_edgeWidth() {
        return edgeWidth;
    }

    public Script.FieldID getFieldID_edgeWidth() {
        return createFieldID(3, null);
    }

    public synchronized void set_rgbFloats(Allocation v) {
        setVar(4, v);
        rgbFloats = v;
    }

    public Allocation get_rgbFloats() {
        return rgbFloats;
    }

    public Script.FieldID getFieldID_rgbFloats() {
        return createFieldID(4, null);
    }

    /**
     * Unlike the other setters, this one caches the value before pushing it, and sends it as raw
     * bytes: 36 bytes is nine floats of four bytes each, matching a 3x3 matrix.
     */
    public synchronized void set_edgeMatrix(android.support.v8.renderscript.Matrix3f v) {
        edgeMatrix = v;
        FieldPacker fp = new FieldPacker(36);
        fp.addMatrix(v);
        setVar(5, fp);
    }

    public android.support.v8.renderscript.Matrix3f get_edgeMatrix() {
        return edgeMatrix;
    }

    public Script.FieldID getFieldID_edgeMatrix() {
        return createFieldID(5, null);
    }

    public synchronized void set_inlierThresh(float v) {
        setVar(6, v);
        inlierThresh = v;
    }

    public float get_inlierThresh() {
        return inlierThresh;
    }

    public Script.FieldID getFieldID_inlierThresh() {
        return createFieldID(6, null);
    }

    public synchronized void set_minInlierSizePercentage(float v) {
        setVar(7, v);
        minInlierSizePercentage = v;
    }

    public float get_minInlierSizePercentage() {
        return minInlierSizePercentage;
    }

    public Script.FieldID getFieldID_minInlierSizePercentage() {
        return createFieldID(7, null);
    }

    public synchronized void set_edgePoints(Allocation v) {
        setVar(8, v);
        edgePoints = v;
    }

    public Allocation get_edgePoints() {
        return edgePoints;
    }

    public Script.FieldID getFieldID_edgePoints() {
        return createFieldID(8, null);
    }

    public synchronized void set_edgePointsCount(int v) {
        setVar(9, v);
        edgePointsCount = v;
    }

    public int get_edgePointsCount() {
        return edgePointsCount;
    }

    public Script.FieldID getFieldID_edgePointsCount() {
        return createFieldID(9, null);
    }

    public synchronized void set_averageErrors(Allocation v) {
        setVar(10, v);
        averageErrors = v;
    }

    public Allocation get_averageErrors() {
        return averageErrors;
    }

    public Script.FieldID getFieldID_averageErrors() {
        return createFieldID(10, null);
    }

    /**
     * The slot passed here (1) is the same slot that forEach_rgb launches, so a script group using
     * this ID runs the same kernel.
     */
    public Script.KernelID getKernelID_rgb() {
        return createKernelID(1, 9, null, null);
    }

    public void forEach_rgb(Allocation ain) {
        forEach_rgb(ain, (Script.LaunchOptions) null);
    }

    /**
     * Has only an input allocation, so the launch covers ain's dimensions. A null ain fails with a
     * NullPointerException at getType before anything is launched.
     */
    public void forEach_rgb(Allocation ain, Script.LaunchOptions sc) {
    // check ain
        if (!ain.getType().getElement().isCompatible(i8Element)) {
            throw new RSRuntimeException("Type mismatch with I8!");
        }
        forEach(1, ain, null, null, sc);
    }

    public Script.KernelID getKernelID_fitLineRANSAC() {
        return createKernelID(2, 10, null, null);
    }

    public void forEach_fitLineRANSAC(Allocation aout) {
        forEach_fitLineRANSAC(aout, (Script.LaunchOptions) null);
    }

    /**
     * Has only an output, so the size of aout alone sets the launch range. Each cell must be a
     * three-float vector, or the launch is refused here.
     */
    public void forEach_fitLineRANSAC(Allocation aout, Script.LaunchOptions sc) {
    // check aout
        if (!aout.getType().getElement().isCompatible(f32_3Element)) {
            throw new RSRuntimeException("Type mismatch with F32_3!");
        }
        forEach(2, (Allocation) null, aout, null, sc);
    }
}
