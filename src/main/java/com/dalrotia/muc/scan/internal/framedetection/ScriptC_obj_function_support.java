/*
 * Java binding for a RenderScript script loaded from the raw resource "obj_function". It exposes
 * the script's 30 global variables, numbered as slots 0 to 29, and its eight kernels. Each set_
 * method pushes a value into the script slot with the matching index and then keeps a Java copy,
 * and the get_ method returns that copy; nothing is read back from the script. Each forEach method
 * checks the element type of the allocations it is given against F32 or I32 and throws
 * RSRuntimeException before launching if they do not match. A launch passes only its ain or aout,
 * so any other data a kernel uses must reach the script through these setters beforehand.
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

public class ScriptC_obj_function_support extends ScriptC {
    /**
     * Java-side copies of the script globals. Each field is written only by its own setter,
     * together with that setter's setVar call, and holds 0 or null until then.
     */
    private Allocation intensity;
    private Allocation localObjFunction;
    private int localI;
    private int localJ;
    private int localFunctionRadius;
    private Allocation floatImage;
    private int floatImageWidth;
    private float eps;
    private float sigma;
    private float tau;
    private int steps;
    private int objFuncWidth;
    private int objFuncHeight;
    private int objFuncImgM;
    private int objFuncImgN;
    /**
     * The caller's Matrix3f reference is stored as is. If the caller changes that object later,
     * the getter shows the change, but the script keeps the values packed when set_ was called.
     */
    private Matrix3f trafoInputToRef;
    private Matrix3f trafoRefToOutput;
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
    /**
     * Reference elements that each allocation's element is compared against before a kernel
     * launch. They are built once, in the constructor, on this instance's RenderScript context.
     */
    private Element floatElement;
    private Element intElement;
    private Element allocationElement;

    /**
     * Looks up the script resource by the name "obj_function" and type raw in the application's
     * own package, then delegates to the three-argument constructor.
     */
    public ScriptC_obj_function_support(RenderScript rs) {
        this(rs, rs.getApplicationContext().getResources(), rs.getApplicationContext().getResources().getIdentifier("obj_function", "raw", rs.getApplicationContext().getPackageName()));
    }

    /**
     * Loads the script from the given raw resource id. It then creates the F32, I32 and allocation
     * elements that the launch methods use for their type checks.
     */
    public ScriptC_obj_function_support(RenderScript rs, Resources resources, int id) {
        super(rs, resources, id);
        this.floatElement = Element.F32(rs);
        this.intElement = Element.I32(rs);
        this.allocationElement = Element.ALLOCATION(rs);
    }

    /**
     * Writes slot 0. Like every setter here, it is synchronized, so the script write and the
     * cached field change together for threads sharing this instance; the getters are not
     * synchronized.
     */
    public synchronized void set_eps(float v) {
        setVar(0, v);
        this.eps = v;
    }

    /**
     * Returns the last value passed to set_eps on this instance, or 0 before any call; it never
     * queries the script.
     */
    public float get_eps() {
        return this.eps;
    }

    /**
     * A field ID only names the global by its slot index, here 0; it neither reads nor writes the
     * value.
     */
    public FieldID getFieldID_eps() {
        return createFieldID(0, null);
    }

    public synchronized void set_sigma(float v) {
        setVar(1, v);
        this.sigma = v;
    }

    public float get_sigma() {
        return this.sigma;
    }

    public FieldID getFieldID_sigma() {
        return createFieldID(1, null);
    }

    public synchronized void set_tau(float v) {
        setVar(2, v);
        this.tau = v;
    }

    public float get_tau() {
        return this.tau;
    }

    public FieldID getFieldID_tau() {
        return createFieldID(2, null);
    }

    public synchronized void set_steps(int v) {
        setVar(3, v);
        this.steps = v;
    }

    public int get_steps() {
        return this.steps;
    }

    public FieldID getFieldID_steps() {
        return createFieldID(3, null);
    }

    public synchronized void set_objFuncWidth(int v) {
        setVar(4, v);
        this.objFuncWidth = v;
    }

    public int get_objFuncWidth() {
        return this.objFuncWidth;
    }

    public FieldID getFieldID_objFuncWidth() {
        return createFieldID(4, null);
    }

    public synchronized void set_objFuncHeight(int v) {
        setVar(5, v);
        this.objFuncHeight = v;
    }

    public int get_objFuncHeight() {
        return this.objFuncHeight;
    }

    public FieldID getFieldID_objFuncHeight() {
        return createFieldID(5, null);
    }

    public synchronized void set_objFuncImgM(int v) {
        setVar(6, v);
        this.objFuncImgM = v;
    }

    public int get_objFuncImgM() {
        return this.objFuncImgM;
    }

    public FieldID getFieldID_objFuncImgM() {
        return createFieldID(6, null);
    }

    public synchronized void set_objFuncImgN(int v) {
        setVar(7, v);
        this.objFuncImgN = v;
    }

    public int get_objFuncImgN() {
        return this.objFuncImgN;
    }

    public FieldID getFieldID_objFuncImgN() {
        return createFieldID(7, null);
    }

    public synchronized void set_trafoInputToRef(Matrix3f v) {
        this.trafoInputToRef = v;
        // A Matrix3f holds nine floats, so 9 × 4 = 36 bytes are packed in and sent to slot 8 as
        // one block.
        FieldPacker fp = new FieldPacker(36);
        fp.addMatrix(v);
        setVar(8, fp);
    }

    public Matrix3f get_trafoInputToRef() {
        return this.trafoInputToRef;
    }

    public FieldID getFieldID_trafoInputToRef() {
        return createFieldID(8, null);
    }

    public synchronized void set_trafoRefToOutput(Matrix3f v) {
        // Packs the nine floats the same way, into 36 bytes, but sends them to slot 9.
        this.trafoRefToOutput = v;
        FieldPacker fp = new FieldPacker(36);
        fp.addMatrix(v);
        setVar(9, fp);
    }

    public Matrix3f get_trafoRefToOutput() {
        return this.trafoRefToOutput;
    }

    public FieldID getFieldID_trafoRefToOutput() {
        return createFieldID(9, null);
    }

    /**
     * Binds the allocation object itself to slot 10. Passing a different allocation later rebinds
     * the slot.
     */
    public synchronized void set_weights(Allocation v) {
        setVar(10, v);
        this.weights = v;
    }

    public Allocation get_weights() {
        return this.weights;
    }

    public FieldID getFieldID_weights() {
        return createFieldID(10, null);
    }

    public synchronized void set_indices(Allocation v) {
        setVar(11, v);
        this.indices = v;
    }

    public Allocation get_indices() {
        return this.indices;
    }

    public FieldID getFieldID_indices() {
        return createFieldID(11, null);
    }

    /**
     * Slots 12 and 13 are plain ints, sent by value like the other scalar globals.
     */
    public synchronized void set_objFuncNSplitSize(int v) {
        setVar(12, v);
        this.objFuncNSplitSize = v;
    }

    public int get_objFuncNSplitSize() {
        return this.objFuncNSplitSize;
    }

    public FieldID getFieldID_objFuncNSplitSize() {
        return createFieldID(12, null);
    }

    public synchronized void set_objFuncNSplitIndex(int v) {
        setVar(13, v);
        this.objFuncNSplitIndex = v;
    }

    public int get_objFuncNSplitIndex() {
        return this.objFuncNSplitIndex;
    }

    public FieldID getFieldID_objFuncNSplitIndex() {
        return createFieldID(13, null);
    }

    /**
     * The sparse weight buffers (slots 14 to 17) and the compressed buffers (slots 18 and 19) are
     * separate bindings, and each must be set on its own.
     */
    public synchronized void set_sparseWeightBufferWeights(Allocation v) {
        setVar(14, v);
        this.sparseWeightBufferWeights = v;
    }

    public Allocation get_sparseWeightBufferWeights() {
        return this.sparseWeightBufferWeights;
    }

    public FieldID getFieldID_sparseWeightBufferWeights() {
        return createFieldID(14, null);
    }

    public synchronized void set_sparseWeightBufferIndices(Allocation v) {
        setVar(15, v);
        this.sparseWeightBufferIndices = v;
    }

    public Allocation get_sparseWeightBufferIndices() {
        return this.sparseWeightBufferIndices;
    }

    public FieldID getFieldID_sparseWeightBufferIndices() {
        return createFieldID(15, null);
    }

    public synchronized void set_sparseWeightBufferStart(Allocation v) {
        setVar(16, v);
        this.sparseWeightBufferStart = v;
    }

    public Allocation get_sparseWeightBufferStart() {
        return this.sparseWeightBufferStart;
    }

    public FieldID getFieldID_sparseWeightBufferStart() {
        return createFieldID(16, null);
    }

    public synchronized void set_sparseWeightBufferLength(Allocation v) {
        setVar(17, v);
        this.sparseWeightBufferLength = v;
    }

    public Allocation get_sparseWeightBufferLength() {
        return this.sparseWeightBufferLength;
    }

    public FieldID getFieldID_sparseWeightBufferLength() {
        return createFieldID(17, null);
    }

    public synchronized void set_compressedWeights(Allocation v) {
        setVar(18, v);
        this.compressedWeights = v;
    }

    public Allocation get_compressedWeights() {
        return this.compressedWeights;
    }

    public FieldID getFieldID_compressedWeights() {
        return createFieldID(18, null);
    }

    public synchronized void set_compressedIndices(Allocation v) {
        setVar(19, v);
        this.compressedIndices = v;
    }

    public Allocation get_compressedIndices() {
        return this.compressedIndices;
    }

    public FieldID getFieldID_compressedIndices() {
        return createFieldID(19, null);
    }

    public synchronized void set_preview(Allocation v) {
        setVar(20, v);
        this.preview = v;
    }

    public Allocation get_preview() {
        return this.preview;
    }

    public FieldID getFieldID_preview() {
        return createFieldID(20, null);
    }

    public synchronized void set_previewWidth(int v) {
        setVar(21, v);
        this.previewWidth = v;
    }

    public int get_previewWidth() {
        return this.previewWidth;
    }

    public FieldID getFieldID_previewWidth() {
        return createFieldID(21, null);
    }

    public synchronized void set_rgbFloats(Allocation v) {
        setVar(22, v);
        this.rgbFloats = v;
    }

    public Allocation get_rgbFloats() {
        return this.rgbFloats;
    }

    public FieldID getFieldID_rgbFloats() {
        return createFieldID(22, null);
    }

    /**
     * The slot index, not the field's position in this class, decides where the value goes:
     * intensity is declared first here but is written to slot 23.
     */
    public synchronized void set_intensity(Allocation v) {
        setVar(23, v);
        this.intensity = v;
    }

    public Allocation get_intensity() {
        return this.intensity;
    }

    public FieldID getFieldID_intensity() {
        return createFieldID(23, null);
    }

    public synchronized void set_localObjFunction(Allocation v) {
        setVar(24, v);
        this.localObjFunction = v;
    }

    public Allocation get_localObjFunction() {
        return this.localObjFunction;
    }

    public FieldID getFieldID_localObjFunction() {
        return createFieldID(24, null);
    }

    public synchronized void set_localI(int v) {
        setVar(25, v);
        this.localI = v;
    }

    public int get_localI() {
        return this.localI;
    }

    public FieldID getFieldID_localI() {
        return createFieldID(25, null);
    }

    public synchronized void set_localJ(int v) {
        setVar(26, v);
        this.localJ = v;
    }

    public int get_localJ() {
        return this.localJ;
    }

    public FieldID getFieldID_localJ() {
        return createFieldID(26, null);
    }

    public synchronized void set_localFunctionRadius(int v) {
        setVar(27, v);
        this.localFunctionRadius = v;
    }

    public int get_localFunctionRadius() {
        return this.localFunctionRadius;
    }

    public FieldID getFieldID_localFunctionRadius() {
        return createFieldID(27, null);
    }

    public synchronized void set_floatImage(Allocation v) {
        setVar(28, v);
        this.floatImage = v;
    }

    public Allocation get_floatImage() {
        return this.floatImage;
    }

    public FieldID getFieldID_floatImage() {
        return createFieldID(28, null);
    }

    public synchronized void set_floatImageWidth(int v) {
        setVar(29, v);
        this.floatImageWidth = v;
    }

    public int get_floatImageWidth() {
        return this.floatImageWidth;
    }

    public FieldID getFieldID_floatImageWidth() {
        return createFieldID(29, null);
    }

    /**
     * Kernel slot 1 is the same index that forEach_calculateWeights dispatches.
     */
    public KernelID getKernelID_calculateWeights() {
        return createKernelID(1, 10, null, null);
    }

    /**
     * Convenience overload. A null LaunchOptions launches over the whole allocation.
     */
    public void forEach_calculateWeights(Allocation aout) {
        forEach_calculateWeights(aout, null);
    }

    public void forEach_calculateWeights(Allocation aout, LaunchOptions sc) {
        // Only the output is checked, since this kernel is launched with no input allocation and
        // one I32 output.
        if (aout.getType().getElement().isCompatible(this.intElement)) {
            forEach(1, (Allocation) null, aout, null, sc);
            return;
        }
        throw new RSRuntimeException("Type mismatch with I32!");
    }

    public KernelID getKernelID_comressWeights() {
        return createKernelID(2, 11, null, null);
    }

    public void forEach_comressWeights(Allocation ain, Allocation aout) {
        forEach_comressWeights(ain, aout, null);
    }

    public void forEach_comressWeights(Allocation ain, Allocation aout, LaunchOptions sc) {
        // Both elements must be I32. The input is checked first, so when both are wrong the error
        // is raised for ain.
        if (!ain.getType().getElement().isCompatible(this.intElement)) {
            throw new RSRuntimeException("Type mismatch with I32!");
        } else if (aout.getType().getElement().isCompatible(this.intElement)) {
            Type tIn = ain.getType();
            Type tOut = aout.getType();
            // The shapes must match exactly, including the face and mipmap flags. For example,
            // 100×1 and 50×2 both hold 100 cells, but they fail here on getX.
            if (tIn.getCount() == tOut.getCount() && tIn.getX() == tOut.getX() && tIn.getY() == tOut.getY() && tIn.getZ() == tOut.getZ() && tIn.hasFaces() == tOut.hasFaces() && tIn.hasMipmaps() == tOut.hasMipmaps()) {
                forEach(2, ain, aout, null, sc);
                return;
            }
            throw new RSRuntimeException("Dimension mismatch between parameters ain and aout!");
        } else {
            throw new RSRuntimeException("Type mismatch with I32!");
        }
    }

    public KernelID getKernelID_rgb() {
        return createKernelID(3, 9, null, null);
    }

    public void forEach_rgb(Allocation ain) {
        forEach_rgb(ain, null);
    }

    public void forEach_rgb(Allocation ain, LaunchOptions sc) {
        // Input-only launch: the kernel reads I32 cells from ain and no output allocation is
        // passed.
        if (ain.getType().getElement().isCompatible(this.intElement)) {
            forEach(3, ain, null, null, sc);
            return;
        }
        throw new RSRuntimeException("Type mismatch with I32!");
    }

    public KernelID getKernelID_yuv() {
        return createKernelID(4, 9, null, null);
    }

    public void forEach_yuv(Allocation ain) {
        forEach_yuv(ain, null);
    }

    /**
     * Uses the same I32 input check and launch shape as forEach_rgb, but dispatches kernel slot 4.
     */
    public void forEach_yuv(Allocation ain, LaunchOptions sc) {
        if (ain.getType().getElement().isCompatible(this.intElement)) {
            forEach(4, ain, null, null, sc);
            return;
        }
        throw new RSRuntimeException("Type mismatch with I32!");
    }

    public KernelID getKernelID_grayScaleIntensity() {
        return createKernelID(5, 10, null, null);
    }

    public void forEach_grayScaleIntensity(Allocation aout) {
        forEach_grayScaleIntensity(aout, null);
    }

    public void forEach_grayScaleIntensity(Allocation aout, LaunchOptions sc) {
        // Output-only launch into an F32 allocation. As with calculateWeights, no input allocation
        // is passed.
        if (aout.getType().getElement().isCompatible(this.floatElement)) {
            forEach(5, (Allocation) null, aout, null, sc);
            return;
        }
        throw new RSRuntimeException("Type mismatch with F32!");
    }

    public KernelID getKernelID_objFunction() {
        return createKernelID(6, 10, null, null);
    }

    public void forEach_objFunction(Allocation aout) {
        forEach_objFunction(aout, null);
    }

    public void forEach_objFunction(Allocation aout, LaunchOptions sc) {
        // Uses the same F32 output-only check as grayScaleIntensity, but dispatches kernel slot 6.
        if (aout.getType().getElement().isCompatible(this.floatElement)) {
            forEach(6, (Allocation) null, aout, null, sc);
            return;
        }
        throw new RSRuntimeException("Type mismatch with F32!");
    }

    public KernelID getKernelID_objFunctionLocally() {
        return createKernelID(7, 9, null, null);
    }

    public void forEach_objFunctionLocally(Allocation ain) {
        forEach_objFunctionLocally(ain, null);
    }

    public void forEach_objFunctionLocally(Allocation ain, LaunchOptions sc) {
        // Input-only launch over an F32 allocation; no output allocation is passed.
        if (ain.getType().getElement().isCompatible(this.floatElement)) {
            forEach(7, ain, null, null, sc);
            return;
        }
        throw new RSRuntimeException("Type mismatch with F32!");
    }

    public KernelID getKernelID_floatsToImage() {
        return createKernelID(8, 9, null, null);
    }

    public void forEach_floatsToImage(Allocation ain) {
        forEach_floatsToImage(ain, null);
    }

    public void forEach_floatsToImage(Allocation ain, LaunchOptions sc) {
        // Uses the same F32 input-only check as objFunctionLocally, but dispatches kernel slot 8.
        if (ain.getType().getElement().isCompatible(this.floatElement)) {
            forEach(8, ain, null, null, sc);
            return;
        }
        throw new RSRuntimeException("Type mismatch with F32!");
    }
}
