/*
 * Wraps a RenderScript script loaded from the raw resource "new_obj_function" through the
 * android.support.v8.renderscript API, so Java code can set the script's exported globals and
 * launch three of its kernels. Each setter writes into the script's global slot with setVar and
 * then caches the value in a Java field, which the matching getter returns. Kernels read those
 * globals at launch, so scalars, the matrix and the bound allocations must be set first. Each
 * forEach method checks element types, and for two-allocation kernels matching shapes, before
 * calling ScriptC.forEach.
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
import android.support.v8.renderscript.Type;

/**
 * Holds one script instance tied to one RenderScript context, plus Java-side copies of the globals
 * set through it.
 */
public class ScriptC_new_obj_function_support extends ScriptC {
    /**
     * These elements are created once at construction and used by the forEach methods for
     * isCompatible checks on allocation element types.
     */
    private Element allocationElement;
    private Element f32Element;
    private Element f32x2Element;
    private Element i32Element;
    private Element i32x2Element;
    private Element u8Element;

    /**
     * Finds the script by resource name in the application package rather than by explicit id.
     */
    public ScriptC_new_obj_function_support(RenderScript rs) {
        // Resources.getIdentifier returns 0 if no raw resource named "new_obj_function" exists,
        // and that id goes unchanged to the other constructor.
        this(rs, rs.getApplicationContext().getResources(), rs.getApplicationContext().getResources().getIdentifier(
                "new_obj_function", "raw", rs.getApplicationContext().getPackageName()));
    }

    /**
     * Takes an explicit resource id for callers that already resolved it or use resources other
     * than the application's own.
     */
    public ScriptC_new_obj_function_support(RenderScript rs, Resources resources, int resourceID) {
        // The script has to exist before setVar or forEach can address it, so the superclass call
        // comes first.
        super(rs, resources, resourceID);

        // The launch checks reuse these element objects instead of building new ones on each call.
        i32Element = Element.I32(rs);
        f32Element = Element.F32(rs);
        allocationElement = Element.ALLOCATION(rs);

        f32x2Element = Element.F32_2(rs);
        i32x2Element = Element.I32_2(rs);
        u8Element = Element.U8(rs);
    }

    /**
     * Slot numbers 0 to 20 address exported globals by position in both setVar and createFieldID,
     * so each must match the script's export order.
     */
    private final static int mExportVarIdx_phiSteps = 0;

    private int phiSteps;

    /**
     * The value is sent to the script before the cache changes, so if setVar throws, get_phiSteps
     * still reports the earlier value.
     */
    public synchronized void set_phiSteps(int v) {
        setVar(mExportVarIdx_phiSteps, v);
        phiSteps = v;
    }

    /**
     * Reads only the cached field, which is 0 until set; values the script itself writes to this
     * global do not appear here.
     */
    public int get_phiSteps() {
        return phiSteps;
    }

    /**
     * Builds a handle to slot 0 with a null element, for referring to the global by ID instead of
     * by value.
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
     * Uses the same order as the int setters, with the float passed to slot 2 as given.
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
     * Binds the allocation object itself, so a kernel sees its current contents at launch; the
     * cached field keeps the reference the caller passed.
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
     * The matrix has to be packed into bytes before setVar, unlike the scalar and allocation
     * setters.
     */
    public synchronized void set_TpixelToImage(Matrix3f v) {
        // The cache is updated before packing, so it holds v even if packing or setVar then fails.
        TpixelToImage = v;
        // Nine floats at four bytes each is 9 × 4 = 36 bytes, the exact size addMatrix fills for a
        // Matrix3f.
        FieldPacker fp = new FieldPacker(36);
        fp.addMatrix(v);
        // The whole packed matrix is written to slot 12 in a single call.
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
     * Kernel slots select which kernel forEach and createKernelID refer to, so they must follow
     * the script's kernel order.
     */
    private final static int mExportForEachIdx_createHoughGradientFactors = 1;

    /**
     * Returns a handle for script groups; the signature bits passed with the slot tell the runtime
     * which parameters the kernel takes.
     */
    public Script.KernelID getKernelID_createHoughGradientFactors() {
        return createKernelID(mExportForEachIdx_createHoughGradientFactors, 3 | 40, null, null);
    }

    /**
     * With no launch options the whole input is processed.
     */
    public void forEach_createHoughGradientFactors(Allocation ain, Allocation aout) {
        forEach_createHoughGradientFactors(ain, aout, null);
    }

    public void forEach_createHoughGradientFactors(Allocation ain, Allocation aout,
                                                   Script.LaunchOptions sc) {
        // check ain
        if (!ain.getType().getElement().isCompatible(f32x2Element)) {
            // The input must hold two-float elements, or the method throws without launching.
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
        // The input and output must agree in count, X, Y, Z, faces and mipmaps. A 320 by 240 input
        // with a 240 by 320 output has the same count of 76800 but a different X, so it throws.
        if ((tIn.getCount() != tOut.getCount())
                || (tIn.getX() != tOut.getX()) ||
                (tIn.getY() != tOut.getY()) ||
                (tIn.getZ() != tOut.getZ()) ||
                (tIn.hasFaces() != tOut.hasFaces()) ||
                (tIn.hasMipmaps() != tOut.hasMipmaps())) {
            throw new RSRuntimeException("Dimension mismatch between parameters ain and aout!");
        }

        // User data is null. A non-null sc narrows the launch range, and a null sc covers the
        // whole input.
        forEach(mExportForEachIdx_createHoughGradientFactors, ain, aout, null, sc);
    }

    private final static int mExportForEachIdx_copyFactorsAndIndexes = 2;

    public Script.KernelID getKernelID_copyFactorsAndIndexes() {
        return createKernelID(mExportForEachIdx_copyFactorsAndIndexes, 3 | 8, null, null);
    }

    /**
     * Delegates with null options, so every cell is launched.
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
            // Output cells must be int pairs, so the element widths differ while the shapes must
            // still match, as checked next.
            throw new RSRuntimeException("Type mismatch with I32_2!");
        }

        // Verify dimensions
        Type tIn = ain.getType();
        Type tOut = aout.getType();
        // Uses the same shape rule as above: for example, a 500-element input needs a 500-element
        // output with equal X, Y and Z.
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
     * Slot 3 is launched with just one allocation.
     */
    private final static int mExportForEachIdx_calculateObjFunction = 3;

    public Script.KernelID getKernelID_calculateObjFunction() {
        // The signature bits here describe a kernel that has an output but no input.
        return createKernelID(mExportForEachIdx_calculateObjFunction, 2 | 8, null, null);
    }

    /**
     * Passes no launch options, so every cell of aout is covered.
     */
    public void forEach_calculateObjFunction(Allocation aout) {
        forEach_calculateObjFunction(aout, null);
    }

    /**
     * Here the single allocation is the kernel's output.
     */
    public void forEach_calculateObjFunction(Allocation aout,
                                             Script.LaunchOptions sc) {
        // The output must hold unsigned bytes. There is no shape check because no second
        // allocation is involved.
        if (!aout.getType().getElement().isCompatible(u8Element)) {
            throw new RSRuntimeException("Type mismatch with U8!");
        }

        // The input is passed as an explicit null cast to Allocation so the call matches the right
        // forEach overload. The iteration space therefore comes from aout, and each cell receives
        // one byte from the kernel.
        forEach(mExportForEachIdx_calculateObjFunction, (Allocation) null, aout, null, sc);
    }
}
