/*
 * Wraps a RenderScript script loaded from a raw resource so Java code can set its globals and
 * launch its kernels. Each of the 30 globals, in slots 0 to 29, has three methods. A setter writes
 * the value into the script and keeps a copy in a Java field, a getter returns that copy, and a
 * FieldID accessor names the slot for script groups. Each of the 8 kernels, in slots 1 to 8, has a
 * KernelID accessor and two launch overloads. A launch first checks the element type of each
 * allocation it is given and throws RSRuntimeException on a mismatch. A global set before a launch
 * is what that launch sees, so callers set the globals a kernel reads before starting it.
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
 * <p>Holds the kernels for parallel calculation of the objective image function.</p>
 *
 */
public class ScriptC_obj_function_native extends ScriptC {
    /**
     * Each field below holds only the last value passed to its setter. It is never read back from
     * the script, so a value the script changes on its own side is not reflected here.
     */
    private Allocation intensity;
    private Allocation localObjFunction;
    private int localI;
    private int localJ;
    private int localFunctionRadius;
    private Allocation floatImage;
    private int floatImageWidth;

    /**
     * Scalar parameters that are pushed to the script as plain float or int globals through
     * setVar.
     */
    private float eps;
    private float sigma;
    private float tau;
    private int steps;

    private int objFuncWidth;
    private int objFuncHeight;
    private int objFuncImgM;
    private int objFuncImgN;
    /**
     * These hold the caller's Matrix3f reference itself. Changing that object afterwards changes
     * what the getter returns, but not the script's copy, which was packed into bytes when the
     * setter ran.
     */
    private Matrix3f trafoInputToRef;
    private Matrix3f trafoRefToOutput;
    /**
     * Allocation globals are bound by object, so the script and Java share the same buffer
     * contents rather than a snapshot taken at set time.
     */
    private Allocation weights;
    private Allocation indices;
    private int objFuncNSplitSize;
    private int objFuncNSplitIndex;
    private Allocation sparseWeightBufferWeights;
    private Allocation sparseWeightBufferIndices;
    private Allocation sparseWeightBufferStart;
    private Allocation sparseWeightBufferLength;
    private Allocation compressedWeights;
    private Allocation compressedIndices;

    private Allocation preview;

    private int previewWidth;
    private Allocation rgbFloats;

    //element types
    private Element F32;
    /**
     * Used only by the launch methods to check that an allocation's element is compatible with
     * 32-bit int or 32-bit float before a kernel runs.
     */
    private Element I32;
    private Element ALLOCATION;

    /**
     * Finds the script's raw resource by name in the application package. Android's getIdentifier
     * returns 0 when no resource of that name and type exists, and that id is passed on unchanged.
     */
    public ScriptC_obj_function_native(RenderScript rs) {
        this(rs,
                rs.getApplicationContext().getResources(),
                rs.getApplicationContext().getResources().getIdentifier(
                        "obj_function", "raw", rs.getApplicationContext().getPackageName() ));
    }

    /**
     * Loads the script from the given resource id, then builds the element descriptors that the
     * type checks compare against.
     */
    public ScriptC_obj_function_native(RenderScript rs, Resources resources, int id) {
        super(rs, resources, id);
        F32 = Element.F32(rs);
        I32 = Element.I32(rs);
        ALLOCATION = Element.ALLOCATION(rs);
    }

    /**
     * Each slot constant must equal the global's position in the script's export list. A wrong
     * number would write the value into a different global of the script.
     */
    private final static int mExportVarIdx_eps = 0;
    /**
     * Writes the script global first and then updates the cached field, so the cache changes only
     * if setVar returns normally.
     */
    public synchronized void set_eps(float v) {
        setVar(mExportVarIdx_eps, v);
        eps = v;
    }

    /**
     * Returns the cached Java copy and makes no call into the script.
     */
    public float get_eps() {
        return eps;
    }

    /**
     * Names this global's slot for use in script groups. Passing null means no element type is
     * attached to the field id.
     */
    public Script.FieldID getFieldID_eps() {
        return createFieldID(mExportVarIdx_eps, null);
    }

    private final static int mExportVarIdx_sigma = 1;
    public synchronized void set_sigma(float v) {
        setVar(mExportVarIdx_sigma, v);
        sigma = v;
    }

    public float get_sigma() {
        return sigma;
    }

    public Script.FieldID getFieldID_sigma() {
        return createFieldID(mExportVarIdx_sigma, null);
    }

    private final static int mExportVarIdx_tau = 2;
    public synchronized void set_tau(float v) {
        setVar(mExportVarIdx_tau, v);
        tau = v;
    }

    public float get_tau() {
        return tau;
    }

    public Script.FieldID getFieldID_tau() {
        return createFieldID(mExportVarIdx_tau, null);
    }

    /**
     * The int overload of setVar is used here, so the script global receives a 32-bit int.
     */
    private final static int mExportVarIdx_steps = 3;
    public synchronized void set_steps(int v) {
        setVar(mExportVarIdx_steps, v);
        steps = v;
    }

    public int get_steps() {
        return steps;
    }

    public Script.FieldID getFieldID_steps() {
        return createFieldID(mExportVarIdx_steps, null);
    }

    /**
     * The objFunc width, height, ImgM and ImgN globals follow the same write-then-cache pattern,
     * each with its own slot from 4 to 7.
     */
    private final static int mExportVarIdx_objFuncWidth = 4;
    public synchronized void set_objFuncWidth(int v) {
        setVar(mExportVarIdx_objFuncWidth, v);
        objFuncWidth = v;
    }

    public int get_objFuncWidth() {
        return objFuncWidth;
    }

    public Script.FieldID getFieldID_objFuncWidth() {
        return createFieldID(mExportVarIdx_objFuncWidth, null);
    }

    private final static int mExportVarIdx_objFuncHeight = 5;
    public synchronized void set_objFuncHeight(int v) {
        setVar(mExportVarIdx_objFuncHeight, v);
        objFuncHeight = v;
    }

    public int get_objFuncHeight() {
        return objFuncHeight;
    }

    public Script.FieldID getFieldID_objFuncHeight() {
        return createFieldID(mExportVarIdx_objFuncHeight, null);
    }

    private final static int mExportVarIdx_objFuncImgM = 6;
    public synchronized void set_objFuncImgM(int v) {
        setVar(mExportVarIdx_objFuncImgM, v);
        objFuncImgM = v;
    }

    public int get_objFuncImgM() {
        return objFuncImgM;
    }

    public Script.FieldID getFieldID_objFuncImgM() {
        return createFieldID(mExportVarIdx_objFuncImgM, null);
    }

    private final static int mExportVarIdx_objFuncImgN = 7;
    public synchronized void set_objFuncImgN(int v) {
        setVar(mExportVarIdx_objFuncImgN, v);
        objFuncImgN = v;
    }

    public int get_objFuncImgN() {
        return objFuncImgN;
    }

    public Script.FieldID getFieldID_objFuncImgN() {
        return createFieldID(mExportVarIdx_objFuncImgN, null);
    }

    private final static int mExportVarIdx_trafoInputToRef = 8;
    /**
     * The matrix is packed into a 36-byte buffer before setVar. A Matrix3f holds 9 floats at 4
     * bytes each, so 9 × 4 = 36. Unlike the scalar setters, the cached field is assigned before
     * setVar is called.
     */
    public synchronized void set_trafoInputToRef(Matrix3f v) {
        trafoInputToRef = v;
        FieldPacker fp = new FieldPacker(36);
        fp.addMatrix(v);
        setVar(mExportVarIdx_trafoInputToRef, fp);
    }

    public Matrix3f get_trafoInputToRef() {
        return trafoInputToRef;
    }

    public Script.FieldID getFieldID_trafoInputToRef() {
        return createFieldID(mExportVarIdx_trafoInputToRef, null);
    }

    private final static int mExportVarIdx_trafoRefToOutput = 9;
    /**
     * Packed in the same 36-byte way as trafoInputToRef, into slot 9.
     */
    public synchronized void set_trafoRefToOutput(Matrix3f v) {
        trafoRefToOutput = v;
        FieldPacker fp = new FieldPacker(36);
        fp.addMatrix(v);
        setVar(mExportVarIdx_trafoRefToOutput, fp);
    }

    public Matrix3f get_trafoRefToOutput() {
        return trafoRefToOutput;
    }

    public Script.FieldID getFieldID_trafoRefToOutput() {
        return createFieldID(mExportVarIdx_trafoRefToOutput, null);
    }

    private final static int mExportVarIdx_weights = 10;
    /**
     * Binds the weights allocation to slot 10. A null value is passed straight to setVar, with no
     * check here.
     */
    public synchronized void set_weights(Allocation v) {
        setVar(mExportVarIdx_weights, v);
        weights = v;
    }

    public Allocation get_weights() {
        return weights;
    }

    public Script.FieldID getFieldID_weights() {
        return createFieldID(mExportVarIdx_weights, null);
    }

    private final static int mExportVarIdx_indices = 11;
    public synchronized void set_indices(Allocation v) {
        setVar(mExportVarIdx_indices, v);
        indices = v;
    }

    public Allocation get_indices() {
        return indices;
    }

    public Script.FieldID getFieldID_indices() {
        return createFieldID(mExportVarIdx_indices, null);
    }

    /**
     * The split size and split index are plain int globals in slots 12 and 13, each cached after
     * setVar.
     */
    private final static int mExportVarIdx_objFuncNSplitSize = 12;
    public synchronized void set_objFuncNSplitSize(int v) {
        setVar(mExportVarIdx_objFuncNSplitSize, v);
        objFuncNSplitSize = v;
    }

    public int get_objFuncNSplitSize() {
        return objFuncNSplitSize;
    }

    public Script.FieldID getFieldID_objFuncNSplitSize() {
        return createFieldID(mExportVarIdx_objFuncNSplitSize, null);
    }

    private final static int mExportVarIdx_objFuncNSplitIndex = 13;
    public synchronized void set_objFuncNSplitIndex(int v) {
        setVar(mExportVarIdx_objFuncNSplitIndex, v);
        objFuncNSplitIndex = v;
    }

    public int get_objFuncNSplitIndex() {
        return objFuncNSplitIndex;
    }

    public Script.FieldID getFieldID_objFuncNSplitIndex() {
        return createFieldID(mExportVarIdx_objFuncNSplitIndex, null);
    }

    /**
     * The four sparse weight buffer globals occupy consecutive slots 14 to 17 and are bound in the
     * same way as weights.
     */
    private final static int mExportVarIdx_sparseWeightBufferWeights = 14;
    public synchronized void set_sparseWeightBufferWeights(Allocation v) {
        setVar(mExportVarIdx_sparseWeightBufferWeights, v);
        sparseWeightBufferWeights = v;
    }

    public Allocation get_sparseWeightBufferWeights() {
        return sparseWeightBufferWeights;
    }

    public Script.FieldID getFieldID_sparseWeightBufferWeights() {
        return createFieldID(mExportVarIdx_sparseWeightBufferWeights, null);
    }

    private final static int mExportVarIdx_sparseWeightBufferIndices = 15;
    public synchronized void set_sparseWeightBufferIndices(Allocation v) {
        setVar(mExportVarIdx_sparseWeightBufferIndices, v);
        sparseWeightBufferIndices = v;
    }

    public Allocation get_sparseWeightBufferIndices() {
        return sparseWeightBufferIndices;
    }

    public Script.FieldID getFieldID_sparseWeightBufferIndices() {
        return createFieldID(mExportVarIdx_sparseWeightBufferIndices, null);
    }

    private final static int mExportVarIdx_sparseWeightBufferStart = 16;
    public synchronized void set_sparseWeightBufferStart(Allocation v) {
        setVar(mExportVarIdx_sparseWeightBufferStart, v);
        sparseWeightBufferStart = v;
    }

    public Allocation get_sparseWeightBufferStart() {
        return sparseWeightBufferStart;
    }

    public Script.FieldID getFieldID_sparseWeightBufferStart() {
        return createFieldID(mExportVarIdx_sparseWeightBufferStart, null);
    }

    private final static int mExportVarIdx_sparseWeightBufferLength = 17;
    public synchronized void set_sparseWeightBufferLength(Allocation v) {
        setVar(mExportVarIdx_sparseWeightBufferLength, v);
        sparseWeightBufferLength = v;
    }

    public Allocation get_sparseWeightBufferLength() {
        return sparseWeightBufferLength;
    }

    public Script.FieldID getFieldID_sparseWeightBufferLength() {
        return createFieldID(mExportVarIdx_sparseWeightBufferLength, null);
    }

    /**
     * The compressed weights and indices allocations go into slots 18 and 19.
     */
    private final static int mExportVarIdx_compressedWeights = 18;
    public synchronized void set_compressedWeights(Allocation v) {
        setVar(mExportVarIdx_compressedWeights, v);
        compressedWeights = v;
    }

    public Allocation get_compressedWeights() {
        return compressedWeights;
    }

    public Script.FieldID getFieldID_compressedWeights() {
        return createFieldID(mExportVarIdx_compressedWeights, null);
    }

    private final static int mExportVarIdx_compressedIndices = 19;
    public synchronized void set_compressedIndices(Allocation v) {
        setVar(mExportVarIdx_compressedIndices, v);
        compressedIndices = v;
    }

    public Allocation get_compressedIndices() {
        return compressedIndices;
    }

    public Script.FieldID getFieldID_compressedIndices() {
        return createFieldID(mExportVarIdx_compressedIndices, null);
    }

    private final static int mExportVarIdx_preview = 20;
    /**
     * Binds the preview allocation. Kernels launched with an input only and no output allocation
     * can leave results in globals like this one.
     */
    public synchronized void set_preview(Allocation v) {
        setVar(mExportVarIdx_preview, v);
        preview = v;
    }

    public Allocation get_preview() {
        return preview;
    }

    public Script.FieldID getFieldID_preview() {
        return createFieldID(mExportVarIdx_preview, null);
    }

    private final static int mExportVarIdx_previewWidth = 21;
    /**
     * previewWidth is an int global kept apart from the preview allocation, so the script receives
     * the width through its own slot 21.
     */
    public synchronized void set_previewWidth(int v) {
        setVar(mExportVarIdx_previewWidth, v);
        previewWidth = v;
    }

    public int get_previewWidth() {
        return previewWidth;
    }

    public Script.FieldID getFieldID_previewWidth() {
        return createFieldID(mExportVarIdx_previewWidth, null);
    }

    private final static int mExportVarIdx_rgbFloats = 22;
    /**
     * rgbFloats is bound to slot 22 as an allocation, like preview.
     */
    public synchronized void set_rgbFloats(Allocation v) {
        setVar(mExportVarIdx_rgbFloats, v);
        rgbFloats = v;
    }

    public Allocation get_rgbFloats() {
        return rgbFloats;
    }

    public Script.FieldID getFieldID_rgbFloats() {
        return createFieldID(mExportVarIdx_rgbFloats, null);
    }

    private final static int mExportVarIdx_intensity = 23;
    /**
     * The intensity allocation occupies slot 23. The slots run on past 22 in the order of the
     * export list, not in the order the fields are declared at the top.
     */
    public synchronized void set_intensity(Allocation v) {
        setVar(mExportVarIdx_intensity, v);
        intensity = v;
    }

    public Allocation get_intensity() {
        return intensity;
    }

    public Script.FieldID getFieldID_intensity() {
        return createFieldID(mExportVarIdx_intensity, null);
    }

    private final static int mExportVarIdx_localObjFunction = 24;
    /**
     * localObjFunction is bound to slot 24, just ahead of the int globals localI, localJ and
     * localFunctionRadius in slots 25 to 27.
     */
    public synchronized void set_localObjFunction(Allocation v) {
        setVar(mExportVarIdx_localObjFunction, v);
        localObjFunction = v;
    }

    public Allocation get_localObjFunction() {
        return localObjFunction;
    }

    public Script.FieldID getFieldID_localObjFunction() {
        return createFieldID(mExportVarIdx_localObjFunction, null);
    }

    private final static int mExportVarIdx_localI = 25;
    public synchronized void set_localI(int v) {
        setVar(mExportVarIdx_localI, v);
        localI = v;
    }

    public int get_localI() {
        return localI;
    }

    public Script.FieldID getFieldID_localI() {
        return createFieldID(mExportVarIdx_localI, null);
    }

    private final static int mExportVarIdx_localJ = 26;
    public synchronized void set_localJ(int v) {
        setVar(mExportVarIdx_localJ, v);
        localJ = v;
    }

    public int get_localJ() {
        return localJ;
    }

    public Script.FieldID getFieldID_localJ() {
        return createFieldID(mExportVarIdx_localJ, null);
    }

    private final static int mExportVarIdx_localFunctionRadius = 27;
    public synchronized void set_localFunctionRadius(int v) {
        setVar(mExportVarIdx_localFunctionRadius, v);
        localFunctionRadius = v;
    }

    public int get_localFunctionRadius() {
        return localFunctionRadius;
    }

    public Script.FieldID getFieldID_localFunctionRadius() {
        return createFieldID(mExportVarIdx_localFunctionRadius, null);
    }

    private final static int mExportVarIdx_floatImage = 28;
    /**
     * floatImage and floatImageWidth take the last two variable slots, 28 and 29.
     */
    public synchronized void set_floatImage(Allocation v) {
        setVar(mExportVarIdx_floatImage, v);
        floatImage = v;
    }

    public Allocation get_floatImage() {
        return floatImage;
    }

    public Script.FieldID getFieldID_floatImage() {
        return createFieldID(mExportVarIdx_floatImage, null);
    }

    private final static int mExportVarIdx_floatImageWidth = 29;
    public synchronized void set_floatImageWidth(int v) {
        setVar(mExportVarIdx_floatImageWidth, v);
        floatImageWidth = v;
    }

    public int get_floatImageWidth() {
        return floatImageWidth;
    }

    public Script.FieldID getFieldID_floatImageWidth() {
        return createFieldID(mExportVarIdx_floatImageWidth, null);
    }

    /**
     * Kernel slots are numbered apart from the variable slots and start at 1 here. The second
     * argument to createKernelID follows one pattern throughout: 9 for kernels that take only an
     * input, 10 for output only, and 11 for both. Keep it in step with how the matching forEach
     * passes ain and aout.
     */
    private final static int mExportForEachIdx_calculateWeights = 1;
    public Script.KernelID getKernelID_calculateWeights() {
        return createKernelID(mExportForEachIdx_calculateWeights, 10, null, null);
    }

    /**
     * Passing null launch options runs the kernel over the whole allocation.
     */
    public void forEach_calculateWeights(Allocation aout) {
        forEach_calculateWeights(aout, null);
    }

    /**
     * Checks only the element type. An allocation of any size and shape is accepted if its element
     * is compatible with I32, and anything else throws before the launch.
     */
    public void forEach_calculateWeights(Allocation aout, Script.LaunchOptions sc) {
        // check aout
        if (!aout.getType().getElement().isCompatible(I32)) {
            throw new RSRuntimeException("Type mismatch with I32!");
        }
        // No input allocation is passed, so each kernel invocation only writes its own cell of
        // aout.
        forEach(mExportForEachIdx_calculateWeights, (Allocation) null, aout, null, sc);
    }

    /**
     * The kernel name comressWeights is used as it stands. The script exports it under that name
     * in slot 2.
     */
    private final static int mExportForEachIdx_comressWeights = 2;
    public Script.KernelID getKernelID_comressWeights() {
        return createKernelID(mExportForEachIdx_comressWeights, 11, null, null);
    }

    public void forEach_comressWeights(Allocation ain, Allocation aout) {
        forEach_comressWeights(ain, aout, null);
    }

    /**
     * Both allocations must have elements compatible with I32. The input is checked first, so when
     * both are wrong, the message comes from ain.
     */
    public void forEach_comressWeights(Allocation ain, Allocation aout, Script.LaunchOptions sc) {
        // check ain
        if (!ain.getType().getElement().isCompatible(I32)) {
            throw new RSRuntimeException("Type mismatch with I32!");
        }
        // check aout
        if (!aout.getType().getElement().isCompatible(I32)) {
            throw new RSRuntimeException("Type mismatch with I32!");
        }
        // Verify dimensions
        Type tIn = ain.getType();
        Type tOut = aout.getType();
        // The shapes must match in every dimension, not just in total size. For example, ain of
        // 100×1 and aout of 50×2 both hold 100 cells but differ in X, so this throws. Two 100×1
        // allocations pass.
        if ((tIn.getCount() != tOut.getCount()) ||
                (tIn.getX() != tOut.getX()) ||
                (tIn.getY() != tOut.getY()) ||
                (tIn.getZ() != tOut.getZ()) ||
                (tIn.hasFaces()  != tOut.hasFaces()) ||
                (tIn.hasMipmaps() != tOut.hasMipmaps())) {
            throw new RSRuntimeException("Dimension mismatch between parameters ain and aout!");
        }

        // This is the only kernel here that takes both an input and an output allocation.
        forEach(mExportForEachIdx_comressWeights, ain, aout, null, sc);
    }

    private final static int mExportForEachIdx_rgb = 3;
    public Script.KernelID getKernelID_rgb() {
        return createKernelID(mExportForEachIdx_rgb, 9, null, null);
    }

    /**
     * Runs with null launch options, so every cell of ain is visited.
     */
    public void forEach_rgb(Allocation ain) {
        forEach_rgb(ain, null);
    }

    /**
     * The input element must be compatible with I32. Since no output allocation is given, this
     * launch returns nothing through its arguments.
     */
    public void forEach_rgb(Allocation ain, Script.LaunchOptions sc) {
        // check ain
        if (!ain.getType().getElement().isCompatible(I32)) {
            throw new RSRuntimeException("Type mismatch with I32!");
        }
        // The null output slot matches the input-only value 9 used in getKernelID_rgb.
        forEach(mExportForEachIdx_rgb, ain, null, null, sc);
    }

    private final static int mExportForEachIdx_yuv = 4;
    public Script.KernelID getKernelID_yuv() {
        return createKernelID(mExportForEachIdx_yuv, 9, null, null);
    }

    public void forEach_yuv(Allocation ain) {
        forEach_yuv(ain, null);
    }

    /**
     * Has the same input-only, I32-checked shape as forEach_rgb, but launches slot 4.
     */
    public void forEach_yuv(Allocation ain, Script.LaunchOptions sc) {
        // check ain
        if (!ain.getType().getElement().isCompatible(I32)) {
            throw new RSRuntimeException("Type mismatch with I32!");
        }
        forEach(mExportForEachIdx_yuv, ain, null, null, sc);
    }

    private final static int mExportForEachIdx_grayScaleIntensity = 5;
    public Script.KernelID getKernelID_grayScaleIntensity() {
        return createKernelID(mExportForEachIdx_grayScaleIntensity, 10, null, null);
    }

    public void forEach_grayScaleIntensity(Allocation aout) {
        forEach_grayScaleIntensity(aout, null);
    }

    /**
     * Output only, checked against F32. An int allocation is rejected here even though the I32
     * kernels accept it.
     */
    public void forEach_grayScaleIntensity(Allocation aout, Script.LaunchOptions sc) {
        // check aout
        if (!aout.getType().getElement().isCompatible(F32)) {
            throw new RSRuntimeException("Type mismatch with F32!");
        }
        forEach(mExportForEachIdx_grayScaleIntensity, (Allocation) null, aout, null, sc);
    }

    /**
     * objFunction uses the same output-only, F32-checked launch as grayScaleIntensity, in slot 6.
     */
    private final static int mExportForEachIdx_objFunction = 6;
    public Script.KernelID getKernelID_objFunction() {
        return createKernelID(mExportForEachIdx_objFunction, 10, null, null);
    }

    public void forEach_objFunction(Allocation aout) {
        forEach_objFunction(aout, null);
    }

    /**
     * A launch with null options fills every cell of aout. The allocation's shape is not compared
     * with any global, such as objFuncWidth or objFuncHeight.
     */
    public void forEach_objFunction(Allocation aout, Script.LaunchOptions sc) {
        // check aout
        if (!aout.getType().getElement().isCompatible(F32)) {
            throw new RSRuntimeException("Type mismatch with F32!");
        }
        forEach(mExportForEachIdx_objFunction, (Allocation) null, aout, null, sc);
    }

    private final static int mExportForEachIdx_objFunctionLocally = 7;
    public Script.KernelID getKernelID_objFunctionLocally() {
        return createKernelID(mExportForEachIdx_objFunctionLocally, 9, null, null);
    }

    public void forEach_objFunctionLocally(Allocation ain) {
        forEach_objFunctionLocally(ain, null);
    }

    /**
     * Input only, with an F32 element required. Since no output is passed, any result has to come
     * through globals such as localObjFunction.
     */
    public void forEach_objFunctionLocally(Allocation ain, Script.LaunchOptions sc) {
        // check ain
        if (!ain.getType().getElement().isCompatible(F32)) {
            throw new RSRuntimeException("Type mismatch with F32!");
        }
        forEach(mExportForEachIdx_objFunctionLocally, ain, null, null, sc);
    }

    private final static int mExportForEachIdx_floatsToImage = 8;
    public Script.KernelID getKernelID_floatsToImage() {
        return createKernelID(mExportForEachIdx_floatsToImage, 9, null, null);
    }

    public void forEach_floatsToImage(Allocation ain) {
        forEach_floatsToImage(ain, null);
    }

    /**
     * Takes the float input alone. An allocation whose element is incompatible with F32 throws
     * before the kernel starts.
     */
    public void forEach_floatsToImage(Allocation ain, Script.LaunchOptions sc) {
        // check ain
        if (!ain.getType().getElement().isCompatible(F32)) {
            throw new RSRuntimeException("Type mismatch with F32!");
        }
        // Launches slot 8, the last exported kernel, over all of ain using the given options.
        forEach(mExportForEachIdx_floatsToImage, ain, null, null, sc);
    }
}
