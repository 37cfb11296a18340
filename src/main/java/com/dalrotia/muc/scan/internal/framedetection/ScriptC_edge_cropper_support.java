/*
 * Wraps a RenderScript program loaded from the raw resource "edge_cropper", using the
 * support-library RenderScript classes. Callers put inputs into numbered script globals (slots 0
 * to 19) through the set_ and bind_ methods, and then launch one of three kernels. cropEdge maps a
 * two-float input allocation to an output allocation of the same shape. computeEdgeScore fills a
 * float allocation, and fitLineRansac fills a three-float allocation, with no input allocation for
 * either. Each setter writes its value to the script and also keeps a copy in a Java field, which
 * is what the matching getter returns.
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

/**
 * Java binding for the edge_cropper RenderScript.
 *
 * Supports the Edge cropping algorithm: crops edges, computes edge scores
 * and fits lines with RANSAC.
 */
public class ScriptC_edge_cropper_support extends ScriptC {
    /**
     * These fields are the Java-side copies of the script globals. Each getter returns the value
     * last passed to its setter, or the Java default (0, false or null) if the setter was never
     * called. Nothing is read back from the script.
     */
    private float RANSAC_INLIER_THRESHOLD;
    private int RANSAC_STEPS;
    private Allocation derivativeIndices1;
    private Allocation derivativeIndices2;
    private Allocation derivatives;
    private Allocation edgeScoreTemplate;
    private Allocation edges;
    private int edgeImageHeight;
    private int edgeImageWidth;
    private Matrix3f destPixelToEdgeImage;
    private Matrix3f imageToSourcePixel;
    private Allocation imageToEdgeImagePixelsTArray;
    private Allocation intensity;
    private int intensityHeight;
    private int intensityWidth;
    private Allocation maximaI;
    private Allocation maximaJ;
    private Allocation oneDimensionLineParameters;
    private Allocation ransacIndexes;
    private boolean useRansacIndexes;
    private FieldPacker useRansacIndexesPacker;
    /**
     * Element descriptors are built once in the constructor for this RenderScript context. The
     * forEach launchers compare allocation element types against the float, float2 and float3
     * descriptors.
     */
    private Element int32Element;
    private Element allocationElement;
    private Element float32Element;
    private Element booleanElement;
    private Element float32x2Element;
    private Element float32x3Element;

    /**
     * Looks up the raw resource named "edge_cropper" in the application's own package and passes
     * the resulting id to the three-argument constructor.
     */
    public ScriptC_edge_cropper_support(RenderScript rs) {
        this(rs, rs.getApplicationContext().getResources(), rs.getApplicationContext().getResources().getIdentifier("edge_cropper", "raw", rs.getApplicationContext().getPackageName()));
    }

    /**
     * Loads the script from the given resource and then builds the element descriptors from the
     * same context. Elements belong to the context that created them, so the type checks in the
     * launchers compare against the right context.
     */
    public ScriptC_edge_cropper_support(RenderScript rs, Resources resources, int id) {
        super(rs, resources, id);
        this.int32Element = Element.I32(rs);
        this.allocationElement = Element.ALLOCATION(rs);
        this.float32Element = Element.F32(rs);
        this.booleanElement = Element.BOOLEAN(rs);
        this.float32x2Element = Element.F32_2(rs);
        this.float32x3Element = Element.F32_3(rs);
    }

    /**
     * Writes slot 0 first and then updates the copy. Because the method is synchronized,
     * concurrent setters on this object cannot interleave the script write with the Java copy.
     */
    public synchronized void set_intensityWidth(int v) {
        setVar(0, v);
        this.intensityWidth = v;
    }

    public int get_intensityWidth() {
        return this.intensityWidth;
    }

    /**
     * Returns a field handle for slot 0, the same slot set_intensityWidth writes, for binding this
     * global in script groups.
     */
    public Script.FieldID getFieldID_intensityWidth() {
        return createFieldID(0, null);
    }

    public synchronized void set_intensityHeight(int v) {
        setVar(1, v);
        this.intensityHeight = v;
    }

    public int get_intensityHeight() {
        return this.intensityHeight;
    }

    public Script.FieldID getFieldID_intensityHeight() {
        return createFieldID(1, null);
    }

    public synchronized void set_intensity(Allocation v) {
        setVar(2, v);
        this.intensity = v;
    }

    public Allocation get_intensity() {
        return this.intensity;
    }

    public Script.FieldID getFieldID_intensity() {
        return createFieldID(2, null);
    }

    public synchronized void set_edgeImageWidth(int v) {
        setVar(3, v);
        this.edgeImageWidth = v;
    }

    public int get_edgeImageWidth() {
        return this.edgeImageWidth;
    }

    public Script.FieldID getFieldID_edgeImageWidth() {
        return createFieldID(3, null);
    }

    public synchronized void set_edgeImageHeight(int v) {
        setVar(4, v);
        this.edgeImageHeight = v;
    }

    public int get_edgeImageHeight() {
        return this.edgeImageHeight;
    }

    public Script.FieldID getFieldID_edgeImageHeight() {
        return createFieldID(4, null);
    }

    public synchronized void set_edges(Allocation v) {
        setVar(5, v);
        this.edges = v;
    }

    public Allocation get_edges() {
        return this.edges;
    }

    public Script.FieldID getFieldID_edges() {
        return createFieldID(5, null);
    }

    /**
     * A Matrix3f holds nine floats, so the packer needs 9 × 4 = 36 bytes. Unlike the scalar
     * setters, this one updates the Java copy before writing slot 6.
     */
    public synchronized void set_destPixelToEdgeImage(Matrix3f v) {
        this.destPixelToEdgeImage = v;
        FieldPacker fp = new FieldPacker(36);
        fp.addMatrix(v);
        setVar(6, fp);
    }

    public Matrix3f get_destPixelToEdgeImage() {
        return this.destPixelToEdgeImage;
    }

    public Script.FieldID getFieldID_destPixelToEdgeImage() {
        return createFieldID(6, null);
    }

    /**
     * Uses the same 36-byte packing for the nine matrix floats, written to slot 7.
     */
    public synchronized void set_imageToSourcePixel(Matrix3f v) {
        this.imageToSourcePixel = v;
        FieldPacker fp = new FieldPacker(36);
        fp.addMatrix(v);
        setVar(7, fp);
    }

    public Matrix3f get_imageToSourcePixel() {
        return this.imageToSourcePixel;
    }

    public Script.FieldID getFieldID_imageToSourcePixel() {
        return createFieldID(7, null);
    }

    /**
     * Binds the allocation itself to slot 8 as a pointer instead of setting it as a value. Passing
     * null clears the binding. This method is not synchronized, and the class has no field handle
     * for this slot.
     */
    public void bind_imageToEdgeImagePixelsTArray(Allocation v) {
        this.imageToEdgeImagePixelsTArray = v;
        if (v == null) {
            bindAllocation(null, 8);
        } else {
            bindAllocation(v, 8);
        }
    }

    public Allocation get_imageToEdgeImagePixelsTArray() {
        return this.imageToEdgeImagePixelsTArray;
    }

    public synchronized void set_edgeScoreTemplate(Allocation v) {
        setVar(9, v);
        this.edgeScoreTemplate = v;
    }

    public Allocation get_edgeScoreTemplate() {
        return this.edgeScoreTemplate;
    }

    public Script.FieldID getFieldID_edgeScoreTemplate() {
        return createFieldID(9, null);
    }

    public synchronized void set_derivatives(Allocation v) {
        setVar(10, v);
        this.derivatives = v;
    }

    public Allocation get_derivatives() {
        return this.derivatives;
    }

    public Script.FieldID getFieldID_derivatives() {
        return createFieldID(10, null);
    }

    public synchronized void set_derivativeIndices1(Allocation v) {
        setVar(11, v);
        this.derivativeIndices1 = v;
    }

    public Allocation get_derivativeIndices1() {
        return this.derivativeIndices1;
    }

    public Script.FieldID getFieldID_derivativeIndices1() {
        return createFieldID(11, null);
    }

    public synchronized void set_derivativeIndices2(Allocation v) {
        setVar(12, v);
        this.derivativeIndices2 = v;
    }

    public Allocation get_derivativeIndices2() {
        return this.derivativeIndices2;
    }

    public Script.FieldID getFieldID_derivativeIndices2() {
        return createFieldID(12, null);
    }

    public synchronized void set_maximaI(Allocation v) {
        setVar(13, v);
        this.maximaI = v;
    }

    public Allocation get_maximaI() {
        return this.maximaI;
    }

    public Script.FieldID getFieldID_maximaI() {
        return createFieldID(13, null);
    }

    public synchronized void set_maximaJ(Allocation v) {
        setVar(14, v);
        this.maximaJ = v;
    }

    public Allocation get_maximaJ() {
        return this.maximaJ;
    }

    public Script.FieldID getFieldID_maximaJ() {
        return createFieldID(14, null);
    }

    public synchronized void set_oneDimensionLineParameters(Allocation v) {
        setVar(15, v);
        this.oneDimensionLineParameters = v;
    }

    public Allocation get_oneDimensionLineParameters() {
        return this.oneDimensionLineParameters;
    }

    public Script.FieldID getFieldID_oneDimensionLineParameters() {
        return createFieldID(15, null);
    }

    public synchronized void set_RANSAC_STEPS(int v) {
        setVar(16, v);
        this.RANSAC_STEPS = v;
    }

    public int get_RANSAC_STEPS() {
        return this.RANSAC_STEPS;
    }

    public Script.FieldID getFieldID_RANSAC_STEPS() {
        return createFieldID(16, null);
    }

    public synchronized void set_RANSAC_INLIER_THRESHOLD(float v) {
        setVar(17, v);
        this.RANSAC_INLIER_THRESHOLD = v;
    }

    public float get_RANSAC_INLIER_THRESHOLD() {
        return this.RANSAC_INLIER_THRESHOLD;
    }

    public Script.FieldID getFieldID_RANSAC_INLIER_THRESHOLD() {
        return createFieldID(17, null);
    }

    /**
     * Creates one 1-byte packer on the first call and reuses it afterwards. reset() rewinds it so
     * the boolean is written at offset 0 again; without the reset, a second addBoolean would run
     * past the end of the one-byte buffer.
     */
    public synchronized void set_useRansacIndexes(boolean v) {
        if (this.useRansacIndexesPacker != null) {
            this.useRansacIndexesPacker.reset();
        } else {
            this.useRansacIndexesPacker = new FieldPacker(1);
        }
        this.useRansacIndexesPacker.addBoolean(v);
        setVar(18, this.useRansacIndexesPacker);
        this.useRansacIndexes = v;
    }

    public boolean get_useRansacIndexes() {
        return this.useRansacIndexes;
    }

    public Script.FieldID getFieldID_useRansacIndexes() {
        return createFieldID(18, null);
    }

    public synchronized void set_ransacIndexes(Allocation v) {
        setVar(19, v);
        this.ransacIndexes = v;
    }

    public Allocation get_ransacIndexes() {
        return this.ransacIndexes;
    }

    public Script.FieldID getFieldID_ransacIndexes() {
        return createFieldID(19, null);
    }

    /**
     * Returns a kernel handle for slot 1, the same slot forEach_cropEdge launches.
     */
    public Script.KernelID getKernelID_cropEdge() {
        return createKernelID(1, 11, null, null);
    }

    /**
     * Launches with no launch options, so the kernel covers every cell of the allocations.
     */
    public void forEach_cropEdge(Allocation ain, Allocation aout) {
        forEach_cropEdge(ain, aout, null);
    }

    /**
     * Requires F32_2 elements in both allocations and the same shape: equal cell count, X, Y and Z
     * sizes, faces flag and mipmaps flag. The input element is checked first, so a bad input
     * reports a type mismatch even if the output is also wrong.
     */
    public void forEach_cropEdge(Allocation ain, Allocation aout, Script.LaunchOptions sc) {
        if (ain.getType().getElement().isCompatible(this.float32x2Element)) {
            if (!aout.getType().getElement().isCompatible(this.float32x2Element)) {
                throw new RSRuntimeException("Type mismatch with F32_2!");
            } else if (ain.getType().getCount() == aout.getType().getCount() && ain.getType().getX() == aout.getType().getX() && ain.getType().getY() == aout.getType().getY() && ain.getType().getZ() == aout.getType().getZ() && ain.getType().hasFaces() == aout.getType().hasFaces() && ain.getType().hasMipmaps() == aout.getType().hasMipmaps()) {
                forEach(1, ain, aout, null, sc);
            } else {
                throw new RSRuntimeException("Dimension mismatch between parameters ain and aout!");
            }
        } else {
            // Reached when the input element is not F32_2, before the output is looked at.
            throw new RSRuntimeException("Type mismatch with F32_2!");
        }
    }

    public Script.KernelID getKernelID_computeEdgeScore() {
        return createKernelID(2, 10, null, null);
    }

    /**
     * Launches with no launch options, so the kernel covers every cell of aout.
     */
    public void forEach_computeEdgeScore(Allocation aout) {
        forEach_computeEdgeScore(aout, null);
    }

    /**
     * This launch passes no input allocation, only aout. aout must have F32 elements; otherwise
     * RSRuntimeException is thrown and kernel 2 does not run.
     */
    public void forEach_computeEdgeScore(Allocation aout, Script.LaunchOptions sc) {
        if (aout.getType().getElement().isCompatible(this.float32Element)) {
            forEach(2, (Allocation) null, aout, null, sc);
            return;
        }
        throw new RSRuntimeException("Type mismatch with F32!");
    }

    public Script.KernelID getKernelID_fitLineRansac() {
        return createKernelID(3, 10, null, null);
    }

    /**
     * Launches with no launch options, so the kernel covers every cell of aout.
     */
    public void forEach_fitLineRansac(Allocation aout) {
        forEach_fitLineRansac(aout, null);
    }

    /**
     * Follows the same output-only pattern as computeEdgeScore, but needs F32_3 output elements
     * and launches kernel 3.
     */
    public void forEach_fitLineRansac(Allocation aout, Script.LaunchOptions sc) {
        if (aout.getType().getElement().isCompatible(this.float32x3Element)) {
            forEach(3, (Allocation) null, aout, null, sc);
            return;
        }
        throw new RSRuntimeException("Type mismatch with F32_3!");
    }

    /**
     * Packs a 4-byte int index followed by the 36-byte matrix, 40 bytes in all, and calls
     * invokable 0 with them. The packing order must match the order of the script function's
     * parameters. Unlike the setters, this call keeps no Java-side copy.
     */
    public void invoke_setImageToEdgeImagePixelsT(int index, Matrix3f entry) {
        FieldPacker setImageToEdgeImagePixelsT_fp = new FieldPacker(40);
        setImageToEdgeImagePixelsT_fp.addI32(index);
        setImageToEdgeImagePixelsT_fp.addMatrix(entry);
        invoke(0, setImageToEdgeImagePixelsT_fp);
    }
}
