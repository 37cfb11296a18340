/*
 * Wraps a compiled RenderScript so Java code can write its global variables and launch its
 * kernels. Each setter pushes a value into a numbered script slot with setVar and then keeps a
 * Java copy. The matching getter returns that copy rather than reading the script back. Kernel
 * launches pass only allocations and launch options, so every other input must be in the globals
 * before the launch. Each forEach_ method checks element types, and for the two-allocation kernel
 * also dimensions, before calling Script.forEach with the kernel's slot number.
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
import android.renderscript.Type;

/**
 * Java binding for the obj_function RenderScript: exposes its global variables and launches its kernels.
 */
public class ScriptC_obj_function extends ScriptC {

    /**
     * Java-side copies of the script globals, written only by the matching set_ methods. Until a
     * setter runs they hold Java defaults (0, 0f or null), whatever the script itself starts with.
     */
    private int previewWidth;

    private Allocation rgbFloats;

    private Allocation preview;
    private Allocation compressedWeights;
    private Allocation compressedIndices;
    private int steps;
    private int objFuncWidth;
    private int objFuncHeight;
    private int objFuncImgM;
    private int objFuncImgN;
    private int objFuncNSplitSize;
    private int objFuncNSplitIndex;
    private float eps;
    private int floatImageWidth;
    private int localJ;
    private int localI;
    private int localFunctionRadius;
    private Matrix3f trafoInputToRef;
    private Matrix3f trafoRefToOutput;
    private float sigma;
    private float tau;
    private Allocation localObjFunction;
    private Allocation floatImage;
    private Allocation sparseWeightBufferIndices;
    private Allocation sparseWeightBufferStart;
    private Allocation sparseWeightBufferLength;
    private Allocation sparseWeightBufferWeights;
    private Allocation indices;
    private Allocation weights;
    private Allocation intensity;

    /**
     * Built once in the constructor and used only by the forEach_ methods to reject allocations
     * whose element is not a 32-bit int or float.
     */
    private Element floatElement;
    private Element intElement;
    private Element allocationElement;

    /**
     * Resolves the raw resource named obj_function in the application's own package and delegates
     * to the three-argument constructor. getIdentifier returns 0 when no such resource exists, and
     * that 0 is passed on as the id unchanged.
     */
    public ScriptC_obj_function(RenderScript rs) {
        this(rs, rs.getApplicationContext().getResources(),
                rs.getApplicationContext().getResources().getIdentifier("obj_function", "raw", rs
                        .getApplicationContext().getPackageName()));
    }

    /**
     * The superclass loads the script from the raw resource before the three reference elements
     * are created, so a load failure leaves none of them set.
     */
    public ScriptC_obj_function(RenderScript rs, Resources resources, int id) {
        super(rs, resources, id);
        floatElement = Element.F32(rs);
        intElement = Element.I32(rs);
        allocationElement = Element.ALLOCATION(rs);
    }

    /**
     * Every scalar and allocation setter follows this pattern: setVar runs first and the Java copy
     * is updated only after it returns, so an exception from setVar leaves the old cached value in
     * place.
     */
    public synchronized void set_eps(float v) {
        setVar(0, v);
        eps = v;
    }

    /**
     * Returns the last value passed to set_eps through this object, not a value read back from the
     * script.
     */
    public float get_eps() {
        return eps;
    }

    /**
     * Slot 0 is the same index set_eps writes, so this FieldID refers to that global. Each
     * getFieldID_ method below pairs with its setter the same way.
     */
    public Script.FieldID getFieldID_eps() {
        return createFieldID(0, null);
    }

    public synchronized void set_sigma(float v) {
        setVar(1, v);
        this.sigma = v;
    }

    public float get_sigma() {
        return sigma;
    }

    public Script.FieldID getFieldID_sigma() {
        return createFieldID(1, null);
    }

    public synchronized void set_tau(float v) {
        setVar(2, v);
        this.tau = v;
    }

    public float get_tau() {
        return tau;
    }

    public Script.FieldID getFieldID_tau() {
        return createFieldID(2, null);
    }

    /**
     * Slot 3, an int global, follows the same push-then-cache pattern as the float globals above.
     */
    public synchronized void set_steps(int v) {
        setVar(3, v);
        this.steps = v;
    }

    public int get_steps() {
        return steps;
    }

    public Script.FieldID getFieldID_steps() {
        return createFieldID(3, null);
    }

    public synchronized void set_objFuncWidth(int v) {
        setVar(4, v);
        this.objFuncWidth = v;
    }

    public int get_objFuncWidth() {
        return objFuncWidth;
    }

    public Script.FieldID getFieldID_objFuncWidth() {
        return createFieldID(4, null);
    }

    public synchronized void set_objFuncHeight(int v) {
        setVar(5, v);
        this.objFuncHeight = v;
    }

    public int get_objFuncHeight() {
        return objFuncHeight;
    }

    public Script.FieldID getFieldID_objFuncHeight() {
        return createFieldID(5, null);
    }

    public synchronized void set_objFuncImgM(int v) {
        setVar(6, v);
        this.objFuncImgM = v;
    }

    public int get_objFuncImgM() {
        return objFuncImgM;
    }

    public Script.FieldID getFieldID_objFuncImgM() {
        return createFieldID(6, null);
    }

    public synchronized void set_objFuncImgN(int v) {
        setVar(7, v);
        this.objFuncImgN = v;
    }

    public int get_objFuncImgN() {
        return objFuncImgN;
    }

    public Script.FieldID getFieldID_objFuncImgN() {
        return createFieldID(7, null);
    }

    /**
     * A Matrix3f cannot be handed to setVar directly, so it is packed first. The cached reference
     * is stored before packing, so it holds v even if packing or setVar throws.
     */
    public synchronized void set_trafoInputToRef(Matrix3f v) {
        trafoInputToRef = v;
        // The buffer size is 4 bytes per float times 9 elements, which is 36 bytes for the full
        // 3x3 matrix that addMatrix writes.
        FieldPacker fp = new FieldPacker(4 * 9);
        fp.addMatrix(v);
        setVar(8, fp);
    }

    /**
     * Returns the same Matrix3f instance that was passed in. Changing that object afterwards does
     * not reach the script until the setter is called again, because the packer took a copy of its
     * values.
     */
    public Matrix3f get_trafoInputToRef() {
        return trafoInputToRef;
    }

    public Script.FieldID getFieldID_trafoInputToRef() {
        return createFieldID(8, null);
    }

    /**
     * Same packing as set_trafoInputToRef, but written to slot 9.
     */
    public synchronized void set_trafoRefToOutput(Matrix3f v) {
        trafoRefToOutput = v;
        FieldPacker fp = new FieldPacker(4 * 9);
        fp.addMatrix(v);
        setVar(9, fp);
    }

    public Matrix3f get_trafoRefToOutput() {
        return trafoRefToOutput;
    }

    public Script.FieldID getFieldID_trafoRefToOutput() {
        return createFieldID(9, null);
    }

    /**
     * Binds an Allocation to slot 10 by reference, so later writes to that allocation's contents
     * need no new call to this setter.
     */
    public synchronized void set_weights(Allocation v) {
        setVar(10, v);
        this.weights = v;
    }

    public Allocation get_weights() {
        return weights;
    }

    public Script.FieldID getFieldID_weights() {
        return createFieldID(10, null);
    }

    public synchronized void set_indices(Allocation v) {
        setVar(11, v);
        this.indices = v;
    }

    public Allocation get_indices() {
        return indices;
    }

    public Script.FieldID getFieldID_indices() {
        return createFieldID(11, null);
    }

    public synchronized void set_objFuncNSplitSize(int v) {
        setVar(12, v);
        this.objFuncNSplitSize = v;
    }

    public int get_objFuncNSplitSize() {
        return objFuncNSplitSize;
    }

    public Script.FieldID getFieldID_objFuncNSplitSize() {
        return createFieldID(12, null);
    }

    public synchronized void set_objFuncNSplitIndex(int v) {
        setVar(13, v);
        this.objFuncNSplitIndex = v;
    }

    public int get_objFuncNSplitIndex() {
        return objFuncNSplitIndex;
    }

    public Script.FieldID getFieldID_objFuncNSplitIndex() {
        return createFieldID(13, null);
    }

    /**
     * Slots 14 to 17 are four separate allocation globals. The script sees each one only after its
     * own setter has been called.
     */
    public synchronized void set_sparseWeightBufferWeights(Allocation v) {
        setVar(14, v);
        sparseWeightBufferWeights = v;
    }

    public Allocation get_sparseWeightBufferWeights() {
        return sparseWeightBufferWeights;
    }

    public Script.FieldID getFieldID_sparseWeightBufferWeights() {
        return createFieldID(14, null);
    }

    public synchronized void set_sparseWeightBufferIndices(Allocation v) {
        setVar(15, v);
        sparseWeightBufferIndices = v;
    }

    public Allocation get_sparseWeightBufferIndices() {
        return sparseWeightBufferIndices;
    }

    public Script.FieldID getFieldID_sparseWeightBufferIndices() {
        return createFieldID(15, null);
    }

    public synchronized void set_sparseWeightBufferStart(Allocation v) {
        setVar(16, v);
        sparseWeightBufferStart = v;
    }

    public Allocation get_sparseWeightBufferStart() {
        return sparseWeightBufferStart;
    }

    public Script.FieldID getFieldID_sparseWeightBufferStart() {
        return createFieldID(16, null);
    }

    public synchronized void set_sparseWeightBufferLength(Allocation v) {
        setVar(17, v);
        sparseWeightBufferLength = v;
    }

    public Allocation get_sparseWeightBufferLength() {
        return sparseWeightBufferLength;
    }

    public Script.FieldID getFieldID_sparseWeightBufferLength() {
        return createFieldID(17, null);
    }

    public synchronized void set_compressedWeights(Allocation v) {
        setVar(18, v);
        this.compressedWeights = v;
    }

    public Allocation get_compressedWeights() {
        return compressedWeights;
    }

    public Script.FieldID getFieldID_compressedWeights() {
        return createFieldID(18, null);
    }

    public synchronized void set_compressedIndices(Allocation v) {
        setVar(19, v);
        this.compressedIndices = v;
    }

    public Allocation get_compressedIndices() {
        return compressedIndices;
    }

    public Script.FieldID getFieldID_compressedIndices() {
        return createFieldID(19, null);
    }

    public synchronized void set_preview(Allocation v) {
        setVar(20, v);
        this.preview = v;
    }

    public Allocation get_preview() {
        return preview;
    }

    public Script.FieldID getFieldID_preview() {
        return createFieldID(20, null);
    }

    /**
     * Plain int global in slot 21, pushed and cached like the other scalars.
     */
    public synchronized void set_previewWidth(int v) {
        setVar(21, v);
        this.previewWidth = v;
    }

    public int get_previewWidth() {
        return previewWidth;
    }

    public Script.FieldID getFieldID_previewWidth() {
        return createFieldID(21, null);
    }

    public synchronized void set_rgbFloats(Allocation v) {
        setVar(22, v);
        this.rgbFloats = v;
    }

    public Allocation get_rgbFloats() {
        return rgbFloats;
    }

    public Script.FieldID getFieldID_rgbFloats() {
        return createFieldID(22, null);
    }

    public synchronized void set_intensity(Allocation v) {
        setVar(23, v);
        this.intensity = v;
    }

    public Allocation get_intensity() {
        return intensity;
    }

    public Script.FieldID getFieldID_intensity() {
        return createFieldID(23, null);
    }

    public synchronized void set_localObjFunction(Allocation v) {
        setVar(24, v);
        this.localObjFunction = v;
    }

    public Allocation get_localObjFunction() {
        return localObjFunction;
    }

    public Script.FieldID getFieldID_localObjFunction() {
        return createFieldID(24, null);
    }

    /**
     * Slots 25, 26 and 27 hold localI, localJ and localFunctionRadius. Each is a separate global,
     * so changing one does not resend the others.
     */
    public synchronized void set_localI(int v) {
        setVar(25, v);
        this.localI = v;
    }

    public int get_localI() {
        return localI;
    }

    public Script.FieldID getFieldID_localI() {
        return createFieldID(25, null);
    }

    public synchronized void set_localJ(int v) {
        setVar(26, v);
        this.localJ = v;
    }

    public int get_localJ() {
        return localJ;
    }

    public Script.FieldID getFieldID_localJ() {
        return createFieldID(26, null);
    }

    public synchronized void set_localFunctionRadius(int v) {
        setVar(27, v);
        this.localFunctionRadius = v;
    }

    public int get_localFunctionRadius() {
        return localFunctionRadius;
    }

    public Script.FieldID getFieldID_localFunctionRadius() {
        return createFieldID(27, null);
    }

    public synchronized void set_floatImage(Allocation v) {
        setVar(28, v);
        this.floatImage = v;
    }

    public Allocation get_floatImage() {
        return floatImage;
    }

    public Script.FieldID getFieldID_floatImage() {
        return createFieldID(28, null);
    }

    /**
     * Slot 29 is the highest global slot. The globals use indices 0 to 29 with none skipped.
     */
    public synchronized void set_floatImageWidth(int v) {
        setVar(29, v);
        this.floatImageWidth = v;
    }

    public int get_floatImageWidth() {
        return floatImageWidth;
    }

    public Script.FieldID getFieldID_floatImageWidth() {
        return createFieldID(29, null);
    }

    /**
     * Kernel slot 1 is the one forEach_calculateWeights launches. The 2 bit in the signature
     * matches a launch with an output allocation and no input.
     */
    public Script.KernelID getKernelID_calculateWeights() {
        return createKernelID(1, 2 | 8, null, null);
    }

    /**
     * Passing null options makes the launch cover the whole output allocation.
     */
    public void forEach_calculateWeights(Allocation aout) {
        forEach_calculateWeights(aout, null);
    }

    /**
     * Rejects any output whose element is not compatible with a 32-bit int before anything runs on
     * the script.
     */
    public void forEach_calculateWeights(Allocation aout, Script.LaunchOptions sc) {
        if (!aout.getType().getElement().isCompatible(intElement)) {
            throw new RSRuntimeException("Type mismatch with I32!");
        }
        // The cast selects the single-input overload of forEach, because a bare null would also
        // match the overload that takes an array of inputs.
        forEach(1, (Allocation) null, aout, null, sc);
    }

    /**
     * Slot 2 takes both an input and an output, which matches the 3 (1|2) in its signature.
     */
    public Script.KernelID getKernelID_comressWeights() {
        return createKernelID(2, 3 | 8, null, null);
    }

    public void forEach_comressWeights(Allocation ain, Allocation aout) {
        forEach_comressWeights(ain, aout, null);
    }

    /**
     * Input and output must both have I32-compatible elements, and they are checked in that order,
     * so a bad ain is reported before a bad aout.
     */
    public void forEach_comressWeights(Allocation ain, Allocation aout, Script.LaunchOptions sc) {
        if (!ain.getType().getElement().isCompatible(intElement)) {
            throw new RSRuntimeException("Type mismatch with I32!");
        }
        if (!aout.getType().getElement().isCompatible(intElement)) {
            throw new RSRuntimeException("Type mismatch with I32!");
        }
        Type t0 = ain.getType();
        Type t1 = aout.getType();
        // The two allocations must agree on element count, X, Y and Z sizes, faces and mipmaps.
        // For example, 640x480 in and 640x480 out passes, but 640x480 in and 480x640 out fails on
        // X.
        if ((t0.getCount() != t1.getCount()) || (t0.getX() != t1.getX()) || (t0.getY() != t1.getY())
                || (t0.getZ() != t1.getZ()) || (t0.hasFaces() != t1.hasFaces()) || (t0.hasMipmaps() != t1.hasMipmaps())) {
            throw new RSRuntimeException("Dimension mismatch between parameters ain and aout!");
        }
        // Only runs after every type and dimension check above has passed.
        forEach(2, ain, aout, null, sc);
    }

    /**
     * Slot 3 takes only an input allocation, so nothing is written to an output allocation by this
     * launch.
     */
    public Script.KernelID getKernelID_rgb() {
        return createKernelID(3, 1 | 8, null, null);
    }

    public void forEach_rgb(Allocation ain) {
        forEach_rgb(ain, null);
    }

    /**
     * The input must be I32-compatible. No output is passed, so the launch covers the input
     * allocation's full range.
     */
    public void forEach_rgb(Allocation ain, Script.LaunchOptions sc) {
        if (!ain.getType().getElement().isCompatible(intElement)) {
            throw new RSRuntimeException("Type mismatch with I32!");
        }
        forEach(3, ain, null, null, sc);
    }

    /**
     * Same shape and element check as the rgb launch, but it runs kernel slot 4.
     */
    public Script.KernelID getKernelID_yuv() {
        return createKernelID(4, 1 | 8, null, null);
    }

    public void forEach_yuv(Allocation ain) {
        forEach_yuv(ain, null);
    }

    public void forEach_yuv(Allocation ain, Script.LaunchOptions sc) {
        if (!ain.getType().getElement().isCompatible(intElement)) {
            throw new RSRuntimeException("Type mismatch with I32!");
        }
        forEach(4, ain, null, null, sc);
    }

    /**
     * Slot 5 is output-only, like calculateWeights, but the forEach method below requires a float
     * output.
     */
    public Script.KernelID getKernelID_grayScaleIntensity() {
        return createKernelID(5, 2 | 8, null, null);
    }

    public void forEach_grayScaleIntensity(Allocation aout) {
        forEach_grayScaleIntensity(aout, null);
    }

    /**
     * Requires an F32-compatible output, unlike the I32 checks used by the weight kernels.
     */
    public void forEach_grayScaleIntensity(Allocation aout, Script.LaunchOptions sc) {
        if (!aout.getType().getElement().isCompatible(floatElement)) {
            throw new RSRuntimeException("Type mismatch with F32!");
        }
        forEach(5, (Allocation) null, aout, null, sc);
    }

    /**
     * Slot 6 is output-only with a float output.
     */
    public Script.KernelID getKernelID_objFunction() {
        return createKernelID(6, 2 | 8, null, null);
    }

    public void forEach_objFunction(Allocation aout) {
        forEach_objFunction(aout, null);
    }

    /**
     * Same F32 output check as the grayscale launch. The only inputs reaching the kernel are the
     * globals already set.
     */
    public void forEach_objFunction(Allocation aout, Script.LaunchOptions sc) {
        if (!aout.getType().getElement().isCompatible(floatElement)) {
            throw new RSRuntimeException("Type mismatch with F32!");
        }
        forEach(6, (Allocation) null, aout, null, sc);
    }

    /**
     * Slot 7 takes only a float input and passes no output allocation.
     */
    public Script.KernelID getKernelID_objFunctionLocally() {
        return createKernelID(7, 1 | 8, null, null);
    }

    public void forEach_objFunctionLocally(Allocation ain) {
        forEach_objFunctionLocally(ain, null);
    }

    /**
     * Rejects a non-F32 input before launching kernel slot 7 over the whole input.
     */
    public void forEach_objFunctionLocally(Allocation ain, Script.LaunchOptions sc) {
        if (!ain.getType().getElement().isCompatible(floatElement)) {
            throw new RSRuntimeException("Type mismatch with F32!");
        }
        forEach(7, ain, null, null, sc);
    }

    /**
     * Slot 8 is input-only, like objFunctionLocally.
     */
    public Script.KernelID getKernelID_floatsToImage() {
        return createKernelID(8, 1 | 8, null, null);
    }

    public void forEach_floatsToImage(Allocation ain) {
        forEach_floatsToImage(ain, null);
    }

    /**
     * The input must be F32-compatible. The only other data the kernel gets comes from the
     * globals.
     */
    public void forEach_floatsToImage(Allocation ain, Script.LaunchOptions sc) {
        if (!ain.getType().getElement().isCompatible(floatElement)) {
            throw new RSRuntimeException("Type mismatch with F32!");
        }
        // Passes null for the user-data packer, as every launch here does, so the allocation and
        // options are the only launch-time arguments.
        forEach(8, ain, null, null, sc);
    }

}
