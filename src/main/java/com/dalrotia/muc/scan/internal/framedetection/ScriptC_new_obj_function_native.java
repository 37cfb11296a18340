/*
 * Wraps a RenderScript script loaded from the raw resource "new_obj_function" so Java code can set
 * its exported globals and launch three of its kernels through the framework android.renderscript
 * API. Each setter writes a value into the script's global slot with setVar and then caches it in
 * a Java field, which the matching getter returns. The kernels read those globals when they run,
 * so callers set the scalars, the matrix and the bound allocations before launching. The forEach
 * methods check element types and, for two-allocation kernels, that input and output have the same
 * shape, then pass the launch to ScriptC.forEach.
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
 * Holds one script instance per RenderScript context, plus a Java-side copy of every exported
 * global that has been set through this object.
 */
public class ScriptC_new_obj_function_native extends ScriptC {
    /**
     * These elements are created once in the constructor, and the forEach checks compare
     * allocation element types against them with isCompatible.
     */
    private Element allocationElement;
    private Element f32Element;
    private Element f32x2Element;
    private Element i32Element;
    private Element i32x2Element;
    private Element u8Element;

    /**
     * Convenience constructor that finds the script by resource name instead of taking an explicit
     * resource id.
     */
    public ScriptC_new_obj_function_native(RenderScript rs) {
        // Resolves the compiled script as a raw resource in the application's own package;
        // Resources.getIdentifier returns 0 when no such resource exists, and that id is passed on
        // unchanged to the three-argument constructor.
        this(rs, rs.getApplicationContext().getResources(), rs.getApplicationContext().getResources().getIdentifier(
                "new_obj_function", "raw", rs.getApplicationContext().getPackageName()));
    }

    /**
     * Use this constructor when the caller already has the resource id or needs resources other
     * than the application's own.
     */
    public ScriptC_new_obj_function_native(RenderScript rs, Resources resources, int resourceID) {
        // The superclass has to create the script before any setVar or forEach call can reach it.
        super(rs, resources, resourceID);

        // The forEach type checks reuse these element objects, so no new elements are built on
        // each launch.
        i32Element = Element.I32(rs);
        f32Element = Element.F32(rs);
        allocationElement = Element.ALLOCATION(rs);

        f32x2Element = Element.F32_2(rs);
        i32x2Element = Element.I32_2(rs);
        u8Element = Element.U8(rs);
    }

    /**
     * Slots 0 through 20 address the script's exported globals by position, and both setVar and
     * createFieldID use them, so each number must match the order in which the script exports its
     * variables.
     */
    private final static int mExportVarIdx_phiSteps = 0;

    private int phiSteps;

    /**
     * The value goes to the script first and the cache is updated second, so if setVar throws, the
     * getter keeps returning the previous value.
     */
    public synchronized void set_phiSteps(int v) {
        setVar(mExportVarIdx_phiSteps, v);
        phiSteps = v;
    }

    /**
     * Returns the cached copy and does not read the global back from the script. Before any set it
     * is 0, and a value the script writes to the global itself is not seen here.
     */
    public int get_phiSteps() {
        return phiSteps;
    }

    /**
     * Builds a field handle for slot 0 with a null element, for code that refers to a script
     * global by ID rather than setting it by value.
     */
    public FieldID getFieldID_phiSteps() {
        return createFieldID(mExportVarIdx_phiSteps, null);
    }

    private final static int mExportVarIdx_rhoSteps = 1;

    private int rhoSteps;

    public synchronized void set_rhoSteps(int v) {
        setVar(mExportVarIdx_rhoSteps, v);
        rhoSteps = v;
    }

    public int get_rhoSteps() {
        return rhoSteps;
    }

    public FieldID getFieldID_rhoSteps() {
        return createFieldID(mExportVarIdx_rhoSteps, null);
    }

    private final static int mExportVarIdx_sigma = 2;

    private float sigma;

    /**
     * Uses the same write-then-cache order as the int setters; the float reaches slot 2 as passed.
     */
    public synchronized void set_sigma(float v) {
        setVar(mExportVarIdx_sigma, v);
        sigma = v;
    }

    public float get_sigma() {
        return sigma;
    }

    public FieldID getFieldID_sigma() {
        return createFieldID(mExportVarIdx_sigma, null);
    }

    private final static int mExportVarIdx_tau = 3;

    private float tau;

    public synchronized void set_tau(float v) {
        setVar(mExportVarIdx_tau, v);
        tau = v;
    }

    public float get_tau() {
        return tau;
    }

    public FieldID getFieldID_tau() {
        return createFieldID(mExportVarIdx_tau, null);
    }

    private final static int mExportVarIdx_imageWidth = 4;

    private int imageWidth;

    public synchronized void set_imageWidth(int v) {
        setVar(mExportVarIdx_imageWidth, v);
        imageWidth = v;
    }

    public int get_imageWidth() {
        return imageWidth;
    }

    public FieldID getFieldID_imageWidth() {
        return createFieldID(mExportVarIdx_imageWidth, null);
    }

    private final static int mExportVarIdx_imageHeight = 5;

    private int imageHeight;

    public synchronized void set_imageHeight(int v) {
        setVar(mExportVarIdx_imageHeight, v);
        imageHeight = v;
    }

    public int get_imageHeight() {
        return imageHeight;
    }

    public FieldID getFieldID_imageHeight() {
        return createFieldID(mExportVarIdx_imageHeight, null);
    }

    private final static int mExportVarIdx_positiveFactors = 6;

    private Allocation positiveFactors;

    /**
     * Binds the allocation object itself to the global, so the script works on whatever data that
     * allocation holds when a kernel runs; the cache keeps the reference the caller passed.
     */
    public synchronized void set_positiveFactors(Allocation v) {
        setVar(mExportVarIdx_positiveFactors, v);
        positiveFactors = v;
    }

    public Allocation get_positiveFactors() {
        return positiveFactors;
    }

    public FieldID getFieldID_positiveFactors() {
        return createFieldID(mExportVarIdx_positiveFactors, null);
    }

    private final static int mExportVarIdx_positiveIndexes = 7;

    private Allocation positiveIndexes;

    public synchronized void set_positiveIndexes(Allocation v) {
        setVar(mExportVarIdx_positiveIndexes, v);
        positiveIndexes = v;
    }

    public Allocation get_positiveIndexes() {
        return positiveIndexes;
    }

    public FieldID getFieldID_positiveIndexes() {
        return createFieldID(mExportVarIdx_positiveIndexes, null);
    }

    private final static int mExportVarIdx_negativeFactors = 8;

    private Allocation negativeFactors;

    public synchronized void set_negativeFactors(Allocation v) {
        setVar(mExportVarIdx_negativeFactors, v);
        negativeFactors = v;
    }

    public Allocation get_negativeFactors() {
        return negativeFactors;
    }

    public FieldID getFieldID_negativeFactors() {
        return createFieldID(mExportVarIdx_negativeFactors, null);
    }

    private final static int mExportVarIdx_negativeIndexes = 9;

    private Allocation negativeIndexes;

    public synchronized void set_negativeIndexes(Allocation v) {
        setVar(mExportVarIdx_negativeIndexes, v);
        negativeIndexes = v;
    }

    public Allocation get_negativeIndexes() {
        return negativeIndexes;
    }

    public FieldID getFieldID_negativeIndexes() {
        return createFieldID(mExportVarIdx_negativeIndexes, null);
    }

    private final static int mExportVarIdx_splitSize = 10;

    private int splitSize;

    public synchronized void set_splitSize(int v) {
        setVar(mExportVarIdx_splitSize, v);
        splitSize = v;
    }

    public int get_splitSize() {
        return splitSize;
    }

    public FieldID getFieldID_splitSize() {
        return createFieldID(mExportVarIdx_splitSize, null);
    }

    private final static int mExportVarIdx_splitIndex = 11;

    private int splitIndex;

    public synchronized void set_splitIndex(int v) {
        setVar(mExportVarIdx_splitIndex, v);
        splitIndex = v;
    }

    public int get_splitIndex() {
        return splitIndex;
    }

    public FieldID getFieldID_splitIndex() {
        return createFieldID(mExportVarIdx_splitIndex, null);
    }

    private final static int mExportVarIdx_TpixelToImage = 12;

    private Matrix3f TpixelToImage;

    /**
     * Unlike the scalar setters, this one must pack the matrix into bytes before the script can
     * receive it.
     */
    public synchronized void set_TpixelToImage(Matrix3f v) {
        // The cache is assigned before packing, so it already holds v even if packing or setVar
        // fails afterwards.
        TpixelToImage = v;
        // A Matrix3f is nine floats of four bytes each, and 9 × 4 = 36 bytes is exactly what
        // addMatrix fills.
        FieldPacker fp = new FieldPacker(36);
        fp.addMatrix(v);
        // The whole packed matrix goes to slot 12 in one call.
        setVar(mExportVarIdx_TpixelToImage, fp);
    }

    public Matrix3f get_TpixelToImage() {
        return TpixelToImage;
    }

    public FieldID getFieldID_TpixelToImage() {
        return createFieldID(mExportVarIdx_TpixelToImage, null);
    }

    private final static int mExportVarIdx_localFactors = 13;

    private Allocation localFactors;

    public synchronized void set_localFactors(Allocation v) {
        setVar(mExportVarIdx_localFactors, v);
        localFactors = v;
    }

    public Allocation get_localFactors() {
        return localFactors;
    }

    public FieldID getFieldID_localFactors() {
        return createFieldID(mExportVarIdx_localFactors, null);
    }

    private final static int mExportVarIdx_localIndexes = 14;

    private Allocation localIndexes;

    public synchronized void set_localIndexes(Allocation v) {
        setVar(mExportVarIdx_localIndexes, v);
        localIndexes = v;
    }

    public Allocation get_localIndexes() {
        return localIndexes;
    }

    public FieldID getFieldID_localIndexes() {
        return createFieldID(mExportVarIdx_localIndexes, null);
    }

    private final static int mExportVarIdx_intensity = 15;

    private Allocation intensity;

    public synchronized void set_intensity(Allocation v) {
        setVar(mExportVarIdx_intensity, v);
        intensity = v;
    }

    public Allocation get_intensity() {
        return intensity;
    }

    public FieldID getFieldID_intensity() {
        return createFieldID(mExportVarIdx_intensity, null);
    }

    private final static int mExportVarIdx_starts = 16;

    private Allocation starts;

    public synchronized void set_starts(Allocation v) {
        setVar(mExportVarIdx_starts, v);
        starts = v;
    }

    public Allocation get_starts() {
        return starts;
    }

    public FieldID getFieldID_starts() {
        return createFieldID(mExportVarIdx_starts, null);
    }

    private final static int mExportVarIdx_lengths = 17;

    private Allocation lengths;

    public synchronized void set_lengths(Allocation v) {
        setVar(mExportVarIdx_lengths, v);
        lengths = v;
    }

    public Allocation get_lengths() {
        return lengths;
    }

    public FieldID getFieldID_lengths() {
        return createFieldID(mExportVarIdx_lengths, null);
    }

    private final static int mExportVarIdx_factors = 18;

    private Allocation factors;

    public synchronized void set_factors(Allocation v) {
        setVar(mExportVarIdx_factors, v);
        factors = v;
    }

    public Allocation get_factors() {
        return factors;
    }

    public FieldID getFieldID_factors() {
        return createFieldID(mExportVarIdx_factors, null);
    }

    private final static int mExportVarIdx_indexes = 19;

    private Allocation indexes;

    public synchronized void set_indexes(Allocation v) {
        setVar(mExportVarIdx_indexes, v);
        indexes = v;
    }

    public Allocation get_indexes() {
        return indexes;
    }

    public FieldID getFieldID_indexes() {
        return createFieldID(mExportVarIdx_indexes, null);
    }

    private final static int mExportVarIdx_objFunction = 20;

    private Allocation objFunction;

    public synchronized void set_objFunction(Allocation v) {
        setVar(mExportVarIdx_objFunction, v);
        objFunction = v;
    }

    public Allocation get_objFunction() {
        return objFunction;
    }

    public FieldID getFieldID_objFunction() {
        return createFieldID(mExportVarIdx_objFunction, null);
    }

    /**
     * Kernel slot numbers select the launched kernel in both forEach and createKernelID, and they
     * must match the script's kernel order.
     */
    private final static int mExportForEachIdx_createHoughGradientFactors = 1;

    /**
     * Returns a kernel handle for use in script groups; the signature bits passed with the slot
     * describe the kernel's parameters to the runtime.
     */
    public Script.KernelID getKernelID_createHoughGradientFactors() {
        return createKernelID(mExportForEachIdx_createHoughGradientFactors, 3 | 40, null, null);
    }

    /**
     * Launches over the whole input because it passes no launch options.
     */
    public void forEach_createHoughGradientFactors(Allocation ain, Allocation aout) {
        forEach_createHoughGradientFactors(ain, aout, null);
    }

    public void forEach_createHoughGradientFactors(Allocation ain, Allocation aout,
                                                   Script.LaunchOptions sc) {
        // check ain
        if (!ain.getType().getElement().isCompatible(f32x2Element)) {
            // The input must hold two-float elements, and any other element type stops the launch
            // before it reaches the runtime.
            throw new RSRuntimeException("Type mismatch with F32_2!");
        }
        // check aout
        if (!aout.getType().getElement().isCompatible(i32x2Element)) {
            // The output must hold two-int elements.
            throw new RSRuntimeException("Type mismatch with I32_2!");
        }

        // Verify dimensions
        Type tIn = ain.getType();
        Type tOut = aout.getType();
        // Both allocations need the same element count, the same X, Y and Z sizes and the same
        // face and mipmap flags. For example, 640 by 480 against 480 by 640 has equal counts of
        // 307200 but a different X, so it throws.
        if ((tIn.getCount() != tOut.getCount())
                || (tIn.getX() != tOut.getX()) ||
                (tIn.getY() != tOut.getY()) ||
                (tIn.getZ() != tOut.getZ()) ||
                (tIn.hasFaces() != tOut.hasFaces()) ||
                (tIn.hasMipmaps() != tOut.hasMipmaps())) {
            throw new RSRuntimeException("Dimension mismatch between parameters ain and aout!");
        }

        // Passes null user data. A non-null sc limits the launch range, and a null sc covers the
        // whole input.
        forEach(mExportForEachIdx_createHoughGradientFactors, ain, aout, null, sc);
    }

    private final static int mExportForEachIdx_copyFactorsAndIndexes = 2;

    public Script.KernelID getKernelID_copyFactorsAndIndexes() {
        return createKernelID(mExportForEachIdx_copyFactorsAndIndexes, 3 | 8, null, null);
    }

    /**
     * Same as the three-argument form with no launch options, so every cell is processed.
     */
    public void forEach_copyFactorsAndIndexes(Allocation ain, Allocation aout) {
        forEach_copyFactorsAndIndexes(ain, aout, null);
    }

    public void forEach_copyFactorsAndIndexes(Allocation ain, Allocation aout,
                                              Script.LaunchOptions sc) {
        // check ain
        if (!ain.getType().getElement().isCompatible(i32Element)) {
            // Input cells must be single 32-bit ints.
            throw new RSRuntimeException("Type mismatch with I32!");
        }
        // check aout
        if (!aout.getType().getElement().isCompatible(i32x2Element)) {
            // Output cells must be int pairs, so input and output differ in element width but must
            // still agree in shape, which the next check enforces.
            throw new RSRuntimeException("Type mismatch with I32_2!");
        }

        // Verify dimensions
        Type tIn = ain.getType();
        Type tOut = aout.getType();
        // Uses the same shape rule as the gradient kernel: a 1000-element input needs a
        // 1000-element output with matching X, Y and Z.
        if ((tIn.getCount() != tOut.getCount())
                || (tIn.getX() != tOut.getX()) ||
                (tIn.getY() != tOut.getY()) ||
                (tIn.getZ() != tOut.getZ()) ||
                (tIn.hasFaces() != tOut.hasFaces()) ||
                (tIn.hasMipmaps() != tOut.hasMipmaps())) {
            throw new RSRuntimeException("Dimension mismatch between parameters ain and aout!");
        }

        forEach(mExportForEachIdx_copyFactorsAndIndexes, ain, aout, null, sc);
    }

    /**
     * Slot 3 is the only kernel here that is launched with a single allocation.
     */
    private final static int mExportForEachIdx_calculateObjFunction = 3;

    public Script.KernelID getKernelID_calculateObjFunction() {
        return createKernelID(mExportForEachIdx_calculateObjFunction, 1 | 8, null, null);
    }

    /**
     * Launches over every input cell because it passes no launch options.
     */
    public void forEach_calculateObjFunction(Allocation ain) {
        forEach_calculateObjFunction(ain, null);
    }

    public void forEach_calculateObjFunction(Allocation ain,
                                             Script.LaunchOptions sc) {
        // check ain
        if (!ain.getType().getElement().isCompatible(u8Element)) {
            // The input must hold unsigned bytes. No dimension check follows because there is no
            // second allocation to compare.
            throw new RSRuntimeException("Type mismatch with U8!");
        }

        // No output allocation is passed, so the launch iterates over ain's cells and produces no
        // per-cell output; any result has to be read from allocations bound through the setters.
        forEach(mExportForEachIdx_calculateObjFunction, ain, null, null, sc);
    }
}
