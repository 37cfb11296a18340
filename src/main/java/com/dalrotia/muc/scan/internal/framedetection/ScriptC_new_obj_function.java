/*
 * Wraps the compiled RenderScript script in the raw resource new_obj_function, using the platform
 * android.renderscript package rather than the support library used by the other wrapper. It
 * exposes twenty-one globals in slots 0 to 20 and three kernels in slots 1 to 3. Callers set
 * globals through setters that push each value to the script and cache a Java copy; getters return
 * only the cache. createHoughGradientFactors maps two-float cells to two-int cells,
 * copyFactorsAndIndexes maps int cells to two-int cells, and calculateObjFunction writes
 * single-byte cells without an input. The two kernels that take both an input and an output
 * require the two allocations to have identical shapes.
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

public class ScriptC_new_obj_function extends ScriptC {
    /**
     * Cached copies of the script globals, written only by the matching setters below; they are
     * never refreshed from the script.
     */
    private int phiSteps;
    private int rhoSteps;
    private float sigma;
    private float tau;
    private int imageWidth;
    private int imageHeight;
    private Allocation positiveFactors;
    private Allocation positiveIndexes;
    private Allocation negativeFactors;
    private Allocation negativeIndexes;
    private int splitSize;
    private int splitIndex;
    /**
     * Holds the matrix set through set_TpixelToImage and returned by get_TpixelToImage; its global
     * lives in slot 12.
     */
    private Matrix3f pixelToImageMatrix;
    private Allocation localFactors;
    private Allocation localIndexes;
    private Allocation intensity;
    private Allocation starts;
    private Allocation lengths;
    private Allocation factors;
    private Allocation indexes;
    private Allocation objFunction;
    /**
     * Element descriptors created once against this script's context; the forEach methods compare
     * allocation elements against them with isCompatible.
     */
    private Element i32Element;
    private Element f32Element;
    private Element allocationElement;
    private Element f32_2Element;
    private Element i32_2Element;
    private Element u8Element;

    /**
     * Looks the script up by resource name in the application's own package; getIdentifier yields
     * 0 if no raw resource has that name.
     */
    public ScriptC_new_obj_function(RenderScript rs) {
        this(
                rs,
                rs.getApplicationContext().getResources(),
                rs.getApplicationContext().getResources().getIdentifier(
                        "new_obj_function",
                        "raw",
                        rs.getApplicationContext().getPackageName()
                )
        );
    }

    /**
     * Loads the script bytecode, then builds the descriptors from the same RenderScript context so
     * that the compatibility checks compare like with like.
     */
    public ScriptC_new_obj_function(RenderScript rs, Resources resources, int id) {
        super(rs, resources, id);
        i32Element = Element.I32(rs);
        f32Element = Element.F32(rs);
        allocationElement = Element.ALLOCATION(rs);
        f32_2Element = Element.F32_2(rs);
        i32_2Element = Element.I32_2(rs);
        u8Element = Element.U8(rs);
    }

    /**
     * Slot numbers in setVar follow the order of the globals in the script: phiSteps is 0 and
     * objFunction is 20, so renumbering one global means shifting every slot after it.
     */
    public synchronized void set_phiSteps(int v) {
        setVar(0, v);
        phiSteps = v;
    }

    public int get_phiSteps() {
        return phiSteps;
    }

    public Script.FieldID getFieldID_phiSteps() {
        return createFieldID(0, null);
    }

    public synchronized void set_rhoSteps(int v) {
        setVar(1, v);
        rhoSteps = v;
    }

    public int get_rhoSteps() {
        return rhoSteps;
    }

    /**
     * FieldID, KernelID and LaunchOptions are written here without the Script prefix; they are the
     * nested types inherited from Script, the same as Script.FieldID above.
     */
    public FieldID getFieldID_rhoSteps() {
        return createFieldID(1, null);
    }

    public synchronized void set_sigma(float v) {
        setVar(2, v);
        sigma = v;
    }

    public float get_sigma() {
        return sigma;
    }

    public FieldID getFieldID_sigma() {
        return createFieldID(2, null);
    }

    public synchronized void set_tau(float v) {
        setVar(3, v);
        tau = v;
    }

    public float get_tau() {
        return tau;
    }

    public FieldID getFieldID_tau() {
        return createFieldID(3, null);
    }

    public synchronized void set_imageWidth(int v) {
        setVar(4, v);
        imageWidth = v;
    }

    public int get_imageWidth() {
        return imageWidth;
    }

    public FieldID getFieldID_imageWidth() {
        return createFieldID(4, null);
    }

    public synchronized void set_imageHeight(int v) {
        setVar(5, v);
        imageHeight = v;
    }

    public int get_imageHeight() {
        return imageHeight;
    }

    public FieldID getFieldID_imageHeight() {
        return createFieldID(5, null);
    }

    public synchronized void set_positiveFactors(Allocation v) {
        setVar(6, v);
        positiveFactors = v;
    }

    public Allocation get_positiveFactors() {
        return positiveFactors;
    }

    public FieldID getFieldID_positiveFactors() {
        return createFieldID(6, null);
    }

    public synchronized void set_positiveIndexes(Allocation v) {
        setVar(7, v);
        positiveIndexes = v;
    }

    public Allocation get_positiveIndexes() {
        return positiveIndexes;
    }

    public FieldID getFieldID_positiveIndexes() {
        return createFieldID(7, null);
    }

    public synchronized void set_negativeFactors(Allocation v) {
        setVar(8, v);
        negativeFactors = v;
    }

    public Allocation get_negativeFactors() {
        return negativeFactors;
    }

    public FieldID getFieldID_negativeFactors() {
        return createFieldID(8, null);
    }

    public synchronized void set_negativeIndexes(Allocation v) {
        setVar(9, v);
        negativeIndexes = v;
    }

    public Allocation get_negativeIndexes() {
        return negativeIndexes;
    }

    public FieldID getFieldID_negativeIndexes() {
        return createFieldID(9, null);
    }

    public synchronized void set_splitSize(int v) {
        setVar(10, v);
        splitSize = v;
    }

    public int get_splitSize() {
        return splitSize;
    }

    public FieldID getFieldID_splitSize() {
        return createFieldID(10, null);
    }

    public synchronized void set_splitIndex(int v) {
        setVar(11, v);
        splitIndex = v;
    }

    public int get_splitIndex() {
        return splitIndex;
    }

    public FieldID getFieldID_splitIndex() {
        return createFieldID(11, null);
    }

    /**
     * Packs the 3x3 float matrix into 36 bytes (nine floats times four bytes) before pushing it to
     * slot 12. The Java copy is stored before the push, so it changes even if packing fails.
     */
    public synchronized void set_TpixelToImage(Matrix3f v) {
        pixelToImageMatrix = v;
        FieldPacker fp = new FieldPacker(36);
        fp.addMatrix(v);
        setVar(12, fp);
    }

    public Matrix3f get_TpixelToImage() {
        return pixelToImageMatrix;
    }

    public FieldID getFieldID_TpixelToImage() {
        return createFieldID(12, null);
    }

    public synchronized void set_localFactors(Allocation v) {
        setVar(13, v);
        localFactors = v;
    }

    public Allocation get_localFactors() {
        return localFactors;
    }

    public FieldID getFieldID_localFactors() {
        return createFieldID(13, null);
    }

    public synchronized void set_localIndexes(Allocation v) {
        setVar(14, v);
        localIndexes = v;
    }

    public Allocation get_localIndexes() {
        return localIndexes;
    }

    public FieldID getFieldID_localIndexes() {
        return createFieldID(14, null);
    }

    public synchronized void set_intensity(Allocation v) {
        setVar(15, v);
        intensity = v;
    }

    public Allocation get_intensity() {
        return intensity;
    }

    public FieldID getFieldID_intensity() {
        return createFieldID(15, null);
    }

    public synchronized void set_starts(Allocation v) {
        setVar(16, v);
        starts = v;
    }

    public Allocation get_starts() {
        return starts;
    }

    public FieldID getFieldID_starts() {
        return createFieldID(16, null);
    }

    public synchronized void set_lengths(Allocation v) {
        setVar(17, v);
        lengths = v;
    }

    public Allocation get_lengths() {
        return lengths;
    }

    public FieldID getFieldID_lengths() {
        return createFieldID(17, null);
    }

    public synchronized void set_factors(Allocation v) {
        setVar(18, v);
        factors = v;
    }

    public Allocation get_factors() {
        return factors;
    }

    public FieldID getFieldID_factors() {
        return createFieldID(18, null);
    }

    public synchronized void set_indexes(Allocation v) {
        setVar(19, v);
        indexes = v;
    }

    public Allocation get_indexes() {
        return indexes;
    }

    public FieldID getFieldID_indexes() {
        return createFieldID(19, null);
    }

    public synchronized void set_objFunction(Allocation v) {
        setVar(20, v);
        objFunction = v;
    }

    public Allocation get_objFunction() {
        return objFunction;
    }

    public FieldID getFieldID_objFunction() {
        return createFieldID(20, null);
    }

    /**
     * Kernel slot 1 is shared with forEach_createHoughGradientFactors, so a script group built
     * from this ID runs the same kernel.
     */
    public KernelID getKernelID_createHoughGradientFactors() {
        return createKernelID(1, 43, null, null);
    }

    public void forEach_createHoughGradientFactors(Allocation ain, Allocation aout) {
        forEach_createHoughGradientFactors(ain, aout, (LaunchOptions) null);
    }

    /**
     * Checks element types first and shapes second. For example, a 640x480 input of two-float
     * cells needs a 640x480 output of two-int cells; a 640x479 output passes the type checks and
     * then fails the shape check.
     */
    public void forEach_createHoughGradientFactors(Allocation ain, Allocation aout, LaunchOptions sc) {
    // check ain
        if (!ain.getType().getElement().isCompatible(f32_2Element)) {
            throw new RSRuntimeException("Type mismatch with F32_2!");
        }
        if (!aout.getType().getElement().isCompatible(i32_2Element)) {
            throw new RSRuntimeException("Type mismatch with I32_2!");
        }
        Type ainType = ain.getType();
        Type aoutType = aout.getType();
        // The kernel pairs input and output cells one to one, so the total count, each axis, and
        // the face and mipmap flags must all be equal.
        if ((ainType.getCount() != aoutType.getCount())
            || (ainType.getX() != aoutType.getX())
            || (ainType.getY() != aoutType.getY())
            || (ainType.getZ() != aoutType.getZ())
            || (ainType.hasFaces()   != aoutType.hasFaces())
            || (ainType.hasMipmaps() != aoutType.hasMipmaps()))
        {
            throw new RSRuntimeException("Dimension mismatch between parameters ain and aout!");
        }
        forEach(1, ain, aout, null, sc);
    }

    public KernelID getKernelID_copyFactorsAndIndexes() {
        return createKernelID(2, 11, null, null);
    }

    public void forEach_copyFactorsAndIndexes(Allocation ain, Allocation aout) {
        forEach_copyFactorsAndIndexes(ain, aout, (LaunchOptions) null);
    }

    /**
     * Same checks as the gradient kernel, except that the input cells are single ints while the
     * output cells stay two-int vectors.
     */
    public void forEach_copyFactorsAndIndexes(Allocation ain, Allocation aout, LaunchOptions sc) {
    // check ain
        if (!ain.getType().getElement().isCompatible(i32Element)) {
            throw new RSRuntimeException("Type mismatch with I32!");
        }
        if (!aout.getType().getElement().isCompatible(i32_2Element)) {
            throw new RSRuntimeException("Type mismatch with I32_2!");
        }
        Type ainType = ain.getType();
        Type aoutType = aout.getType();
        // Any difference in count, axis size, faces or mipmaps is rejected before launch, because
        // cells are matched by position.
        if ((ainType.getCount() != aoutType.getCount())
                || (ainType.getX() != aoutType.getX())
                || (ainType.getY() != aoutType.getY())
                || (ainType.getZ() != aoutType.getZ())
                || (ainType.hasFaces()   != aoutType.hasFaces())
                || (ainType.hasMipmaps() != aoutType.hasMipmaps()))
        {
            throw new RSRuntimeException("Dimension mismatch between parameters ain and aout!");
        }
        forEach(2, ain, aout, null, sc);
    }

    public KernelID getKernelID_calculateObjFunction() {
        return createKernelID(3, 10, null, null);
    }

    public void forEach_calculateObjFunction(Allocation aout) {
        forEach_calculateObjFunction(aout, (LaunchOptions) null);
    }

    /**
     * Takes no input allocation, so the launch range is the shape of aout, and every cell must be
     * a single unsigned byte.
     */
    public void forEach_calculateObjFunction(Allocation aout, LaunchOptions sc) {
    // check aout
        if (!aout.getType().getElement().isCompatible(u8Element)) {
            throw new RSRuntimeException("Type mismatch with U8!");
        }
        // The cast selects the single-input forEach overload; a bare null would be ambiguous next
        // to the overload that takes an array of inputs.
        forEach(3, (Allocation)null, aout, null, sc);
    }
}
